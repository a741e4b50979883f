package app.union.loader;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.sdk.api.BDAdLoader;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.kwad.sdk.api.KsLoadManager;
import com.qq.e.comm.managers.GDTAdSdk;
import com.sigmob.windad.WindAds;

/**
 * One load from an ad network, answered through onLoad with the network's ad object or through
 * onError.
 */
public abstract class NetworkLoad implements TTAdNative.LoadListener, KsLoadManager.LoadListener,
        GDTAdSdk.LoadListener, BDAdLoader.LoadListener, WindAds.LoadListener {

    /**
     * Loads unitId of network source ("tt", "ks", "gdt", "ssp", "smb") as adType ("fs", "reward",
     * "feed", "splash", "interaction"). A network this app has no SDK for answers with an error, on the main thread
     * as the networks answer.
     */
    public static void load(String source, String unitId, String adType, NetworkLoad callback) {
        if ("tt".equals(source)) {
            TTAdNative.load(unitId, adType, callback);
        } else if ("ks".equals(source)) {
            KsLoadManager.load(unitId, adType, callback);
        } else if ("gdt".equals(source)) {
            GDTAdSdk.load(unitId, adType, callback);
        } else if ("ssp".equals(source)) {
            BDAdLoader.load(unitId, adType, callback);
        } else if ("smb".equals(source)) {
            WindAds.load(unitId, adType, callback);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> callback.onError(-1, "no sdk for " + source));
        }
    }
}
