/*
 * Maps error type strings to LoginError constants; FB_ACCOUNT_NOT_CONNECTED is the only constant.
 */
package com.evralin.ofm.app.modules.login;

import timber.log.Timber;

public enum LoginError {

    FB_ACCOUNT_NOT_CONNECTED("facebook_not_added");

    private String _type;

    private LoginError(String type) {
        _type = type;
    }

    /**
     * Searches the values linearly. When nothing matches, including a null type, it logs through
     * Timber and returns null, so callers must handle null.
     */
    public static LoginError fromType(String type) {
        LoginError result = null;

        for (LoginError error : LoginError.values()) {
            if (error._type.equals(type)) {
                result = error;
                break;
            }
        }

        if (result == null) {
            Throwable throwable = new Throwable(new RuntimeException("No LoginError for type: " +
                    type + " found;"));
            Timber.e(throwable, throwable.getMessage());
        }

        return result;
    }
}
