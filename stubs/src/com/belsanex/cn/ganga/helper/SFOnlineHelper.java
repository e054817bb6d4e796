// Stand-in for the SDK aggregator's entry point (outside code). It creates the project's channel
// adapter and init listener factory once, itself, and hands each call to them.
package com.belsanex.cn.ganga.helper;

import android.app.Activity;
import android.content.Context;

import com.belsanex.cn.ganga.base.IAdapterFactory;
import com.belsanex.cn.ganga.base.IInitListener;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.bwj.stub.AdapterFactory;
import com.belsanex.cn.ganga.bwj.stub.InitListenerFactory;

public final class SFOnlineHelper {
    private static final IAdapterFactory adapter = new AdapterFactory();
    private static final IInitListener initListener = new InitListenerFactory();

    public static void onCreate(Activity activity, SFOnlineInitListener listener) {
        initListener.setInitListener(activity, listener);
        adapter.activityStub().onCreate(activity);
    }

    public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
        adapter.userManager().setUserListener(activity, listener);
    }

    public static void login(Activity activity, Object callbackData) {
        adapter.userManager().login(activity, callbackData);
    }

    public static void logout(Activity activity, Object callbackData) {
        adapter.userManager().logout(activity, callbackData);
    }

    public static void setData(Context context, String key, String value) {
        adapter.extend().setData(context, key, value);
    }

    public static void setRoleData(Context context, String roleId, String roleName, String roleLevel,
            String zoneId, String zoneName) {
        adapter.extend().setRoleData(context, roleId, roleName, roleLevel, zoneId, zoneName);
    }

    /** unitPrice is in fen; callBackInfo and callBackUrl are for the aggregator's server only. */
    public static void pay(Context context, int unitPrice, String itemName, int count, String callBackInfo,
            String callBackUrl, SFOnlinePayResultListener listener) {
        PayInfo info = new PayInfo();
        info.unitPrice = unitPrice;
        info.itemName = itemName;
        info.defaultCount = count;
        info.payCallback = listener;
        adapter.charger().pay(context, info);
    }

    public static void exit(Activity activity, SFOnlineExitListener listener) {
        adapter.exiter().exit(activity, listener);
    }

    public static void onStop(Activity activity) {
        adapter.activityStub().onStop(activity);
    }

    public static void onPause(Activity activity) {
        adapter.activityStub().onPause(activity);
    }

    public static void onResume(Activity activity) {
        adapter.activityStub().onResume(activity);
    }

    public static void onDestroy(Activity activity) {
        adapter.activityStub().onDestroy(activity);
    }

    public static void onRestart(Activity activity) {
        adapter.activityStub().onRestart(activity);
    }
}
