/*
 * Holds one server entry from the server config JSON: Gson fills each String field from the JSON
 * key named in its @SerializedName, and @Expose keeps the field when Gson is set to skip fields
 * without that annotation. A key missing from the JSON leaves its field null, and nothing here
 * checks or defaults it. ServerConfig holds these entries in its servers list, and
 * LoginRestController.performFacebookLogin hands one back unchanged to its callback. The getters
 * and setters only read and replace the fields.
 */
package com.evralin.ofm.app.modules.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Server {
    /**
     * Tag for the entry, read from the JSON key "id"; nothing in this class gives it a format.
     */
    @SerializedName("id")
    @Expose
    private String id;

    /**
     * Read from "base_url". This class never combines it with the other URL fields; it stores each
     * value exactly as received.
     */
    @SerializedName("base_url")
    @Expose
    private String baseUrl;

    /**
     * The Facebook login check URL is stored apart from this one, so a caller picks the field that
     * matches the login kind.
     */
    @SerializedName("login_check_url")
    @Expose
    private String loginCheckUrl;

    @SerializedName("facebook_login_check_url")
    @Expose
    private String facebookLoginCheckUrl;

    @SerializedName("locale")
    @Expose
    private String locale;

    /**
     * Stored as a String, exactly as the JSON sends it.
     */
    @SerializedName("facebook_app_id")
    @Expose
    private String facebookAppId;

    @SerializedName("hd_package_list_url")
    @Expose
    private String hdPackageListUrl;

    @SerializedName("recover_password_url")
    @Expose
    private String recoverPasswordUrl;

    /**
     * 
     * @return
     *     The id
     */
    public String getId() {
        // Returns null when the JSON had no "id" key.
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The baseUrl
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * 
     * @param baseUrl
     *     The base_url
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * 
     * @return
     *     The loginCheckUrl
     */
    public String getLoginCheckUrl() {
        return loginCheckUrl;
    }

    /**
     * 
     * @param loginCheckUrl
     *     The login_check_url
     */
    public void setLoginCheckUrl(String loginCheckUrl) {
        this.loginCheckUrl = loginCheckUrl;
    }

    /**
     * 
     * @return
     *     The facebookLoginCheckUrl
     */
    public String getFacebookLoginCheckUrl() {
        return facebookLoginCheckUrl;
    }

    /**
     * 
     * @param facebookLoginCheckUrl
     *     The facebook_login_check_url
     */
    public void setFacebookLoginCheckUrl(String facebookLoginCheckUrl) {
        this.facebookLoginCheckUrl = facebookLoginCheckUrl;
    }

    /**
     * 
     * @return
     *     The locale
     */
    public String getLocale() {
        return locale;
    }

    /**
     * 
     * @param locale
     *     The locale
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * 
     * @return
     *     The facebookAppId
     */
    public String getFacebookAppId() {
        return facebookAppId;
    }

    /**
     * 
     * @param facebookAppId
     *     The facebook_app_id
     */
    public void setFacebookAppId(String facebookAppId) {
        this.facebookAppId = facebookAppId;
    }

    /**
     * 
     * @return
     *     The hdPackageListUrl
     */
    public String getHdPackageListUrl() {
        return hdPackageListUrl;
    }

    /**
     * 
     * @param hdPackageListUrl
     *     The hd_package_list_url
     */
    public void setHdPackageListUrl(String hdPackageListUrl) {
        this.hdPackageListUrl = hdPackageListUrl;
    }

    /**
     *
     * @return
     *     The recoverPasswordUrl
     */
    public String getRecoverPasswordUrl() {
        return recoverPasswordUrl;
    }

    /**
     *
     * @param recoverPasswordUrl
     *     The recover_password_url
     */
    public void setRecoverPasswordUrl(String recoverPasswordUrl) {
        this.recoverPasswordUrl = recoverPasswordUrl;
    }
}
