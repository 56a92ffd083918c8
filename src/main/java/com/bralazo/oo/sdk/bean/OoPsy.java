/*
 * Payment order the game fills in before an order is created. Fields are public and mutable, and
 * order creation writes the server's order id back into purchaseSerial.
 */
package com.bralazo.oo.sdk.bean;

/**
 * 支付订单, 由游戏填写
 */
public class OoPsy {
    public String amount;
    public String purchaseSerial;
    public String serverId;
    public String serverName;
    public String goodsId;
    public String description;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String appExt2;
    public String gameOrderId;
    public String notifyUrl;

    public String getAmount() {
        return amount;
    }

    public String getAppExt2() {
        return appExt2;
    }
}
