/*
 * Receives the results of ServerRestController's requests and acts on them. A server config
 * response is passed straight to the loader's listener. A font response is written to the app's
 * files directory on a new thread, registered with FontUtil, and the drawer is refreshed
 * afterwards. If the response or its body is missing, or reading or writing fails, DataHandler is
 * asked to load the font again.
 */
package com.evralin.ofm.app.modules.rest;

import android.util.Log;

import com.evralin.ofm.app.activities.AbstractBaseActivity;
import com.evralin.ofm.app.modules.globals.DataHandler;
import com.evralin.ofm.app.modules.globals.OfmConstants;
import com.evralin.ofm.app.modules.globals.OfmController;
import com.evralin.ofm.app.modules.rest.controller.ServerRestController;
import com.evralin.ofm.app.modules.util.FontUtil;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.io.IOUtils;

import retrofit.Response;
import retrofit.Retrofit;

public class ServerCallbackController implements ServerRestController.ServerCallback {
    /**
     * Holds only the thread started by the latest onFontLoaded call; each call replaces it, and it
     * stays null until a font body arrives.
     */
    private Thread mFileWriterThread;

    /**
     * Lets a caller reach the font writer thread, for example to join it. It returns null if no
     * write has started yet.
     */
    public Thread getFileWriterThread() {
        return mFileWriterThread;
    }

    @Override
    public void onGetServerConfig(Response<ServerConfig> response, Retrofit retrofit, DataHandler.OnDataLoaded listener) {
        if (listener != null) {
            // Passes whatever body the response holds, with no check for null or status. In this
            // it differs from onFontLoaded, which checks the body first.
            listener.onDataLoaded(response.body());
        }
    }

    /**
     * Callback for the async font download
     * Writes the font to the files directory and registers it, or reloads the font if nothing arrived
     *
     * @param response        The response
     * @param activity        The activity to access the View
     */
    @Override
    public void onFontLoaded(final Response<ResponseBody> response, Retrofit retrofit, final AbstractBaseActivity activity) {
        if (response != null && response.body() != null) {
            // Reading the body and writing the file run on a new thread, not on the thread that
            // delivered the callback.
            mFileWriterThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    FileOutputStream outStream = null;
                    try {
                        File dataDir = activity.getApplicationContext().getFilesDir();
                        File newFontFile = new File(dataDir, OfmConstants.FONT_FILE_NAME);
                        outStream = new FileOutputStream(newFontFile);
                        // Reads the whole font into memory before any of it is written.
                        byte[] in = response.body().bytes();
                        IOUtils.write(in, outStream);
                        // Closed here, before the font is registered, so the file on disk is
                        // complete when FontUtil reads it.
                        IOUtils.closeQuietly(outStream);

                        FontUtil.addTypeFace(newFontFile, OfmConstants.FONT_FILE_NAME);
                        OfmController.getViewManager().updateDrawer();
                    } catch (IOException e) {
                        Log.e(getClass().toString(), e.getMessage());
                        // On any IOException the download is started again through DataHandler,
                        // the same as when no body arrives.
                        DataHandler.getInstance().reloadFont();
                    } finally {
                        // Also closes the stream when reading or writing failed.
                        IOUtils.closeQuietly(outStream);
                    }
                }
            });

            mFileWriterThread.start();
        } else {
            // Reached when the response or its body is null. Nothing is written, and the font is
            // requested again.
            DataHandler.getInstance().reloadFont();
        }
    }
}
