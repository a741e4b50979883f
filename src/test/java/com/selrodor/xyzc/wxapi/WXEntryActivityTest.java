/*
 * Starts WXEntryActivity with intents built by the WeChat OpenSDK's own sender, in the form WeChat
 * delivers a response or request. It checks what the activity then does: broadcasting the login
 * code under action "wx_login", finishing, showing a toast after a share, and reporting wx_ events
 * to MultiProcessBoxTracker. setUp clears the ad caches, sets the login source in
 * Constants.mWXFrom and registers a local receiver that collects each broadcast code. start
 * converts a response or request into a bundle, sends it, and builds the activity from the
 * recorded intent.
 */
package com.selrodor.xyzc.wxapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ad.cache.union.AdTestSupport;
import com.android.appconfig.AppConfigManager;
import com.android.utils.Constants;
import com.android.utils.MultiProcessBoxTracker;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.util.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    final List<String> codes = new ArrayList<>();

    @Before
    public void setUp() {
        AdTestSupport.clearCaches();
        // Set so the status event can report the source, and so loginSuccessBroadcastsCode can see
        // destroy clear it.
        Constants.mWXFrom = "login_btn";
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                codes.add(i.getStringExtra("code"));
            }
        }, new IntentFilter("wx_login"));
    }

    /** This activity's events (ad work of earlier tests may still report others). */
    static List<MultiProcessBoxTracker.Event> wx() {
        List<MultiProcessBoxTracker.Event> wx = new ArrayList<>();
        // Copies the list first, so events appended by other threads during the scan do not
        // disturb it.
        for (MultiProcessBoxTracker.Event e : new ArrayList<>(MultiProcessBoxTracker.events)) {
            if (e.name.startsWith("wx_")) wx.add(e);
        }
        return wx;
    }

    /** WXEntryActivity started with the intent WeChat sends, built by the SDK's own sender. */
    ActivityController<WXEntryActivity> start(BaseResp resp) {
        Bundle bundle = new Bundle();
        // Writes the response's fields into the bundle the way the SDK packs them.
        resp.toBundle(bundle);
        return start(bundle);
    }

    ActivityController<WXEntryActivity> start(Bundle bundle) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The intent is only recorded, not resolved; buildActivity below starts WXEntryActivity
        // with it whatever class it names.
        args.targetClassName = "com.feichangpp.pipei.wxapi.WXEntryActivity";
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp?appid=" + AppConfigManager.getInstance().getWXID();
        args.bundle = bundle;
        // send returns true only when it has started an activity, which Robolectric records for
        // getNextStartedActivity.
        assertTrue(MMessageActV2.send(app, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        ActivityController<WXEntryActivity> c = Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
        // LocalBroadcastManager delivers through a main-thread handler, so idling here lets the
        // receiver add the code before start returns.
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    @Test
    public void loginSuccessBroadcastsCode() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "auth-1";
        ActivityController<WXEntryActivity> c = start(resp);
        // The code arrives exactly once.
        assertEquals(Arrays.asList("auth-1"), codes);
        assertTrue(c.get().isFinishing());
        List<MultiProcessBoxTracker.Event> events = wx();
        assertEquals(2, events.size());
        assertEquals("wx_login_page", events.get(0).name);
        assertEquals("wx_login_status", events.get(1).name);
        Map<String, String> p = new HashMap<>();
        p.put("errCode", "0");
        p.put("mWXFrom", "login_btn");
        // The key must be present with a null value, since map equality compares absent keys and
        // null values differently.
        p.put("errStr", null);
        // SendAuth responses carry type 1, the SDK's send-auth command type.
        p.put("type", "1");
        assertEquals(p, events.get(1).params);
        c.destroy();
        // Destroying the activity resets the login source to the empty string.
        assertEquals("", Constants.mWXFrom);
    }

    @Test
    public void shareToastsAndErrorOnlyFinishes() {
        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        assertTrue(start(share).get().isFinishing());
        // A share response with the default error code 0 shows the success toast.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        denied.code = "auth-2";
        assertTrue(start(denied).get().isFinishing());
        // A denied login broadcasts nothing even though the response carries a code.
        assertTrue(codes.isEmpty());
        assertEquals(String.valueOf(BaseResp.ErrCode.ERR_AUTH_DENIED),
                wx().get(3).params.get("errCode"));
    }

    @Test
    public void requestFromWeChatIsReported() {
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        start(bundle);
        // Index 1 is the second wx_ event of this start.
        assertEquals("wx_login_on_req", wx().get(1).name);
    }
}
