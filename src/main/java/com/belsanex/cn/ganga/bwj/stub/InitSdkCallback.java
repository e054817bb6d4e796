/*
 * Receives the SDK's init result, records it in ActivityStub.sdkInitialized and forwards "success"
 * or "fail" to the stored init listener.
 */
package com.belsanex.cn.ganga.bwj.stub;

import android.util.Log;

import com.game.sdk.listener.OnInitSdkListener;

final class InitSdkCallback implements OnInitSdkListener {
    private ActivityStub activityStub;

    InitSdkCallback(ActivityStub stub) {
        this.activityStub = stub;
    }

    public final void initError(String code, String message) {
        Log.e("sfwarning", message);
        ActivityStub.sdkInitialized = false;
        Log.e("sfwarning", "NETWORK_ERROR");
        // Both checks must pass: the listener class must load through the activity's class loader
        // and a listener must have been set; otherwise the result is only logged.
        if(ActivityStub.isListenerPresent(this.activityStub.activity) && InitListenerFactory.getInitListener() != null) {
            InitListenerFactory.getInitListener().onResponse("fail", "");
        }
    }

    public final void initSuccess(String code, String message) {
        Log.e("sfwarning", "initSdk=" + message);
        // UserManager.login reads this flag before opening the login screen.
        ActivityStub.sdkInitialized = true;
        if(ActivityStub.isListenerPresent(this.activityStub.activity) && InitListenerFactory.getInitListener() != null) {
            InitListenerFactory.getInitListener().onResponse("success", "");
        }
    }
}
