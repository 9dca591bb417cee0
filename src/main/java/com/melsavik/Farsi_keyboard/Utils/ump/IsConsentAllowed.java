/*
 * An immutable wrapper for one boolean, built by the consent flow and read through isAllowed.
 */
package com.melsavik.Farsi_keyboard.Utils.ump;

/**
 * The outcome of the consent request: whether ads may be requested.
 */
public final class IsConsentAllowed {
    private final boolean isAllowed;

    public IsConsentAllowed(boolean isAllowed) {
        this.isAllowed = isAllowed;
    }

    public boolean isAllowed() {
        return isAllowed;
    }
}
