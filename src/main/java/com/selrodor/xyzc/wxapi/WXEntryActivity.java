/*
 * Activity that receives WeChat OpenSDK callbacks. On create it logs an event, builds the API
 * through WxUtils and hands the launch intent to handleIntent. Requests just finish the activity.
 * Every response is tracked with its error code, source and type: a successful share shows a
 * toast, and a successful login broadcasts the auth code inside the process. Every path finishes
 * the activity, and onDestroy clears Constants.mWXFrom.
 */
package com.selrodor.xyzc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.utils.Constants;
import com.android.utils.MultiProcessBoxTracker;
import com.android.utils.WxUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.unity3d.player.R;

import java.util.HashMap;

import com.android.utils.LogOut;

/**
 * 微信登录与分享的回调入口
 */
public class WXEntryActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogOut.debug("WXTest", ">>>> WXEntryActivity = ");
        // Must come before setContentView; requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wx_entry_activity);
        MultiProcessBoxTracker.onEvent("wx_login_page", null);
        WxUtils wxUtils = new WxUtils(this);

        IWXAPI api = wxUtils.getApi();
        // The SDK reads the intent WeChat sent and calls either onReq or onResp on this handler.
        api.handleIntent(getIntent(), new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {
                MultiProcessBoxTracker.onEvent("wx_login_on_req", null);
                WXEntryActivity.this.finish();
            }

            @Override
            public void onResp(BaseResp baseResp) {
                LogOut.debug("WXTest", "baseResp code = " + baseResp.errCode);
                LogOut.debug("WXTest", "baseResp errStr = " + baseResp.errStr);
                LogOut.debug("WXTest", "baseResp type = " + baseResp.getType());

                HashMap<String, String> param = new HashMap<>();
                param.put("errCode", baseResp.errCode + "");
                // mWXFrom is read here, before onDestroy resets it to an empty string.
                param.put("mWXFrom", Constants.mWXFrom);
                param.put("errStr", baseResp.errStr);
                param.put("type", baseResp.getType() + "");
                MultiProcessBoxTracker.onEvent("wx_login_status", param);
                if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                    // On success, the send-message type counts as a share; any other type is cast
                    // to SendAuth.Resp and treated as a login.
                    if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                        WXEntryActivity.this.finish();
                        Toast.makeText(WXEntryActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
                    } else {
                        SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                        String code = resp.code;
                        LogOut.debug("WXTest", ">>>> code = " + code);
                        // Local broadcast, so only receivers in this app process registered for
                        // "wx_login" get the "code" extra.
                        Intent intent = new Intent("wx_login");
                        intent.putExtra("code", code);
                        LocalBroadcastManager.getInstance(WXEntryActivity.this).sendBroadcast(intent);
                        WXEntryActivity.this.finish();
                    }
                } else {
                    WXEntryActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so a later WeChat flow does not report this flow's source.
        Constants.mWXFrom = "";
    }
}
