/*
 * OkHttp interceptor that passes each request on unchanged, stores the response's Set-Cookie
 * values on the shared RestController, and reports any IOException to NetworkUtil before
 * rethrowing it, so the caller still sees the failure.
 */
package com.evralin.ofm.app.modules.rest;

import com.evralin.ofm.app.modules.globals.OfmController;
import com.evralin.ofm.app.modules.util.NetworkUtil;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Keeps the session cookies of payment responses on the shared RestController and hands request
 * failures to NetworkUtil.
 */
public class PaymentResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            Response response = chain.proceed(request);
            // setCookies is called only when the response carries at least one Set-Cookie header,
            // so a cookie-less response leaves whatever was stored before untouched.
            if (!response.headers("Set-Cookie").isEmpty()) {
                OfmController.getRestController().setCookies(response.headers("Set-Cookie"));
            }
            return response;
        } catch (IOException e) {
            NetworkUtil.getInstance().handleNetworkException(e);
            throw e;
        }
    }
}
