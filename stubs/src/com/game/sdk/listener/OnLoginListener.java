// Stand-in for the channel SDK's login listener (outside code).
package com.game.sdk.listener;

import com.game.sdk.domain.LoginErrorMsg;
import com.game.sdk.domain.LogincallBack;

public interface OnLoginListener {
    void loginSuccess(int type, LogincallBack result);

    void loginError(int type, LoginErrorMsg error);
}
