// Stand-in for the in-app billing helper's purchase (see IabHelper). There is no store key here, so it is unsigned.
package com.example.android.trivialdrivesample.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String itemType;
    private final String sku;
    private final String developerPayload;
    private final String originalJson;

    Purchase(String itemType, String sku, String developerPayload, String token) {
        this.itemType = itemType;
        this.sku = sku;
        this.developerPayload = developerPayload;
        try {
            // Builds originalJson from the fields, whereas the sample's class parses its fields
            // out of the store's JSON.
            this.originalJson = new JSONObject().put("productId", sku).put("developerPayload", developerPayload)
                    .put("purchaseToken", token).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getItemType() {
        return itemType;
    }

    public String getSku() {
        return sku;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return "";
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
