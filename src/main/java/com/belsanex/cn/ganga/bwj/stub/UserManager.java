/*
 * Front for login and logout: login records the activity for LoginCallback and opens the SDK login
 * screen only after SDK init succeeded, while logout clears ActivityStub.loggedIn and asks the SDK
 * to log out. The listener from setUserListener is static; LoginCallback calls it directly, logout
 * reaches it through onLogout, and the forwarding methods drop calls while none is set.
 */
package com.belsanex.cn.ganga.bwj.stub;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUserManager;
import com.belsanex.cn.ganga.bwj.config.GameConfig;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

public final class UserManager implements IUserManager, SFOnlineLoginListener {
    /**
     * Read by LoginCallback when it builds the user object.
     */
    public static Activity activity;
    public static SFOnlineLoginListener userListener;
    private boolean loginFlag;

    public UserManager() {
        this.loginFlag = false;
    }

    public final void login(Activity act, Object callbackData) {
        UserManager.activity = act;
        // Before init succeeds the request is only logged; no failure reaches the listener.
        if(!ActivityStub.sdkInitialized) {
            Log.e("sfwarning", "init fail");
        }
        else {
            // eventLevel from the bundled config picks the flag passed to showLogin: 0 gives
            // false, any other value true.
            if(GameConfig.getInstance().eventLevel == 0) {
                this.loginFlag = false;
            }
            else {
                this.loginFlag = true;
            }

            ActivityStub.sdkManager.showLogin(this.loginFlag);
        }
    }

    public final void logout(Activity act, Object callbackData) {
        // Cleared before the SDK answers, so the float view stays hidden on resume even if the
        // logout fails.
        ActivityStub.loggedIn = false;
        ActivityStub.sdkManager.logout(new UserLogoutCallback(this, callbackData));
    }

    public final void onLoginFailed(String reason, Object callbackData) {
        if(UserManager.userListener != null) {
            UserManager.userListener.onLoginFailed(reason, callbackData);
        }
    }

    public final void onLoginSuccess(SFOnlineUser user, Object callbackData) {
        if(UserManager.userListener != null) {
            UserManager.userListener.onLoginSuccess(user, callbackData);
        }
    }

    public final void onLogout(Object callbackData) {
        if(UserManager.userListener != null) {
            UserManager.userListener.onLogout(callbackData);
        }
    }

    public final void setUserListener(Activity act, SFOnlineLoginListener callback) {
        UserManager.userListener = callback;
    }
}
