/*
 * Sends analytics for the registration flow. Screen views go to the activity's Google Analytics
 * tracker and are dispatched at once, while three funnel events take their event names from the
 * server data handler's Amplitude event configuration and are logged through Amplitude, one of
 * them with caller-supplied properties. The class keeps no state of its own.
 */
package com.evralin.ofm.app.modules.globals;

import com.amplitude.api.Amplitude;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.evralin.ofm.app.activities.AbstractBaseActivity;

import org.json.JSONObject;

import timber.log.Timber;

public class TrackingHandler {

    public void sendAnalyticsScreen(String screenName, AbstractBaseActivity baseActivity) {
        baseActivity.getAppTracker().setScreenName(screenName);
        baseActivity.getAppTracker().send(
            new HitBuilders.ScreenViewBuilder().build());
        // Pushes queued hits out now instead of waiting for the next scheduled dispatch.
        GoogleAnalytics.getInstance(baseActivity.getApplicationContext()).dispatchLocalHits();
        Timber.d("Send Screen: " + screenName);
    }

    public void sendFirstVisitEvent() {
        sendAmplitudeEvent(OfmController.getServerDataHandler().getAmplitudeEvents().getRegistrationFormViewed());
    }

    public void sendServerChosenEvent(JSONObject eventProperties) {
        sendAmplitudeEvent(OfmController.getServerDataHandler().getAmplitudeEvents().getRegistrationServerChosen(),eventProperties);
    }

    public void sendRegistrationClickedEvent() {
        sendAmplitudeEvent(OfmController.getServerDataHandler().getAmplitudeEvents().getRegistrationCtaPlayForFree());
    }

    private void sendAmplitudeEvent(String eventName) {
        sendAmplitudeEvent(eventName, null);
    }
    /**
     * A null property object logs the bare event, and the debug line then leaves the properties
     * out, because calling toString on null would throw.
     */
    private void sendAmplitudeEvent(String eventName, JSONObject eventProperties) {
        if (eventProperties != null) {
            Amplitude.getInstance().logEvent(eventName, eventProperties);
            Timber.d("Send Event: " + eventName + "with property: " + eventProperties.toString());
        } else {
            Amplitude.getInstance().logEvent(eventName, null);
            Timber.d("Send Event: " + eventName);
        }
    }
}
