/*
 * Holds one store purchase: the raw purchase data and signature as they were received, plus the
 * order id, product id, developer payload and purchase token parsed from that data once, in the
 * constructor. PaymentHandler builds it from store answers and reads the payload to match an
 * account and the token to consume.
 */
package com.evralin.ofm.app.modules.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store reports it: its purchase data JSON and the store's signature of it.
 */
public class Purchase {
    /**
     * Kept exactly as received, since a signature only matches the text it was made over.
     */
    private final String mOriginalJson;
    private final String mSignature;
    private final String mOrderId;
    private final String mSku;
    private final String mDeveloperPayload;
    private final String mToken;

    public Purchase(String originalJson, String signature) throws JSONException {
        mOriginalJson = originalJson;
        mSignature = signature;
        // Throws JSONException when the data is not a JSON object, and callers catch that. Missing
        // keys become empty strings through optString.
        JSONObject json = new JSONObject(originalJson);
        mOrderId = json.optString("orderId");
        mSku = json.optString("productId");
        mDeveloperPayload = json.optString("developerPayload");
        mToken = json.optString("purchaseToken");
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getSku() {
        return mSku;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public String getToken() {
        return mToken;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }
}
