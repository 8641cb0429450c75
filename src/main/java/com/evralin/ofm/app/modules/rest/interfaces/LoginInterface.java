/*
 * Declares Retrofit calls, each to a caller-given URL with a User-Agent header and the body typed
 * as String: a bare GET, and two form-encoded POSTs that also send a Cookie header and the entries
 * of a caller-supplied map as form fields.
 */
package com.evralin.ofm.app.modules.rest.interfaces;

import java.util.Map;

import retrofit.Call;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Url;

public interface LoginInterface {

	@POST
	@FormUrlEncoded
	Call<String> performLogin(
			@Url String loginUrl,
			@Header("Cookie") String authCookie,
			@Header("User-Agent") String navigatorUserAgent,
			@FieldMap Map fields
	);

	@GET
	Call<String> loginFirstConnectivity(
			@Header("User-Agent") String navigatorUserAgent,
			@Url String url
	);

	@POST
	@FormUrlEncoded
	Call<String> performFacebookLogin(
			@Url String loginUrl,
			@Header("Cookie") String authCookie,
			@Header("User-Agent") String navigatorUserAgent,
			@FieldMap Map fields
	);
}
