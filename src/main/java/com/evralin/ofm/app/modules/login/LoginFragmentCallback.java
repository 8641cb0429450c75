/*
 * Single notification that carries no error detail.
 */
package com.evralin.ofm.app.modules.login;

public interface LoginFragmentCallback {
    void onError();
}
