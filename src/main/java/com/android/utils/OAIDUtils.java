package com.android.utils;

import android.os.Handler;
import android.os.Looper;

import com.g.is.AConfig;

/**
 * Loads the device id (OAID) off the main thread.
 */
public class OAIDUtils {

    private static final OAIDUtils INSTANCE = new OAIDUtils();

    private volatile String oaid = "";

    public static OAIDUtils instance() {
        return INSTANCE;
    }

    /**
     * Reads the id on a worker thread, then calls listener.onLoad() on the main thread. A failed
     * read leaves the id empty; the listener is called either way.
     */
    public void loadOAID(final LoadOAIDListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String id = AConfig.getDeviceID();
                    oaid = id == null ? "" : id;
                } catch (Exception e) {
                    LogOut.debug("OAIDUtils", "loadOAID failed " + e);
                }
                if (listener != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoad();
                        }
                    });
                }
            }
        }, "oaid-loader").start();
    }

    public String getOaid() {
        return oaid;
    }

    public interface LoadOAIDListener {
        void onLoad();
    }
}
