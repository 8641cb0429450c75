/*
 * Declares two Retrofit calls to a caller-given URL, both sending Cookie and User-Agent headers
 * and typing the body as String: a bare GET, and a form-encoded POST whose orderId, signature and
 * json arguments go out as the transactionId, dataSignature and purchaseData fields.
 */
package com.evralin.ofm.app.modules.rest.interfaces;

import retrofit.Call;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Url;

public interface PaymentInterface {

	@GET
	Call<String> queryServerPaymentPackages (
			@Url String authServer,
			@Header("Cookie") String authCookie,
			@Header("User-Agent") String navigatorUserAgent
	);

	@POST
	@FormUrlEncoded
	Call<String> consumePurchase (
			@Url String authServer,
			@Header("Cookie") String authCookie,
			@Header("User-Agent") String navigatorUserAgent,
			@Field("transactionId") String orderId,
			@Field("dataSignature") String signature,
			@Field("purchaseData") String json
	);
}
