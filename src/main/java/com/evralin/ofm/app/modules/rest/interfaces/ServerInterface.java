/*
 * Declares two Retrofit GETs to caller-given URLs, each sending only a User-Agent header; one has
 * the body converted into ServerConfig.
 */
package com.evralin.ofm.app.modules.rest.interfaces;

import com.evralin.ofm.app.modules.rest.ServerConfig;
import com.squareup.okhttp.ResponseBody;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Streaming;
import retrofit.http.Url;

public interface ServerInterface {

	@GET
	Call<ServerConfig> getServerConfig (@Url String serverCfgUrl, @Header("User-Agent") String navigatorUserAgent);

	@GET
	@Streaming
	Call<ResponseBody> getFontFile (@Url String fontFileUrl, @Header("User-Agent") String userAgent);

}
