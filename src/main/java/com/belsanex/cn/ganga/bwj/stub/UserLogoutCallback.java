/*
 * Carries the caller's callbackData through an SDK logout so that on success UserManager.onLogout
 * can hand it back to the user listener; a failed logout is only logged and the listener is not
 * told.
 */
package com.belsanex.cn.ganga.bwj.stub;

import android.util.Log;

import com.game.sdk.listener.OnLogoutListener;

final class UserLogoutCallback implements OnLogoutListener {
    private UserManager userManager;
    private final Object callbackData;

    UserLogoutCallback(UserManager userManager, Object callbackData) {
        this.userManager = userManager;
        this.callbackData = callbackData;
    }

    public final void logoutError(String code, String message) {
        Log.e("sfwarning", "退出失败：" + message);
    }

    public final void logoutSuccess(String code, String message) {
        userManager.onLogout(callbackData);
    }
}
