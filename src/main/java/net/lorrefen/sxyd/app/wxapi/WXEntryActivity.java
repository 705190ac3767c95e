/*
 * Handles WeChat login for the app. Launched with the "login" extra, it either reports that WeChat
 * is missing or sends an auth request, and finishes in both cases. When WeChat returns the
 * response, the SDK passes it to onResp, which sends a local "WECHAT_LOGIN" broadcast and
 * finishes. Listeners read the boolean "result" extra and, on success, the "code" extra.
 */
package net.lorrefen.sxyd.app.wxapi;

import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AppCompatActivity;

import com.evbetor.app.util.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // The "login" extra marks a launch started by the app; any other launch is treated as a
        // callback from WeChat.
        if (getIntent().getBooleanExtra("login", false)) {
            if (!wxApi.isWXAppInstalled()) {
                ToastUtil.show(this, "您未安装微信，无法使用微信登录");
                setResult(RESULT_CANCELED);
                Intent intent = new Intent("WECHAT_LOGIN");
                // Here "code" is the int -1, while the success path puts a String, so receivers
                // must allow either type.
                intent.putExtra("code", -1);
                intent.putExtra("result", false);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                finish();
            } else {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "YOUR_WECHAT_APP_ID";
                wxApi.sendReq(req);
                // The auth response does not arrive in this instance, which is already finishing;
                // it comes back in a new launch through handleIntent.
                finish();
            }
        } else {
            wxApi.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        wxApi.detach();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // On success, only auth responses are broadcast; a successful response of any
                // other type just finishes.
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    String data = ((SendAuth.Resp) baseResp).code;
                    Intent intent = new Intent("WECHAT_LOGIN");
                    intent.putExtra("code", data);
                    intent.putExtra("result", true);
                    setResult(RESULT_OK, intent);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                setResult(RESULT_CANCELED);
                // Cancel and error broadcasts carry no "code" extra.
                Intent intent = new Intent("WECHAT_LOGIN");
                intent.putExtra("result", false);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                break;
            default:
                setResult(RESULT_CANCELED);
                intent = new Intent("WECHAT_LOGIN");
                intent.putExtra("result", false);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                // This replaces the RESULT_CANCELED set a few steps earlier, so callers see result
                // code 2 for errors other than user cancel.
                setResult(2);
                break;
        }
        // Every branch ends the activity.
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent instead of the one that launched the
        // activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }
}
