// Stand-in for the channel SDK's payment result (outside code); the project reads nothing of it.
package com.game.sdk.domain;

public class PaymentCallbackInfo {
}
