/*
 * Plugs into Retrofit so that String request and response bodies are sent and read as raw text.
 * All other types are left to the other converter factories.
 */
package com.evralin.ofm.app.modules.rest;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit.Converter;

final class StringConverterFactory extends Converter.Factory {
    /**
     * Has no charset parameter, so OkHttp encodes request strings as UTF-8.
     */
    private static final MediaType MEDIA_TYPE = MediaType.parse("text/plain");

    @Override
    public final Converter<ResponseBody, ?> fromResponseBody(final Type type, Annotation[] annotations) {
        // Returning null for any type other than String tells Retrofit this factory does not
        // handle that type, so it tries the next factory.
        return String.class.equals(type) ? new Converter<ResponseBody, String>() {
            public String convert(ResponseBody value) throws IOException {
                // Reads the whole body into one String. The charset comes from the response's
                // Content-Type and falls back to UTF-8.
                return value.string();
            }
        } : null;
    }

    @Override
    public final Converter<?, RequestBody> toRequestBody(Type type, Annotation[] annotations) {
        return String.class.equals(type) ? new Converter<String, RequestBody>() {
            public RequestBody convert(String value) throws IOException {
                // Sends the String as the entire request body, labelled text/plain.
                return RequestBody.create(MEDIA_TYPE, value);
            }
        } : null;
    }
}
