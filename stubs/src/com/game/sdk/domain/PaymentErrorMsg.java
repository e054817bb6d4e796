// Stand-in for the channel SDK's payment error (outside code).
package com.game.sdk.domain;

public class PaymentErrorMsg {
    public final int code;
    public final String msg;

    public PaymentErrorMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
