/*
 * Requests Android runtime permissions and reports the result through a Kotlin function callback.
 * requestPermissions filters out the permissions already granted, then attaches a headless
 * RequestFragment that carries the rest in its arguments and the callback in a field. The fragment
 * asks the system in onCreate, receives the answer in onRequestPermissionsResult, removes itself
 * and invokes the callback.
 */
package com.melsavik.Farsi_keyboard.New_Acts;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runtime permissions with a callback (a Kotlin object: use INSTANCE). The request goes through a
 * small fragment added to the activity, which gets the user's answer itself, so the activity needs
 * no onRequestPermissionsResult of its own.
 */
public final class NewPermissions {

    public static final NewPermissions INSTANCE = new NewPermissions();

    private static final String FRAGMENT_TAG = "NewPermissions.request";

    private NewPermissions() {
    }

    /**
     * Asks for those of permissions not granted yet and calls callback once with whether all are
     * granted: at once when they already are (and always below Android 6, where install grants
     * them), otherwise when the user has answered.
     */
    public final void requestPermissions(ArrayList<String> permissions, Activity activity, Function1<? super Boolean, Unit> callback) {
        ArrayList<String> missing = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            callback.invoke(true);
            return;
        }
        // A finishing activity gets no request; its callback hears false at once.
        if (activity.isFinishing()) {
            callback.invoke(false);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(RequestFragment.ARG_PERMISSIONS, missing);
        fragment.setArguments(args);
        // The callback lives only in this field; the arguments Bundle carries just the permission
        // names.
        fragment.callback = callback;
        FragmentManager fm = activity.getFragmentManager();
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state, where commit would throw.
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * Headless fragment that makes one request and hands the outcome on, then removes itself.
     */
    public static class RequestFragment extends Fragment {
        static final String ARG_PERMISSIONS = "permissions";
        /**
         * Checked in onRequestPermissionsResult, so results with any other request code that reach
         * this fragment are ignored.
         */
        private static final int REQUEST_CODE = 77;

        Function1<? super Boolean, Unit> callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The request is made only on first creation; a fragment recreated from saved state
            // does not ask again.
            if (savedInstanceState == null) {
                ArrayList<String> list = getArguments().getStringArrayList(ARG_PERMISSIONS);
                requestPermissions(list.toArray(new String[0]), REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // An empty result means the request was cancelled: nothing was granted.
            boolean granted = grantResults.length > 0;
            // A single denial makes the result false: two grants and one denial give false.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            Function1<? super Boolean, Unit> cb = callback;
            // The field is cleared before the callback is invoked, so a second result for the same
            // fragment finds no callback and does nothing.
            callback = null;
            // The fragment removes itself so that it does not stay attached to the activity after
            // it has answered.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (cb != null) {
                cb.invoke(granted);
            }
        }
    }
}
