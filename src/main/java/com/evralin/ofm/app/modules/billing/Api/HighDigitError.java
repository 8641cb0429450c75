package com.evralin.ofm.app.modules.billing.Api;

/**
 * The errors that the game server's consume endpoint reports under high_digit_errors.
 */
public enum HighDigitError {
    PAYMENT_ALLOCATION_ALREADY_EXISTS,
    PAYMENT_FAILED,
    PURCHASE_DATA_NO_JSON,
    SIGNATURE_INVALID,
    UNKNOWN_ERROR;

    /**
     * Null for null; a value the app does not know counts as UNKNOWN_ERROR.
     */
    public static HighDigitError fromString(String value) {
        if (value == null) {
            return null;
        }
        for (HighDigitError error : values()) {
            if (error.name().equalsIgnoreCase(value)) {
                return error;
            }
        }
        return UNKNOWN_ERROR;
    }
}
