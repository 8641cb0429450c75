/*
 * Loads the server config and the font file through the server interface and hands each response
 * to a ServerCallback, usually ServerCallbackController. It also loads remote images into
 * ImageViews through a Picasso instance that is built once. The instance uses its own OkHttp
 * client, with an image response interceptor and a small disk cache. setServerCallback must be
 * called before a config or font response arrives, since both are passed on without a null check.
 */
package com.evralin.ofm.app.modules.rest.controller;

import android.app.Activity;
import android.widget.ImageView;

import com.evralin.ofm.app.R;
import com.evralin.ofm.app.activities.AbstractBaseActivity;
import com.evralin.ofm.app.modules.connection.UserAgentUrl;
import com.evralin.ofm.app.modules.globals.DataHandler;
import com.evralin.ofm.app.modules.rest.CallbackDecorator;
import com.evralin.ofm.app.modules.rest.ImageResponseInterceptor;
import com.evralin.ofm.app.modules.rest.ServerConfig;
import com.evralin.ofm.app.modules.util.NetworkUtil;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.ResponseBody;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import java.io.File;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import timber.log.Timber;

public class ServerRestController extends RestController {
    private ServerCallback mServerCallback = null;
    /**
     * Stays null until the first downloadImage call with a non-empty URL; that call builds it, and
     * later calls reuse it.
     */
    private Picasso mPicasso = null;

    public ServerRestController() {
        super.init();
    }

    public void setServerCallback(ServerCallback serverCallback) {
        mServerCallback = serverCallback;
    }

    public void getServerConfig(final DataHandler.OnDataLoaded onDataLoaded) {
        Call<ServerConfig> call = mServerInterface.getServerConfig(SERVER_DOWNLOAD_URL, UserAgentUrl.current());

        call.enqueue(new CallbackDecorator<>(new Callback<ServerConfig>() {
            @Override
            public void onResponse(Response<ServerConfig> response, Retrofit retrofit) {
                // A 500 status goes to the global network error handling and the callback is
                // skipped. Any other status, including other errors, reaches the callback, with a
                // body that may be null.
                if(response.code() == 500){
                    NetworkUtil.getInstance().handleError();
                } else {
                    // Logs the parsed config at error level, whatever the status.
                    Timber.e("ServerConfig: " + response.body());
                    mServerCallback.onGetServerConfig(response, retrofit, onDataLoaded);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (t != null && t.getMessage() != null) {
                    Timber.e(t, t.getMessage());
                }
            }
        }));
    }

    /**
     * Downloads font file from server
     */
    public void getFontFile(String url, final AbstractBaseActivity activity) {
        Call<ResponseBody> call = mServerInterface.getFontFile(url, UserAgentUrl.current());
        // A transport failure is only logged. ServerCallbackController's reload happens only when
        // a response arrives with a missing body, or when writing the file fails.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Response<ResponseBody> response, Retrofit retrofit) {
                mServerCallback.onFontLoaded(response, retrofit, activity);
            }

            @Override
            public void onFailure(Throwable t) {
                if (t != null && t.getMessage() != null) {
                    Timber.e(t, t.getMessage());
                }
            }
        });
    }

    public void downloadImage(String url, Activity activity, ImageView view) {
        // An empty URL leaves the view untouched. A null URL would throw here, so callers must
        // pass a non-null value.
        if (!url.isEmpty()) {
            // The client, its cache in the "ofmCache" directory and the Picasso instance are built
            // on the first call and reused, so their threads are started only once.
            if (mPicasso == null) {
                OkHttpClient client = new OkHttpClient();
                client.interceptors().add(new ImageResponseInterceptor());
                // The cache holds at most 1024 * 1024 * 1 = 1,048,576 bytes. It lives under the
                // cache directory of the activity from the first call, and later activities reuse
                // it.
                client.setCache(new Cache(new File(activity.getCacheDir(), "ofmCache"), 1024 * 1024 * 1));

                OkHttpDownloader downloader = new OkHttpDownloader(client);
                Picasso.Builder customPicassoBuilder = new Picasso.Builder(activity.getApplicationContext());
                mPicasso = customPicassoBuilder.downloader(downloader).build();
            }
            // The same drawable serves as the placeholder while loading and as the image shown if
            // the load fails.
            mPicasso.load(url).placeholder(R.drawable.login_bg).error(R.drawable.login_bg).into(view);
        }
    }

    public interface ServerCallback {
        void onGetServerConfig(Response<ServerConfig> response, Retrofit retrofit, DataHandler.OnDataLoaded onDataLoaded);
        void onFontLoaded(Response<ResponseBody> response, Retrofit retrofit, AbstractBaseActivity activity);
    }
}
