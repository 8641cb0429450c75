/*
 * Wraps a Retrofit callback and runs a progress-hiding step before passing the response or the
 * failure on, unchanged, to the wrapped callback. The hiding step only writes a debug log.
 */
package com.evralin.ofm.app.modules.rest;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import timber.log.Timber;

public class CallbackDecorator<T> implements Callback<T> {

    //----------------------------------------------------------
    // Members
    //----------------------------------------------------------

    private Callback<T> mDecoratedCallback;

    //----------------------------------------------------------
    // Constructors
    //----------------------------------------------------------

    public CallbackDecorator(Callback<T> callback) {
        this.mDecoratedCallback = callback;
    }

    //----------------------------------------------------------
    // Methods
    //----------------------------------------------------------

    @Override
    public void onResponse(Response<T> response, Retrofit retrofit) {
        // Hiding comes first, so it has already happened even if the wrapped callback then throws.
        hideProgress();
        mDecoratedCallback.onResponse(response, retrofit);
    }

    @Override
    public void onFailure(Throwable t) {
        hideProgress();
        mDecoratedCallback.onFailure(t);
    }

    /**
     * Both paths call this, so success and failure end the progress in the same way.
     */
    private void hideProgress() {
        // hide progress
        Timber.d("Hide Progress");
    }
}
