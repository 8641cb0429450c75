/*
 * Stand-in for the Urban Airship SDK (a push service, not served here). takeOff runs the ready
 * callback with an airship whose push manager keeps the notification factory, the user
 * notification flag and a channel id created once per install.
 */
package com.urbanairship;

public class AirshipConfigOptions {
    public String developmentAppKey;
    public String developmentAppSecret;
    public String productionAppKey;
    public String productionAppSecret;
    public String gcmSender;
    public boolean inProduction;
}
