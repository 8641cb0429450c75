/*
 * Wraps one saved login's JSON object and reads each field through the key constants of
 * AccountDataHandler, so the keys written there and read here stay the same. No getter fails on a
 * missing key: strings come back empty and the Facebook flag comes back false. Equality and the
 * hash both come from the serialized JSON text.
 */
package com.evralin.ofm.app.modules.DataFiles;

import com.evralin.ofm.app.modules.globals.AccountDataHandler;

import org.json.JSONObject;

/**
 * A saved login, read from the account JSON that AccountDataHandler writes. Two entries are equal
 * when they hold the same values.
 */
public class AccountData {
    private final JSONObject mJson;

    public AccountData(JSONObject json) {
        // A null object becomes an empty one, so every getter still works and returns its empty
        // default instead of throwing.
        mJson = json == null ? new JSONObject() : json;
    }

    public String getUsername() {
        return mJson.optString(AccountDataHandler.USER_IDENTIFIER);
    }

    public String getPassword() {
        return mJson.optString(AccountDataHandler.PASSWORD_IDENTIFIER);
    }

    public String getServerId() {
        return mJson.optString(AccountDataHandler.SERVERID_IDENTIFIER);
    }

    public String getBaseUrl() {
        return mJson.optString(AccountDataHandler.BASE_URL_IDENTIFIER);
    }

    public String getLoginUrl() {
        return mJson.optString(AccountDataHandler.LOGIN_URL_IDENTIFIER);
    }

    public String getLocale() {
        return mJson.optString(AccountDataHandler.LOCALE_IDENTIFIER);
    }

    public String getFacebookAppId() {
        return mJson.optString(AccountDataHandler.FACEBOOK_APPID_IDENTIFIER);
    }

    public String getHdPackageListUrl() {
        return mJson.optString(AccountDataHandler.HD_PAYMENTURL_IDENTIFIER);
    }

    public boolean getIsFbLogin() {
        return mJson.optBoolean(AccountDataHandler.IS_FBLOGIN_IDENTIFIER);
    }

    @Override
    public boolean equals(Object other) {
        // Compares the serialized text of both objects. hashCode uses the same text, so entries
        // that are equal always hash alike, as hash-based collections need.
        return other instanceof AccountData && mJson.toString().equals(((AccountData) other).mJson.toString());
    }

    @Override
    public int hashCode() {
        return mJson.toString().hashCode();
    }
}
