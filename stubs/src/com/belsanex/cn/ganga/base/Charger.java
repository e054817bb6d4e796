// Stand-in for the SDK aggregator's base charger (outside code). Its order service is not rebuilt:
// createOrder makes a fresh order id here, and refuses an order of no value.
package com.belsanex.cn.ganga.base;

import android.content.Context;

import java.util.UUID;

public abstract class Charger implements ICharger {
    protected void createOrder(Context context, PayInfo info, DoAfter doAfter, Object extra) {
        if (info.unitPrice <= 0 || info.defaultCount <= 0) {
            doAfter.afterFailed("order refused: no amount to pay", null);
        } else {
            doAfter.afterSuccess(new SFOrder(UUID.randomUUID().toString()));
        }
    }
}
