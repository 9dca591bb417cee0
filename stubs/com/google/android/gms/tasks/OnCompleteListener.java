/*
 * Stand-in for Google Play services' OnCompleteListener. No service is reached.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
