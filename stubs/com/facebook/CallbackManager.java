/*
 * Stand-in for the Facebook SDK (a sign-in service, not rebuilt here). No network is used: the
 * sign-in token, user id and e-mail come from the system properties facebook.token, facebook.id and facebook.email of
 * the run; without a token a login attempt reports cancel.
 */
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** Receives the activity result of one request code. */
    interface ResultCallback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    class Factory {
        public static CallbackManager create() {
            return new Impl();
        }
    }

    class Impl implements CallbackManager {
        private final Map<Integer, ResultCallback> mCallbacks = new HashMap<>();

        public void registerCallback(int requestCode, ResultCallback callback) {
            mCallbacks.put(requestCode, callback);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            ResultCallback callback = mCallbacks.get(requestCode);
            return callback != null && callback.onActivityResult(resultCode, data);
        }
    }
}
