/*
 * Base activity that forwards every intent it receives, at start and on reuse, to the WeChat SDK's
 * handleIntent. The SDK then calls this activity's onReq/onResp. An intent the SDK does not accept
 * finishes the activity at once, so nothing else in it runs.
 */
package cn.valleria.kkstore.wxpay;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.ComponentActivity;

import cn.lordafen.mapruler.R;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Activity that WeChat starts with a result: the intent is handed to the WeChat API, which calls
 * onReq/onResp. An intent that does not come from WeChat closes it.
 */
public abstract class BaseActivity extends ComponentActivity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object is built from the wx_app_id string resource; onNewIntent relies on it
        // being set here first.
        wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), false);
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one that first
        // started the activity.
        setIntent(intent);
        if (!wxApi.handleIntent(intent, this)) {
            finish();
        }
    }
}
