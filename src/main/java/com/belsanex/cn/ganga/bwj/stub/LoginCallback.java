/*
 * Turns SDK login results into calls on UserManager.userListener; the constructor argument is not
 * kept.
 */
package com.belsanex.cn.ganga.bwj.stub;

import android.util.Log;

import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;
import com.game.sdk.listener.OnLoginListener;
import com.belsanex.cn.ganga.base.ISFOnlineUserHoloder;
import com.belsanex.cn.ganga.base64.Base64;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

final class LoginCallback implements OnLoginListener {
    LoginCallback(ActivityStub stub) {
    }

    public final void loginError(int type, LoginErrorMsg error) {
        Log.e("sfwarning", "登陆类型：" + type + " code=" + error.code + "  msg=" + error.msg);
        UserManager.userListener.onLoginFailed("err:" + error.code + " " + error.msg, "fail");
    }

    public final void loginSuccess(int type, LogincallBack result) {
        Log.e("sfwarning", "type:" + type);
        // Only login types 1 and 2 count as success; any other type returns without setting
        // loggedIn or notifying the listener.
        if(type != 1 && type != 2) {
            return;
        }

        ActivityStub.loggedIn = true;
        // The SDK token is re-encoded as URL-safe Base64 of its default-charset bytes before it
        // reaches the game.
        String token = Base64.encodeBase64URLSafeString(result.user_token.getBytes());
        // mem_id fills both of the first two id arguments; UserManager.activity is the activity
        // last passed to UserManager.login.
        SFOnlineUser user = ISFOnlineUserHoloder.createUser(UserManager.activity, result.mem_id, result.mem_id, token);
        UserManager.userListener.onLoginSuccess(user, "login");
    }
}
