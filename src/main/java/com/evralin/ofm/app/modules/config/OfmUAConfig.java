/*
 * Builds the Urban Airship options: production and development key pairs plus the GCM sender id.
 * inProduction is true in release builds only, so Airship uses the production pair there and the
 * development pair in debug builds.
 */
package com.evralin.ofm.app.modules.config;

import com.evralin.ofm.app.BuildConfig;
import com.urbanairship.AirshipConfigOptions;

/**
 * Urban Airship options of the app.
 */
public class OfmUAConfig {
    private static final String UA_APP_KEY = "YOUR_UA_APP_KEY";
    private static final String UA_APP_SECRET = "YOUR_UA_APP_SECRET";
    private static final String UA_APP_KEY_DEV = "YOUR_UA_APP_KEY_DEV";
    private static final String UA_APP_SECRET_DEV = "YOUR_UA_APP_SECRET_DEV";
    private static final String GCM_SENDER = "YOUR_GCM_SENDER_ID";

    public static AirshipConfigOptions getOptions() {
        AirshipConfigOptions options = new AirshipConfigOptions();
        options.productionAppKey = UA_APP_KEY;
        options.productionAppSecret = UA_APP_SECRET;
        options.developmentAppKey = UA_APP_KEY_DEV;
        options.developmentAppSecret = UA_APP_SECRET_DEV;
        options.gcmSender = GCM_SENDER;
        // Follows the build type, so switching between the two key pairs needs no code change.
        options.inProduction = !BuildConfig.DEBUG;
        return options;
    }
}
