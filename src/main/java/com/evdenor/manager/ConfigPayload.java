/*
 * Carries SDK configuration values in three forms: built from a JSON config string, written back
 * to JSON by toJsonString, and passed between Android components through the Parcelable contract.
 * The same eight string fields flow through all three. The Parcel constructor and writeToParcel
 * must handle the fields in exactly the same order, since a Parcel stores values without names.
 */
package com.evdenor.manager;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Config values passed between components as a Parcel or converted to JSON with "evdenor" and
 * "google" sections.
 */
final class ConfigPayload implements Parcelable {
    /**
     * The Parcelable contract requires CREATOR; Android uses it to rebuild single instances and
     * typed arrays from a Parcel.
     */
    public static final Creator<ConfigPayload> CREATOR = new Creator() {
        @Override
        public ConfigPayload createFromParcel(Parcel in) {
            return new ConfigPayload(in);
        }

        @Override
        public ConfigPayload[] newArray(int size) {
            return new ConfigPayload[size];
        }
    };
    private String apiKey;
    private String apiHost;
    private String accountToken;
    private String account;
    private String conversionUrl;
    private String riAppId;
    private String projectId;
    private String globalRoutingUrl;

    public ConfigPayload() {

    }

    /**
     * Both the "evdenor" and "google" sections are required, as are apiKey and projectId; a missing
     * one throws JSONException. All other fields are optional and become null.
     */
    ConfigPayload(String json) throws JSONException
    {
        final JSONObject jsonObject = new JSONObject(json);
        final JSONObject pio = jsonObject.getJSONObject("evdenor");
        final JSONObject gmc = jsonObject.getJSONObject("google");

        setApiKey(pio.getString("apiKey"));
        // Optional values use getJsonString, which returns null for absent or JSON-null keys
        // instead of throwing as getString does.
        setAccountToken(DateUtils.getJsonString(pio, "accountToken"));

        setProjectId(gmc.getString("projectId"));

        setConversionUrl(DateUtils.getJsonString(pio, "conversionUrl"));
        setRiAppId(DateUtils.getJsonString(pio, "riAppId"));
        setAccount(DateUtils.getJsonString(pio, "account"));
        setApiHost(DateUtils.getJsonString(pio, "apiHost"));
        setGlobalRoutingUrl(DateUtils.getJsonString(pio, "globalRoutingUrl"));

    }

    /**
     * Reads fields in the order writeToParcel wrote them: apiKey, apiHost, accountToken, account,
     * conversionUrl, riAppId, projectId, globalRoutingUrl. A new field must go at the same
     * position in both methods, or every later field is read into the wrong slot.
     */
    private ConfigPayload(Parcel in)
    {
        apiKey = in.readString();
        apiHost = in.readString();
        accountToken = in.readString();
        account = in.readString();
        conversionUrl = in.readString();
        riAppId = in.readString();
        projectId = in.readString();
        globalRoutingUrl = in.readString();
    }

    /**
     * putOpt skips null values, so fields that were never set are left out of the output instead
     * of being written as JSON null. The result can be fed back to the String constructor as long
     * as apiKey and projectId are set.
     */
    String toJsonString() {
        try {
            final JSONObject root = new JSONObject();
            final JSONObject pio = new JSONObject();
            final JSONObject gmc = new JSONObject();

            pio.putOpt("apiKey", getApiKey());
            pio.putOpt("accountToken", getAccountToken());
            pio.putOpt("conversionUrl", getConversionUrl());
            pio.putOpt("riAppId", getRiAppId());
            pio.putOpt("account", getAccount());
            pio.putOpt("apiHost", getApiHost());
            pio.putOpt("globalRoutingUrl", getGlobalRoutingUrl());

            gmc.putOpt("projectId", getProjectId());

            root.put("evdenor", pio);
            root.put("google", gmc);

            return root.toString();
        } catch (Exception ex) {
            PushLog.logInfo("PIOConf aJS " + ex.getMessage());
        }

        // Reached only after an exception has been logged, so callers get null instead of partial
        // JSON.
        return null;
    }

    String getAccount() {
        return this.account;
    }

    String getAccountToken() {
        return this.accountToken;
    }

    String getApiHost() {
        return this.apiHost;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    String getApiKey() {
        return this.apiKey;
    }

    String getConversionUrl() {
        return this.conversionUrl;
    }

    String getGlobalRoutingUrl() {
        return this.globalRoutingUrl;
    }

    String getProjectId() {
        return this.projectId;
    }

    String getRiAppId() {
        return this.riAppId;
    }

    void setAccount(String account) {
        this.account = account;
    }

    void setAccountToken(String accountToken) {
        this.accountToken = accountToken;
    }

    void setApiHost(String apiHost) {
        this.apiHost = apiHost;
    }

    void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    void setConversionUrl(String convUrl) {
        this.conversionUrl = convUrl;
    }

    void setGlobalRoutingUrl(String globalRoutingUrl) {
        this.globalRoutingUrl = globalRoutingUrl;
    }

    void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    void setRiAppId(String riAppId) {
        this.riAppId = riAppId;
    }

    @Override
    public String toString() {
        // Shows only the account token and the API key joined by " | "; a null value prints as
        // "null".
        return getAccountToken() + " | " + getApiKey();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(apiKey);
        dest.writeString(apiHost);
        dest.writeString(accountToken);
        dest.writeString(account);
        dest.writeString(conversionUrl);
        dest.writeString(riAppId);
        dest.writeString(projectId);
        dest.writeString(globalRoutingUrl);
    }

}
