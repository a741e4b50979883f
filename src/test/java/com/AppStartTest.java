/*
 * Starts the real Application in Robolectric under four subclasses and checks which parts of
 * startup ran. The four cases are a returning user, a first launch, a second named process, and a
 * process whose pid is missing from the process list. Each subclass calls reset before the parent
 * attachBaseContext, and the two process variants also replace the ActivityManager process list.
 * The tests then read the shared static state that startup fills in. That state is the tracker
 * events (read through oaidEvent), UnityPlayer's received messages, the Retrofit and cookie
 * singletons, and the local_used_time preference (read through localUsedTime).
 */
package com;

import static ad.cache.union.AdTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;

import com.android.appconfig.AppConfigManager;
import com.android.utils.ActivityManagerUtils;
import com.android.utils.MultiProcessBoxTracker;
import com.android.utils.RetrofitUtils;
import com.g.is.AConfig;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.CrashModule;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Field;
import java.net.CookieHandler;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Clears what earlier app starts in this JVM left, before this start runs. */
    static void reset(Context base) {
        try {
            // Nulls the static Retrofit instance by reflection, so the null and base-url checks
            // below see only what this start built.
            Field f = RetrofitUtils.class.getDeclaredField("retrofit");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test at once instead of leaving an old instance
            // in place.
            throw new AssertionError(e);
        }
        UnityPlayerActivity.isAdInit = false;
        UnityPlayer.received.clear();
        MultiProcessBoxTracker.started = false;
        // With no default handler, assertNotNull or assertNull on CookieHandler.getDefault shows
        // whether this start installed one.
        CookieHandler.setDefault(null);
        AConfig.setContext(null);
        clearCaches();
        // The ANDROID_ID set here is what returningUserStartsEverything later expects in the
        // "initBugLy:dev-1" log line.
        Settings.Secure.putString(base.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
    }

    public static class Returning extends ReturningUserApp {
        @Override
        public void attachBaseContext(Context base) {
            // reset must run before super: run after it, it would wipe the state the real startup
            // has just set.
            reset(base);
            super.attachBaseContext(base);
        }
    }

    public static class FirstLaunch extends BaseApplication {
        @Override
        public void attachBaseContext(Context base) {
            reset(base);
            super.attachBaseContext(base);
        }
    }

    /** The returning user's app started in a second process of the package. */
    public static class OtherProcess extends Returning {
        @Override
        public void attachBaseContext(Context base) {
            // The process list is replaced after the parent attach. A lookup of this pid after
            // this point finds only the ":push" entry, and otherProcessGetsSharedSetupOnly expects
            // processName to be that name.
            super.attachBaseContext(base);
            procs(base, new RunningAppProcessInfo("com.feichangpp.pipei:push", Process.myPid(), null));
        }
    }

    /** The returning user's app started where the process list has no entry for its pid. */
    public static class UnknownProcess extends Returning {
        @Override
        public void attachBaseContext(Context base) {
            super.attachBaseContext(base);
            // An empty list leaves no entry for this pid, so processName stays null.
            procs(base);
        }
    }

    static void procs(Context c, RunningAppProcessInfo... list) {
        // Replaces the list the shadowed ActivityManager returns from getRunningAppProcesses.
        // Calling it with no arguments gives an empty list.
        shadowOf((ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(list));
    }

    static MultiProcessBoxTracker.Event oaidEvent() {
        // Scans while holding the list's lock, so appends made under that same lock by background
        // threads wait until the scan ends. Returns the first u_get_oaid_new event, or null when
        // there is none.
        synchronized (MultiProcessBoxTracker.events) {
            for (MultiProcessBoxTracker.Event e : MultiProcessBoxTracker.events) {
                if (e.name.equals("u_get_oaid_new")) return e;
            }
        }
        return null;
    }

    static long localUsedTime() {
        // Returns 0 when the key was never written, which is what the other-process test expects.
        return RuntimeEnvironment.getApplication().getSharedPreferences("adx_tracker_report", 0).getLong("local_used_time", 0);
    }

    @Test
    @Config(application = Returning.class)
    public void returningUserStartsEverything() throws Exception {
        BaseApplication app = BaseApplication.instance;
        // Ad initialisation ends asynchronously, so this waits for the flag (at most 5000 ms)
        // before checking the rest.
        assertTrue(await(() -> UnityPlayerActivity.isAdInit, 5000));
        MultiProcessBoxTracker.Event e = oaidEvent();
        // The returning-user start reports status "second_load" with a non-negative elapsed time.
        assertEquals("second_load", e.params.get("status"));
        assertTrue(Long.parseLong(e.params.get("time")) >= 0);
        assertEquals("onGetOAID", UnityPlayer.received.get(0).method);
        assertEquals("http://127.0.0.1:8080/", RetrofitUtils.getRetrofit().baseUrl().toString());
        assertNotNull(CookieHandler.getDefault());
        assertTrue(MultiProcessBoxTracker.started);
        assertTrue(CrashModule.getInstance().hasInitialized());
        assertEquals(AppConfigManager.getInstance().getBuglyAppID(), CrashReport.getAppID());
        // is_first_enter_vivo was unset: the time is stored once and the flag cleared
        assertNotEquals(0, app.firstEnterTime);
        assertEquals(app.firstEnterTime, localUsedTime());
        // Zeroing the field and calling loadOaidAndRecordTime again shows that the second call
        // records no time. The first start cleared the flag, yet the call still sends a second
        // u_get_oaid_new event.
        app.firstEnterTime = 0;
        app.loadOaidAndRecordTime();
        assertEquals(0, app.firstEnterTime);
        // Waits for exactly two such events, the one from startup and the one from the repeated
        // call.
        assertTrue(await(() -> eventNames().stream().filter("u_get_oaid_new"::equals).count() == 2, 5000));
        // What initBugly gave strategy.setDeviceID (Bugly keeps only a JVM's first init)
        assertTrue("Bugly got no device id", ShadowLog.getLogsForTag("BaseApplication").stream()
                .anyMatch(l -> l.msg.equals("initBugLy:dev-1")));
    }

    @Test
    @Config(application = Returning.class)
    public void crashCallbackNamesLastResumedActivity() throws Exception {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        // The second activity is resumed and then paused. The current activity must still be this
        // one, so a pause does not drop it.
        Activity last = Robolectric.buildActivity(UnityPlayerActivity.class).setup().pause().get();
        assertSame(last, ActivityManagerUtils.getInstance().getCurrentActivity());
        // Bugly's CrashModule keeps the strategy's callback in field b
        Field f = CrashModule.class.getDeclaredField("b");
        f.setAccessible(true);
        Map<String, String> extra = ((BuglyStrategy.a) f.get(CrashModule.getInstance()))
                .onCrashHandleStart(0, "java.lang.RuntimeException", "boom", "at x");
        // The keys are compared as a list, so their iteration order counts as well as the set.
        assertEquals(Arrays.asList("crash_activity", "x5crashInfo"), new ArrayList<>(extra.keySet()));
        assertEquals(String.valueOf(last.getComponentName()), extra.get("crash_activity"));
    }

    @Test
    @Config(application = FirstLaunch.class)
    public void firstLaunchStartsNothing() throws Exception {
        // Gives background work 300 ms and runs main-looper tasks, so the nulls below show that
        // nothing started rather than that it had not finished yet.
        settle(300);
        assertNull(oaidEvent());
        assertNull(RetrofitUtils.getRetrofit());
        assertNull(CookieHandler.getDefault());
        assertFalse(UnityPlayerActivity.isAdInit);
        assertTrue(UnityPlayer.received.isEmpty());
        // A first launch still stores local_used_time even though it starts nothing else.
        assertNotEquals(0, localUsedTime());
        // getAppContext falls back to the framework's current application
        BaseApplication.appContext = null;
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getAppContext());
    }

    @Test
    @Config(application = OtherProcess.class)
    public void otherProcessGetsSharedSetupOnly() throws Exception {
        settle(300);
        // The name comes from the process-list entry whose pid is this process's pid.
        assertEquals("com.feichangpp.pipei:push", BaseApplication.processName);
        assertNull(oaidEvent());
        assertNull(RetrofitUtils.getRetrofit());
        // No local time is stored outside the main process.
        assertEquals(0, localUsedTime());
        Context app = RuntimeEnvironment.getApplication();
        // A pid with no entry in the list gives null.
        assertNull(BaseApplication.getProcessNameByPid(app, Process.myPid() + 1));
        procs(app);
        // After the list is emptied, even this process's own pid gives null.
        assertNull(BaseApplication.getProcessNameByPid(app, Process.myPid()));
    }

    @Test
    @Config(application = UnknownProcess.class)
    public void unknownProcessGetsSharedSetupOnly() throws Exception {
        settle(300);
        assertNull(BaseApplication.processName);
        assertNull(oaidEvent());
        assertNull(RetrofitUtils.getRetrofit());
    }
}
