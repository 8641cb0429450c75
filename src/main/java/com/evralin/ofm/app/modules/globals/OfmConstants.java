/*
 * Holds string constants for the routes the comments call Js triggers, plus font settings. Each
 * route is a fixed prefix joined with a path, and the custom-scheme set and the http set use the
 * same paths, so a route such as menu/show exists in both forms. Values ending in a slash or in
 * "?url=" are prefixes to which a caller appends a value, for example the target after the
 * external/openUrl route. Every field is a compile-time constant, so the class is never
 * instantiated for its values.
 */
package com.evralin.ofm.app.modules.globals;

/**
 * Constants for different use cases
 */
public class OfmConstants {

    //*******************************************************************************
    // Class variables
    //*******************************************************************************

    // base url
    public static final String
        BASE_URL_PREFIX = "ofm://",
        HTTP_BASE_URL_PREFIX = "http://ofm/"
            ;

    // Js trigger
    public static final String
        MENU_SHOW_SERVICE_URL = BASE_URL_PREFIX + "menu/show"
            , MENU_HIDE_SERVICE_URL = BASE_URL_PREFIX + "menu/hide"
            , MENU_TOGGLE_SERVICE_URL = BASE_URL_PREFIX + "menu/toggle"
            , MENU_UPDATE_SERVICE_URL = BASE_URL_PREFIX + "menu/update"
            , SPLASH_SCREEN_SHOW_SERVICE_URL = BASE_URL_PREFIX + "splashScreen/show"
            , SPLASH_SCREEN_HIDE_SERVICE_URL = BASE_URL_PREFIX + "splashScreen/hide"
            , USER_ADDED_SERVICE_URL = BASE_URL_PREFIX + "user/added/"
            , LOGIN_SERVICE_URL = BASE_URL_PREFIX + "login"
            , BUY_GOOGLE_SERVICE_URL = BASE_URL_PREFIX + "buy/google/"
            , GET_PACKAGES_SERVICE_URL = BASE_URL_PREFIX + "shop/getPackages/"
            , OPEN_EXTERNAL_SERVICE_URL = BASE_URL_PREFIX + "external/openUrl?url=";


    // Http Js trigger
    public static final String
            HTTP_MENU_SHOW_SERVICE_URL = HTTP_BASE_URL_PREFIX + "menu/show"
            , HTTP_MENU_HIDE_SERVICE_URL = HTTP_BASE_URL_PREFIX + "menu/hide"
            , HTTP_MENU_TOGGLE_SERVICE_URL = HTTP_BASE_URL_PREFIX + "menu/toggle"
            , HTTP_MENU_UPDATE_SERVICE_URL = HTTP_BASE_URL_PREFIX + "menu/update"
            , HTTP_SPLASH_SCREEN_SHOW_SERVICE_URL = HTTP_BASE_URL_PREFIX + "splashScreen/show"
            , HTTP_SPLASH_SCREEN_HIDE_SERVICE_URL = HTTP_BASE_URL_PREFIX + "splashScreen/hide"
            , HTTP_USER_ADDED_SERVICE_URL = HTTP_BASE_URL_PREFIX + "user/added/"
            , HTTP_LOGIN_SERVICE_URL = HTTP_BASE_URL_PREFIX + "login"
            , HTTP_BUY_GOOGLE_SERVICE_URL = HTTP_BASE_URL_PREFIX + "buy/google/"
            , HTTP_GET_PACKAGES_SERVICE_URL = HTTP_BASE_URL_PREFIX + "shop/getPackages/"
            , HTTP_OPEN_EXTERNAL_SERVICE_URL = HTTP_BASE_URL_PREFIX + "external/openUrl?url="
            , HTTP_FACEBOOK_CONNECT_SERVICE_URL = HTTP_BASE_URL_PREFIX + "facebook/connect"
            , HTTP_FACEBOOK_REGISTRATION_COMPLETED_SERVICE_URL = HTTP_BASE_URL_PREFIX + "facebook/registration-completed"
            , HTTP_FACEBOOK_USER_ALREADY_EXISTS_SERVICE_URL = HTTP_BASE_URL_PREFIX + "facebook/user-already-exists"
    ;

    /**
     * Custom-scheme versions of the connect, registration-completed and user-already-exists routes
     * from the http set. They are followed by bare names that are not built from either prefix, so
     * they cannot match a prefixed route.
     */
    public static final String
        FACEBOOK_CONNECT_SERVICE_URL = BASE_URL_PREFIX + "facebook/connect"
        , FACEBOOK_REGISTRATION_COMPLETED_SERVICE_URL = BASE_URL_PREFIX + "facebook/registration-completed"
        , FACEBOOK_USER_ALREADY_EXISTS_SERVICE_URL = BASE_URL_PREFIX + "facebook/user-already-exists"
        , RULES_SERVICE_URL = "AppGameRules"
        , TERMS_SERVICE_URL = "Terms"
        , BACK_TO_REGISTER_URL = "BackToRegister"
        , BACK_TO_LOGIN_SERVICE_URL = "BackToLogin"
    ;

    /**
     * Name of the font file, and the base location from which it is downloaded.
     */
    public static final String
        FONT_FILE_NAME = "ofm_custom.ttf"
        , FONT_DOWNLOAD_BASE = "http://v8.www.fonthost.example"
    ;
}
