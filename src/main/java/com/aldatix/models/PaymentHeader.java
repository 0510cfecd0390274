package com.aldatix.models;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * A customer payment as the payments endpoints send and take it (customers/{id}/payments); kept as
 * JSON through Gson, so its fields are named as in that JSON.
 */
public class PaymentHeader implements Serializable {
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

    private int id;
    private String customerId;
    private Date postingDate;
    private BigDecimal amount;
    private String description;
    private String appliesToDocumentNo;

    public PaymentHeader() {
    }

    /** A new payment of the customer, posted now, optionally paying the given document. */
    public PaymentHeader(String customerId, BigDecimal amount, String description, String appliesToDocumentNo) {
        this.customerId = customerId;
        this.amount = amount;
        this.description = description;
        this.appliesToDocumentNo = appliesToDocumentNo;
        this.postingDate = new Date();
    }

    public int getId() {
        return id;
    }

    public String getCustomerId() {
        return customerId;
    }

    public Date getPostingDate() {
        return postingDate;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getAppliesToDocumentNo() {
        return appliesToDocumentNo;
    }

    /** The payments of a list response body. */
    public static List<PaymentHeader> parseAsList(JsonArray responseBody) {
        return GSON.fromJson(responseBody, new TypeToken<List<PaymentHeader>>() {}.getType());
    }

    /** This payment as the body of a post. */
    public JSONObject getJson() {
        try {
            return new JSONObject(GSON.toJson(this));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
