/*
 * Stand-in for the User Messaging Platform's FormError. No consent service is reached, so none is
 * ever produced.
 */
package com.google.android.ump;

public final class FormError {
    private final String message;

    private FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
