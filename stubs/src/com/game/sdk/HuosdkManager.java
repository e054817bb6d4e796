// Stand-in for the channel SDK (outside code): sign-in, payment, float view and role report. It is
// no sign-in or billing service. Sign-in takes the account that the system property huosdk.account
// names (none set: the sign-in fails) and gives it a fresh token each time. Billing answers unpaid;
// only a test's own setPaid(true) makes payments succeed. The float view is a flag.
package com.game.sdk;

import android.app.Activity;
import android.util.Log;

import com.game.sdk.domain.CustomPayParam;
import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.domain.RoleInfo;
import com.game.sdk.domain.SubmitRoleInfoCallBack;
import com.game.sdk.listener.OnInitSdkListener;
import com.game.sdk.listener.OnLoginListener;
import com.game.sdk.listener.OnLogoutListener;
import com.game.sdk.listener.OnPaymentListener;

import java.util.UUID;

public class HuosdkManager {
    private static final String TAG = "HuosdkManager";
    private static HuosdkManager instance;
    private static boolean paid;
    private OnLoginListener loginListener;
    private boolean floatViewShowing;

    public static HuosdkManager getInstance() {
        if (instance == null) {
            instance = new HuosdkManager();
        }
        return instance;
    }

    /** For tests only: whether payments from now on are paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public void initSdk(Activity activity, OnInitSdkListener listener) {
        listener.initSuccess("1", "init success");
    }

    public void addLoginListener(OnLoginListener listener) {
        loginListener = listener;
    }

    public void showLogin(boolean flag) {
        String account = System.getProperty("huosdk.account", "");
        if (account.isEmpty()) {
            loginListener.loginError(1, new LoginErrorMsg(-1, "no account to sign in"));
        } else {
            loginListener.loginSuccess(1, new LogincallBack(account, UUID.randomUUID().toString()));
        }
    }

    public void logout(OnLogoutListener listener) {
        listener.logoutSuccess("1", "logout success");
    }

    public void showFloatView() {
        floatViewShowing = true;
        Log.d(TAG, "float view shown");
    }

    public void removeFloatView() {
        floatViewShowing = false;
        Log.d(TAG, "float view removed");
    }

    public boolean isFloatViewShowing() {
        return floatViewShowing;
    }

    /** Releases the SDK: the float view goes and the login listener is dropped. */
    public void recycle(OnLogoutListener listener) {
        floatViewShowing = false;
        loginListener = null;
        Log.d(TAG, "recycled");
        listener.logoutSuccess("1", "recycled");
    }

    public void showPay(CustomPayParam param, OnPaymentListener listener) {
        Log.d(TAG, "showPay " + param.getProduct_price() + " yuan for " + param.getProduct_name()
                + " on server " + param.getServer_id());
        if (paid) {
            listener.paymentSuccess(new PaymentCallbackInfo());
        } else {
            listener.paymentError(new PaymentErrorMsg(-2, "unpaid: " + param.getProduct_price() + " yuan"));
        }
    }

    public void setRoleInfo(RoleInfo role, SubmitRoleInfoCallBack callback) {
        Log.d(TAG, "setRoleInfo " + role);
        callback.submitSuccess();
    }
}
