/*
 * Bridges the host activity lifecycle to the HuosdkManager singleton and keeps SDK state in static
 * fields that the other classes of the package read. onCreate must run first: it resets loggedIn,
 * fetches the manager, starts SDK initialization with an InitSdkCallback and registers a
 * LoginCallback, and those callbacks later set sdkInitialized and loggedIn. The float view is
 * hidden on stop and shown on resume only while loggedIn is true, and onDestroy recycles the
 * manager with a LogoutCallback.
 */
package com.belsanex.cn.ganga.bwj.stub;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.game.sdk.HuosdkManager;
import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IUtils;

public final class ActivityStub implements IActivityStub {
    /**
     * Static so UserManager, PaymentCharger and RoleDataExtend can reach it; it stays null until
     * onCreate runs.
     */
    public static HuosdkManager sdkManager;
    /**
     * Set by InitSdkCallback; UserManager.login does not open the login screen while it is false.
     */
    public static boolean sdkInitialized;
    /**
     * Set true by LoginCallback on a type 1 or 2 login, and cleared by onCreate and
     * UserManager.logout.
     */
    public static boolean loggedIn;
    private static final byte[] listenerClassName;
    /**
     * Package-visible so InitSdkCallback can pass it to isListenerPresent.
     */
    Activity activity;

    static {
        listenerClassName = new byte[]{99, 111, 109, 46, 115, 110, 111, 119, 102, 105, 115, 104, 46, 99, 110, 46, 103, 97, 110, 103, 97, 46, 98, 97, 115, 101, 46, 73, 73, 110, 105, 116, 76, 105, 115, 116, 101, 110, 101, 114};
    }

    public final void applicationInit(Activity activity) {
    }

    public final void applicationDestroy(Activity activity) {
    }

    public final void onCreate(Activity activity) {
        this.activity = activity;
        ActivityStub.loggedIn = false;
        ActivityStub.sdkManager = HuosdkManager.getInstance();
        ActivityStub.sdkManager.initSdk(activity, new InitSdkCallback(this));
        ActivityStub.sdkManager.addLoginListener(new LoginCallback(this));
    }

    public final void onRestart(Activity activity) {
    }

    public final void onStop(Activity activity) {
        if(ActivityStub.loggedIn) {
            ActivityStub.sdkManager.removeFloatView();
        }
    }

    public final void onResume(Activity activity) {
        if(ActivityStub.loggedIn) {
            ActivityStub.sdkManager.showFloatView();
        }
    }

    public final void onPause(Activity activity) {
    }

    public final void onDestroy(Activity activity) {
        // Skips recycling when onCreate never ran and the manager is still null.
        if(ActivityStub.sdkManager != null) {
            ActivityStub.sdkManager.recycle(new LogoutCallback(this));
        }
    }

    public final void onNewIntent(Intent intent) {
    }

    public final void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * Asks the activity's class loader for the class named by listenerClassName; a load failure is
     * logged and reported as false, which makes InitSdkCallback skip the init listener.
     */
    static boolean isListenerPresent(Activity context) {
        try {
            if(context.getClassLoader().loadClass(IUtils.bytesToString(ActivityStub.listenerClassName)) != null) {
                return true;
            }

            return false;
        }
        catch(Exception e) {
            Log.w("sfwarning", IUtils.bytesToString(ActivityStub.listenerClassName) + " not found");
        }
        return false;
    }
}
