/*
 * Receives the amount, the server's sku and order id after creation.
 */
package com.bralazo.oo.sdk.callback;

public interface OoOrderCallback {
    void createSuccess(String amount, String sku, String orderId);
}
