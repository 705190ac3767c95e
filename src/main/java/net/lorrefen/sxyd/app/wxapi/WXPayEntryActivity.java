/*
 * Starts WeChat Pay and reports its outcome. startPay copies a WxPayInfo into intent extras with a
 * "pay" flag and launches this activity. onCreate hands the intent to the SDK and, when the flag
 * is set, either reports that WeChat is missing or sends a PayReq built from those extras. onResp
 * sends the outcome as a local "elritix.intent.action.PAY_RESULT" broadcast with an int "status"
 * and a "message" extra. onResume finishes the activity every time it resumes.
 */
package net.lorrefen.sxyd.app.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elritix.domain.model.WxPayInfo;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    public static void startPay(Context context, WxPayInfo payInfo) {
        Intent intent = new Intent(context, WXPayEntryActivity.class);
        intent.putExtra("appid", payInfo.appId);
        intent.putExtra("partnerid", payInfo.partnerId);
        intent.putExtra("prepayid", payInfo.prepayId);
        // The key "packageField" must match the one read into packageValue in onCreate.
        intent.putExtra("packageField", payInfo.packageValue);
        intent.putExtra("noncestr", payInfo.nonceStr);
        intent.putExtra("timestamp", payInfo.timeStamp);
        intent.putExtra("sign", payInfo.sign);
        intent.putExtra("pay", true);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Handling the intent first lets a launch from WeChat that carries a result reach onResp.
        wxApi.handleIntent(getIntent(), this);
        if (getIntent().getBooleanExtra("pay", false)) {
            if (!wxApi.isWXAppInstalled()) {
                Intent intent = new Intent("elritix.intent.action.PAY_RESULT");
                // A status of -1 means WeChat is not installed, which differs from the 0 used for
                // cancel and error.
                intent.putExtra("status", -1);
                intent.putExtra("message", "您未安装微信客户端，无法使用微信支付");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                finish();
            } else {
                PayReq req = new PayReq();
                req.appId = getIntent().getStringExtra("appid");
                req.partnerId = getIntent().getStringExtra("partnerid");
                req.prepayId = getIntent().getStringExtra("prepayid");
                req.packageValue = getIntent().getStringExtra("packageField");
                req.nonceStr = getIntent().getStringExtra("noncestr");
                req.timeStamp = getIntent().getStringExtra("timestamp");
                req.sign = getIntent().getStringExtra("sign");
                // Nothing finishes here, but onResume runs after onCreate and finishes the
                // activity, so the pay result is expected in a later launch.
                wxApi.sendReq(req);
            }
        }
    }


    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only pay responses are broadcast, but the activity finishes for every response.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent("elritix.intent.action.PAY_RESULT");
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    intent.putExtra("status", 1);
                    intent.putExtra("message", "支付成功");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    // Cancel and error both use status 0 and differ only in the message; 1 means
                    // success.
                    intent.putExtra("status", 0);
                    intent.putExtra("message", "支付取消");
                    break;
                default:
                    intent.putExtra("status", 0);
                    // Java string concatenation renders a null errStr as "null".
                    intent.putExtra("message", "支付出错:" + baseResp.errStr);
                    break;
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity never stays visible, even when the pay request was just sent.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This updates getIntent before the SDK reads the new intent.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }
}
