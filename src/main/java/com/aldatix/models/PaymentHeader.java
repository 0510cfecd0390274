package com.aldatix.models;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A customer payment as the payments endpoints send and receive it (customers/{id}/payments,
 * salesperson/payments). Sent payments are listed and printed; a new one is posted with getJson().
 */
public class PaymentHeader implements Serializable {
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    @SerializedName("id") private int id;
    @SerializedName("customerId") private String customerId;
    @SerializedName("postingDate") private Date postingDate;
    @SerializedName("amount") private BigDecimal amount;
    @SerializedName("description") private String description;
    @SerializedName("appliesToDocumentNo") private String appliesToDocumentNo;

    public PaymentHeader() {
    }

    public PaymentHeader(String customerId, BigDecimal amount, String description, String appliesToDocumentNo) {
        this.customerId = customerId;
        this.amount = amount;
        this.description = description;
        this.appliesToDocumentNo = appliesToDocumentNo;
        this.postingDate = new Date();
    }

    public int getId() { return id; }
    public String getCustomerId() { return customerId; }
    public Date getPostingDate() { return postingDate; }
    public BigDecimal getAmount() { return amount; }
    public String getDescription() { return description; }
    public String getAppliesToDocumentNo() { return appliesToDocumentNo; }

    /**
     * The body of POST customers/{id}/payments; the date goes in the format the server's dates use.
     */
    public JSONObject getJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("customerId", customerId);
            json.put("postingDate", new SimpleDateFormat(DATE_FORMAT, Locale.US).format(postingDate));
            json.put("amount", amount);
            json.put("description", description);
            json.put("appliesToDocumentNo", appliesToDocumentNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static List<PaymentHeader> parseAsList(JsonElement responseBody) {
        return new GsonBuilder().setDateFormat(DATE_FORMAT).create().fromJson(responseBody, new TypeToken<List<PaymentHeader>>() {}.getType());
    }
}
