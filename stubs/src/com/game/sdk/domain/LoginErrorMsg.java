// Stand-in for the channel SDK's login error (outside code).
package com.game.sdk.domain;

public class LoginErrorMsg {
    public final int code;
    public final String msg;

    public LoginErrorMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
