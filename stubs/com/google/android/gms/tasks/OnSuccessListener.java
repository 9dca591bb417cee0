/*
 * Stand-in for Google Play services' OnSuccessListener. No service is reached.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
