package com.evralin.ofm.app.modules.util;

/**
 * Interface for classes that want to receive network events
 */

public interface NetworkEventListener {
    /**
     * onConnected and onNotConnected arrive on the main thread after an analysis, but on the
     * caller's thread from addReceiver.
     */
    void onConnected();
    void onNotConnected();

    void onMenuError();
    void onError();

    void onReInit();
    void onNetworkException(Exception e);

    void onNoConnectionWhileAttemptingAction();
}
