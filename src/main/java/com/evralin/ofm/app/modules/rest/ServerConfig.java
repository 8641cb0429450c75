/*
 * Top-level model for the server config JSON, which Gson fills from the keys "servers",
 * "amplitude" and "app". ServerRestController.getServerConfig requests it, and
 * ServerCallbackController passes the parsed object to the loader's listener. The getters and
 * setters only read and replace the three fields.
 */
package com.evralin.ofm.app.modules.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.evralin.ofm.app.modules.rest.model.AmplitudeResponse;
import com.evralin.ofm.app.modules.rest.model.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class ServerConfig {
    /**
     * Starts as an empty list. The list stays empty when the JSON has no "servers" key, because
     * Gson builds the object through its no-argument constructor and keeps the initial values.
     */
    @SerializedName("servers")
    @Expose
    private List<Server> servers = new ArrayList<>();

    /**
     * Starts as a fresh object, so a JSON without "amplitude" still yields a non-null value unless
     * a setter replaces it with null.
     */
    @SerializedName("amplitude")
    @Expose
    private AmplitudeResponse amplitudeResponse = new AmplitudeResponse();

    @SerializedName("app")
    @Expose
    private AppConfig appConfig = new AppConfig();

    /**
     *
     * @return
     *     The servers
     */
    public List<Server> getServers() {
        return servers;
    }

    /**
     *
     * @param servers
     *     The servers
     */
    public void setServers(List<Server> servers) {
        // Replaces the list reference and makes no copy, so later changes made through the
        // caller's list show up here.
        this.servers = servers;
    }

    /**
     *
     * @return
     *     The amplitudeResponse
     */
    public AmplitudeResponse getAmplitudeResponse() {
        return amplitudeResponse;
    }

    /**
     *
     * @param amplitudeResponse
     *     The amplitude
     */
    public void setAmplitudeResponse(AmplitudeResponse amplitudeResponse) {
        this.amplitudeResponse = amplitudeResponse;
    }

    /**
     *
     * @return
     *     The appConfig
     */
    public AppConfig getAppConfig() {
        return appConfig;
    }

    /**
     *
     * @param appConfig
     *     The app
     */
    public void setAppConfig(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

}
