/*
 * Builds and caches three Retrofit endpoint interfaces, for login, server and payment calls,
 * behind a lazily created singleton. Each gets its own OkHttpClient with redirects turned off and
 * an interceptor, so 3xx responses and their headers reach the interceptor instead of being
 * followed. The field initializers call the getters while the fields are still null, so all three
 * interfaces are built when the instance is created, not on first use. The base URL is read from
 * BaseUrl.current() at that moment, so an interface that is already built keeps the URL it got.
 */
package com.evralin.ofm.app.modules.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evralin.ofm.app.modules.connection.BaseUrl;
import com.evralin.ofm.app.modules.rest.interfaces.LoginInterface;
import com.evralin.ofm.app.modules.rest.interfaces.PaymentInterface;
import com.evralin.ofm.app.modules.rest.interfaces.ServerInterface;
import com.squareup.okhttp.OkHttpClient;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

/**
 * Wrapper class for all REST endpoint interfaces
 */
public class RestConfig {

    /**
     * Day-month-year, a literal T, 24-hour time and a numeric zone offset such as +0100.
     */
    public static final String DATE_FORMAT = "dd-MM-yyyy'T'HH:mm:ssZ";

    //----------------------------------------------------------
    // Members
    //----------------------------------------------------------

    private static RestConfig _instance;
    /**
     * Runs during construction while mLoginInterface is still null, so the getter builds the
     * client and this assignment stores the same object again.
     */
    private LoginInterface mLoginInterface = getLoginInterface();
    private ServerInterface mServerInterface = getServerInterface();
    private PaymentInterface mPaymentInterface = getPaymentInterface();

    //----------------------------------------------------------
    // Methods
    //----------------------------------------------------------

    public static RestConfig getInstance() {
        if (_instance == null) {
            _instance = new RestConfig();
        }
        return _instance;
    }

    public LoginInterface getLoginInterface() {
        if (mLoginInterface == null) {
            OkHttpClient okHttpClient = new OkHttpClient();
            // Because redirects are not followed, the Location and Set-Cookie headers of a login
            // redirect stay on this response, where ResponseInterceptor records them for
            // LoginCallbackController.
            okHttpClient.setFollowRedirects(false);
            // add interceptor for capturing the response and information
            okHttpClient.interceptors().add(new ResponseInterceptor());

            Gson gson = new GsonBuilder()
                    .setDateFormat(DATE_FORMAT)
                    .create();
            // Retrofit tries converter factories in the order they were added, so
            // StringConverterFactory gets the first chance and Gson handles what it declines.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BaseUrl.current())
                    .addConverterFactory(new StringConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(okHttpClient)
                    .build();
            // Wrapped so that performLogin and performFacebookLogin pass through the progress
            // step.
            mLoginInterface = new LoginProgressDecorator(retrofit.create(LoginInterface.class));
        }
        return mLoginInterface;
    }

    public ServerInterface getServerInterface() {
        if (mServerInterface == null) {
            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.setFollowRedirects(false);
            // add interceptor for capturing the response and information
            okHttpClient.interceptors().add(new ResponseInterceptor());

            Gson gson = new GsonBuilder()
                    .setDateFormat(DATE_FORMAT)
                    .create();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BaseUrl.current())
                    .addConverterFactory(new StringConverterFactory())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(okHttpClient)
                    .build();
            mServerInterface = retrofit.create(ServerInterface.class);
        }
        return mServerInterface;
    }

    public PaymentInterface getPaymentInterface() {
        if (mPaymentInterface == null) {
            OkHttpClient okHttpClient = new OkHttpClient();
            okHttpClient.setFollowRedirects(false);
            // add interceptor for capturing the response and information
            okHttpClient.interceptors().add(new PaymentResponseInterceptor());
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(BaseUrl.current())
                    .addConverterFactory(new StringConverterFactory())
                    .client(okHttpClient)
                    .build();
            mPaymentInterface = retrofit.create(PaymentInterface.class);
        }
        return mPaymentInterface;
    }

    public static String getJsActivated() {
        return "1";
    }

}
