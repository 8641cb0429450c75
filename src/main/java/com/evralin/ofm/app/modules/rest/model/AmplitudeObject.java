/*
 * Wraps the JSON object found under the amplitude key, so Gson maps a payload shaped as
 * {"amplitude": {...}} onto one AmplitudeResponse; the wrapper holds nothing else.
 */
package com.evralin.ofm.app.modules.rest.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AmplitudeObject {

    @SerializedName("amplitude")
    @Expose
    private AmplitudeResponse amplitudeResponse;

    /**
     * No args constructor
     *
     */
    public AmplitudeObject() {
    }

    public AmplitudeObject(AmplitudeResponse amplitudeResponse) {
        this.amplitudeResponse = amplitudeResponse;
    }

    /**
     * @return The amplitudeResponse
     */
    public AmplitudeResponse getAmplitudeResponse() {
        return amplitudeResponse;
    }

    /**
     * @param amplitudeResponse The amplitude
     */
    public void setAmplitudeResponse(AmplitudeResponse amplitudeResponse) {
        this.amplitudeResponse = amplitudeResponse;
    }

    /**
     * Named withAmplitude, it sets the same field as setAmplitudeResponse and returns this for
     * chaining.
     */
    public AmplitudeObject withAmplitude(AmplitudeResponse amplitudeResponse) {
        this.amplitudeResponse = amplitudeResponse;
        return this;
    }

}
