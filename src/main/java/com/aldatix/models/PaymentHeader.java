package com.aldatix.models;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A customer payment as the payments endpoints send and take it (customers/{id}/payments); kept as
 * JSON through Gson, so its fields are named as in that JSON.
 */
public class PaymentHeader {
    private String id;
    private String customerId;

    public String getId() {
        return id;
    }

    public String getCustomerId() {
        return customerId;
    }

    /** The payments of a list response body. */
    public static List<PaymentHeader> parseAsList(JsonArray responseBody) {
        return new Gson().fromJson(responseBody, new TypeToken<List<PaymentHeader>>() {}.getType());
    }

    /** This payment as the body of a post. */
    public JSONObject getJson() {
        try {
            return new JSONObject(new Gson().toJson(this));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
