/*
 * Handles WeChat SDK callbacks. Creation, a new intent and an activity result each pass their
 * intent to the API held by WeChatManager.Holder.INSTANCE. That API then calls back onReq or
 * onResp on this activity. Both callbacks end by calling finish(), so the activity closes as soon
 * as either one runs.
 */
package com.selritra.colorfy.huawei.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import social.WeChatManager;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The data intent may be null here, and it is passed to handleIntent unchanged.
        WeChatManager.Holder.INSTANCE.api.handleIntent(data, this);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatManager.Holder.INSTANCE.api.handleIntent(getIntent(), this);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WeChatManager.Holder.INSTANCE.api.handleIntent(intent, this);
    }

    @Override
    public final void onReq(BaseReq req) {
        WeChatManager.Holder.INSTANCE.getClass();
        // Requests are not forwarded to the manager; the activity just closes.
        finish();
    }

    @Override
    public final void onResp(BaseResp resp) {
        // Responses go to the manager before finish(), so the result is handed over while this
        // activity still exists.
        WeChatManager.Holder.INSTANCE.onResp(resp);
        finish();
    }

}
