// Stand-in for the app store's billing service: it answers unpaid. Nothing is owned, a purchase
// is refused (no buy intent) and there is nothing to consume. The start hands it in for the bind
// to com.android.vending.
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;

public class StandInStore extends IInAppBillingService.Stub {

    private static final int RESULT_OK = 0;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle compras = new Bundle();
        compras.putInt("RESPONSE_CODE", RESULT_OK);
        compras.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
        compras.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
        return compras;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle respuesta = new Bundle();
        respuesta.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
        return respuesta;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return RESULT_ITEM_NOT_OWNED;
    }
}
