/*
 * Starts the app in every process it runs in. Each process sets up MMKV storage, AES tooling, the
 * native OAID library and InitUtils. It then looks up its own process name, which decides whether
 * Bugly uploads crashes and which WebView data directory suffix is used. Only the process named
 * "com.feichangpp.pipei" goes on to ad pre-init and initModules. Most network, report, crash and
 * OAID steps check the "is_first_enter" preference and are skipped while it is still true (its
 * default), so a first launch runs with less set up. The static instance and appContext let other
 * code reach the application, and getAppContext uses reflection when appContext is still null.
 */
package com;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.android.UnityInteractHelper;
import com.android.ad.AdManager;
import com.android.appconfig.AppConfigManager;
import com.android.utils.ActivityManagerUtils;
import com.android.utils.LogOut;
import com.android.utils.MultiProcessBoxTracker;
import com.android.utils.OAIDUtils;
import com.android.utils.ReportUtils;
import com.android.utils.RetrofitUtils;
import com.appbox.baseutils.AesUtils;
import com.appbox.retrofithttp.CookieUtils;
import com.g.is.AConfig;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;
import com.lannevel.union.sdk.AdUnionTool;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePalApplication;

import u12ff.ChannelUtils;
import u12ff.InitUtils;
import u12ff.SpUtils;

/**
 * @description: App全局入口
 */
public class BaseApplication extends LitePalApplication {

    /**
     * Set in onCreate; null before that point.
     */
    public static BaseApplication instance;

    public static Context appContext;
    /**
     * Stays null when getProcessNameByPid finds no match. In that case Bugly gets isMainProcess
     * false, the WebView suffix is not set and initModules does not run.
     */
    public static String processName;
    /**
     * Stays 0 unless this launch is the first pass with the "is_first_enter_vivo" flag still true.
     */
    public long firstEnterTime = 0L;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes in secondary dex files can be loaded before
        // onCreate uses them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any initialization, so code reached from the steps below can already
        // read instance and appContext.
        instance = this;
        appContext = this;
        //MMKV初始化
        MMKV.initialize(this);

        // 初始化AES加密工具类
        AesUtils.getInstance().init(this);
        
        // 加载oaid
        System.loadLibrary("msaoaidsec");

        // InitUtils初始化
        InitUtils.init(this, false);

        // 获取当前进程名字
        processName = getProcessNameByPid(
                getApplicationContext(), android.os.Process.myPid());
        // Only the main process passes true, and initBugly hands that value to setUploadProcess.
        initBugly(TextUtils.equals(processName,
                "com.feichangpp.pipei"));
        // Runs in every process. On API 28 and later, each process that uses WebView needs its own
        // data directory, so the process name is used as the suffix.
        setWebViewDataDirectorySuffix(processName);
        if (processName != null) {
            LogOut.debug("BaseApplication", "processName=" + processName);
            // Only the main process pre-initializes the ad union and runs initModules; other
            // processes stop after the Bugly and WebView setup.
            if (processName.equals("com.feichangpp.pipei")) {
                //预初始化方法
                AdUnionTool.preInit(this);

                //初始化各模块
                initModules();
            }
        }
    }

    public final void setWebViewDataDirectorySuffix(String processName) {
        // A process whose name is unknown keeps the default directory.
        if (Build.VERSION.SDK_INT >= 28 && processName != null){
            WebView.setDataDirectorySuffix(processName);
        }
    }

    /**
     * 非首次进入时加载OAID并初始化广告，首次进入vivo时记录使用时间
     */
    public final void loadOaidAndRecordTime() {
        // The OAID is loaded only when the app has been entered before. The callback measures the
        // load time, reports it, then initializes AdManager and tells Unity. An exception from the
        // Unity bridge is swallowed, so the ad init and the isAdInit flag still stand.
        if (!SpUtils.getBoolean("is_first_enter", true)) {
            // 记录开始加载OAID的时间
            final long startTime = System.currentTimeMillis();
            OAIDUtils.instance().loadOAID(new OAIDUtils.LoadOAIDListener() {
                @Override
                public void onLoad() {
                    // Elapsed load time; for example, start 1000 ms and callback 1350 ms gives
                    // "350".
                    long loadTime = System.currentTimeMillis() - startTime;
                    HashMap<String, String> params = new HashMap<>();
                    params.put("time", "" + loadTime);
                    params.put("status", "second_load");
                    MultiProcessBoxTracker.onEvent("u_get_oaid_new", params);
                    LogOut.debug("BaseApplication", "loadOAID  " + OAIDUtils.instance().getOaid() +
                            "  " + loadTime);
                    // Ads are initialized only inside this callback, that is, after the OAID has
                    // loaded.
                    AdManager.getInstance().init();
                    UnityPlayerActivity.isAdInit = true;
                    try {
                        UnityInteractHelper.JavaCallCSharp("onGetOAID", "");
                    } catch (Exception e) {
                    }
                }
            });
        }

        // 首次进入时记录使用应用的时间
        if (SpUtils.getBoolean("is_first_enter_vivo", true)) {
            // Runs once per install: the time is saved under "local_used_time" and the flag is
            // then set false, so later launches skip this block and firstEnterTime stays 0.
            firstEnterTime = System.currentTimeMillis();
            SharedPreferencesHelper.getInstance(this).putLong("local_used_time", firstEnterTime);
            SpUtils.putBoolean("is_first_enter_vivo", false);
        }
    }

    /**
     * 注册Activity生命周期回调，记录当前Activity
     */
    public final void registerLifecycleCallbacks() {
        LogOut.debug("BaseApplication", "regiesterLifeStyle");
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity activity) {
                LogOut.debug("BaseApplication", "onActivityStopped activity " + activity);

            }

            @Override
            public void onActivityStarted(Activity activity) {
                LogOut.debug("BaseApplication", "onActivityStarted activity " + activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                LogOut.debug("BaseApplication", "onActivitySaveInstanceState activity " + activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                LogOut.debug("BaseApplication", "onActivityResumed activity " + activity);
                // The only callback that changes state. It stores the resumed activity, which the
                // Bugly crash callback reads for "crash_activity".
                ActivityManagerUtils.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                LogOut.debug("BaseApplication", "onActivityPaused activity " + activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                LogOut.debug("BaseApplication", "onActivityDestroyed activity " + activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                LogOut.debug("BaseApplication", "onActivityCreated activity " + activity);
            }
        });
    }

    /**
     * Runs in this order in the main process only. Retrofit, cookie and report setup and the OAID
     * load are each skipped on first enter, while lifecycle registration and the first-enter-time
     * check always run.
     */
    public final void initModules() {
        AConfig.setContext(this);
        initRetrofit();
        initCookies();
        registerLifecycleCallbacks();
        initReport();
        loadOaidAndRecordTime();
    }

    public final void initRetrofit() {
        if (!SpUtils.getBoolean("is_first_enter", true)) {
            RetrofitUtils.init(this);
        }
    }

    public final void initCookies() {
        if (!SpUtils.getBoolean("is_first_enter", true)) {
            CookieUtils.init();
        }
    }

    public final void initReport() {
        LogOut.debug("BaseApplication", "BoxTracker--------------start1");
        if (!SpUtils.getBoolean("is_first_enter", true)) {
            // 上报工具初始化
            ReportUtils.init();
        }
        LogOut.debug("BaseApplication", "BoxTracker--------------end");
    }

    /**
     * 初始化Bugly
     * @param isMainProcess 是否在当前进程上报
     */
    public final void initBugly(boolean isMainProcess) {
        // Returns early while "is_first_enter" is still true, so no crash reporting is set up on
        // that launch.
        if (SpUtils.getBoolean("is_first_enter", true)) {
            return;
        }
        LogOut.debug("BaseApplication", "appboxapplication initBugLy--------------start");

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        // Device ID and channel are each fetched in their own try block, so a failure only leaves
        // that field unset and Bugly still initializes.
        try {
            String deviceId = AConfig.getDeviceID();
            LogOut.debug("BaseApplication", "initBugLy:" + deviceId);
            strategy.setDeviceID(deviceId);
        } catch (Exception e) {
            LogOut.debug("BaseApplication", "initBugLy exception");
        }
        try {
            strategy.setAppChannel(ChannelUtils.getChannel(getApplicationContext()));
        } catch (Exception e) {
        }
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                // Builds the extra data attached to each crash: the component of the last resumed
                // activity, if any, and the X5 WebView crash message. An exception while reading
                // the X5 message is swallowed so the activity entry is still returned.
                LinkedHashMap<String, String> result = new LinkedHashMap<>();
                if (ActivityManagerUtils.getInstance().getCurrentActivity() != null) {
                    result.put("crash_activity", String.valueOf(ActivityManagerUtils.getInstance().
                            getCurrentActivity().getComponentName()));
                }
                try {
                    String x5CrashInfo = com.tencent.smtt.sdk.WebView.getCrashExtraMessage(LitePalApplication.getContext());
                    result.put("x5crashInfo", x5CrashInfo);
                } catch (Exception e) {
                }
                return result;
            }
        });
        // Uploads happen only from the process for which onCreate passed true.
        strategy.setUploadProcess(isMainProcess);
        CrashReport.initCrashReport(getApplicationContext(),
                AppConfigManager.getInstance().getBuglyAppID(), false, strategy);
        LogOut.debug("BaseApplication", "appboxapplication initBugLy--------------end");
    }

    /**
     * Scans the running app processes for the given pid and returns that entry's name. It returns
     * null when the service is unavailable, the list is null or empty, or no entry matches.
     */
    public static String getProcessNameByPid(Context context, int pid) {
        ActivityManager am = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> runningApps = am
                .getRunningAppProcesses();
        if (runningApps == null || runningApps.isEmpty()) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * 解决部分手机获取不到Context的问题
     */
    public synchronized static Context getAppContext() {
        // Synchronized so concurrent callers resolve and cache appContext only once. It first
        // tries ActivityThread.currentApplication by reflection; any exception is printed and the
        // next fallback is tried.
        if (appContext == null) {
            try {
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");

                Method getApplication = activityThreadClass.getDeclaredMethod("currentApplication");
                appContext = (Context) getApplication.invoke(null);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Second fallback, AppGlobals.getInitialApplication, used only when the first left
        // appContext null. The method can still return null if both fail.
        if (appContext == null) {
            try {
                Class<?> appGlobalsClass = Class.forName("android.app.AppGlobals");
                Method getApplication = appGlobalsClass.getMethod("getInitialApplication");
                Application application = (Application) getApplication.invoke(null, null); //获取Application
                if (application != null) {
                    appContext = application;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return appContext;
    }
}
