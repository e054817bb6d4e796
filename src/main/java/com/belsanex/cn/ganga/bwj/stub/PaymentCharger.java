/*
 * Runs a purchase in two stages. pay or charge stores the PayInfo, marks whether it is a charge
 * and asks the base Charger to create an order, passing itself as the DoAfter. When the order
 * succeeds, afterSuccess builds a CustomPayParam from the order id, the stored PayInfo, the zone
 * id from RoleDataExtend and the role last given to updateRoleInfo, then opens the SDK pay screen
 * with a PaymentCallback. Only one PayInfo is held, so overlapping purchases share it.
 */
package com.belsanex.cn.ganga.bwj.stub;

import android.content.Context;
import android.util.Log;

import com.game.sdk.domain.CustomPayParam;
import com.game.sdk.domain.RoleInfo;
import com.belsanex.cn.ganga.base.Charger;
import com.belsanex.cn.ganga.base.DoAfter;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.base.SFMoney;
import com.belsanex.cn.ganga.base.SFOrder;

import java.math.BigDecimal;

public final class PaymentCharger extends Charger implements DoAfter {
    /**
     * Static and filled by RoleDataExtend.setData; stays null until role data has been sent.
     */
    private static RoleInfo roleInfo;
    PayInfo payInfo;

    public final void pay(Context context, PayInfo info) {
        info.isCharge = false;
        this.payInfo = info;
        this.createOrder(context, info, this, null);
    }

    public final void charge(Context context, PayInfo info) {
        info.isCharge = true;
        this.payInfo = info;
        this.createOrder(context, info, this, null);
    }

    public final void afterFailed(String message, Exception error) {
        Log.e("sfwarning", "afterFailed");
        if(this.payInfo.payCallback != null) {
            this.payInfo.payCallback.onFailed(message);
        }
    }

    public final void afterSuccess(SFOrder orderParam) {
        // Both branches submit the same way, so isCharge does not change the request sent to the
        // SDK.
        if(this.payInfo.isCharge) {
            this.submitPayment(orderParam);
        }
        else {
            this.submitPayment(orderParam);
        }
    }

    private void submitPayment(SFOrder orderParam) {
        // Total is unitPrice times defaultCount, computed through SFMoney and read back with
        // valueOfRMBYuan as a float; the whole amount is sent as one unit of product "1".
        float price = SFMoney.createFromRMBFen(new BigDecimal(this.payInfo.unitPrice)).multiply(new BigDecimal(this.payInfo.defaultCount)).valueOfRMBYuan().floatValue();
        CustomPayParam param = new CustomPayParam();
        param.setCp_order_id(orderParam.orderId);
        param.setProduct_price(price);
        param.setProduct_count(1);
        param.setProduct_id("1");
        param.setProduct_name(this.payInfo.itemName);
        param.setProduct_desc(this.payInfo.itemName);
        param.setExchange_rate(0);
        param.setCurrency_name(this.payInfo.itemName);
        // Empty until RoleDataExtend.setData has seen a zoneId key.
        param.setServer_id(RoleDataExtend.zoneId);
        param.setExt(this.payInfo.itemName);
        param.setRoleinfo(PaymentCharger.roleInfo);
        ActivityStub.sdkManager.showPay(param, new PaymentCallback(this));
    }

    public static void updateRoleInfo(RoleInfo role) {
        PaymentCharger.roleInfo = role;
    }
}
