/*
 * Maps the amplitude section of the payload: a string under apiKey and a nested events object that
 * Gson turns into AmplitudeEvents, sitting between AmplitudeObject and AmplitudeEvents in that
 * tree.
 */
package com.evralin.ofm.app.modules.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AmplitudeResponse {

    @SerializedName("apiKey")
    @Expose
    private String apiKey;
    @SerializedName("events")
    @Expose
    private AmplitudeEvents amplitudeEvents;

    /**
     * No args constructor
     */
    public AmplitudeResponse() {
    }

    public AmplitudeResponse(String apiKey, AmplitudeEvents amplitudeEvents) {
        this.apiKey = apiKey;
        this.amplitudeEvents = amplitudeEvents;
    }

    /**
     * @return The apiKey
     */
    public String getApiKey() {
        return apiKey;
    }

    /**
     * @param apiKey The apiKey
     */
    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public AmplitudeResponse withApiKey(String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    /**
     * @return The amplitudeEvents
     */
    public AmplitudeEvents getAmplitudeEvents() {
        return amplitudeEvents;
    }

    /**
     * @param events The events
     */
    public void setAmplitudeEvents(AmplitudeEvents events) {
        this.amplitudeEvents = events;
    }

    /**
     * Named withEvents, it sets the same field as setAmplitudeEvents and returns this.
     */
    public AmplitudeResponse withEvents(AmplitudeEvents events) {
        this.amplitudeEvents = events;
        return this;
    }

}
