/*
 * Relays the SDK payment result to the pay callback held in the PaymentCharger's current payInfo,
 * adding the error code and message on failure.
 */
package com.belsanex.cn.ganga.bwj.stub;

import android.util.Log;

import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.listener.OnPaymentListener;

final class PaymentCallback implements OnPaymentListener {
    private PaymentCharger charger;

    PaymentCallback(PaymentCharger charger) {
        this.charger = charger;
    }

    public final void paymentError(PaymentErrorMsg error) {
        int code = error.code;
        String message = error.msg;
        Log.e("sfwarning", "payfail err:" + code + " " + message);
        // Reads whatever payInfo the charger holds now, so a newer pay or charge call made before
        // this result arrives decides which callback is told.
        this.charger.payInfo.payCallback.onFailed("payfail err:" + code + " " + message);
    }

    public final void paymentSuccess(PaymentCallbackInfo info) {
        Log.e("sfwarning", "pay success");
        this.charger.payInfo.payCallback.onSuccess("success");
    }
}
