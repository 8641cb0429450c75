package com.evralin.ofm.app.modules.rest;

import android.util.Log;

import com.evralin.ofm.app.modules.globals.OfmController;
import com.evralin.ofm.app.modules.util.NetworkUtil;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Records the cookies and redirect target of each response on the shared RestController.
 * RestConfig turns redirects off, so the 3xx Location reaches here.
 */
public class ResponseInterceptor implements Interceptor {

    //----------------------------------------------------------
    // Methods
    //----------------------------------------------------------

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Response response;

        try {
            response = chain.proceed(request);

            // check if the response contains cookies
            if (response.headers().get("Set-Cookie") != null
                    && !response.headers().get("Set-Cookie").isEmpty()) {
                // Stored only when the last Set-Cookie value is non-empty, and then every value is
                // passed on.
                OfmController.getRestController().setCookies(response.headers("Set-Cookie"));
            }

            if (response.headers().get("Location") != null) {
                // Without a Location header, the stored URL keeps its previous value.
                OfmController.getRestController().setUrl(response.headers().get("Location"));
            }

            // for debugging
            if (response.request().body() != null) {
                Log.e(this.getClass().toString(), "URL: " + response.request().body().toString());
            }
        } catch (Exception e) {
            NetworkUtil.getInstance().handleNetworkException(e);
            // Any exception sends the request once more, even one thrown after a response arrived.
            // A second failure leaves this method.
            response = chain.proceed(request);
        }
        return response;
    }
}
