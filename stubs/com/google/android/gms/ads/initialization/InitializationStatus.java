/*
 * Stand-in for Google Mobile Ads' InitializationStatus. No ad service is reached; it carries
 * nothing.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
