/*
 * Checks the microphone permission and finishes at once when it is already granted; otherwise it
 * drives a request-and-retry loop. mypermissions is the entry point. It is re-entered after a
 * grant and from the dialog's Allow button, so a successful path ends in its granted branch. A
 * denial, or a true ALLOWED flag in the camera_pref preferences, shows a non-cancelable alert
 * whose Don't Allow button finishes with dontallow set.
 */
package com.melsavik.Farsi_keyboard.New_Acts;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melsavik.Farsi_keyboard.R;

/**
 * Asks for RECORD_AUDIO and finishes once it is granted or the user picks "Don't Allow". The
 * outcome is left in PermissionConstant.
 */
public class Permisson extends Activity {
    public static final String CAMERA_PREF = "camera_pref";
    public static final String ALLOW_KEY = "ALLOWED";
    public static final int MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 100;
    RelativeLayout main_layout;
    ImageView test;
    boolean mainact = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_activity);

        try {
            Bundle extras = getIntent().getExtras();
            mainact = extras.getBoolean(getResources().getString(R.string.mainAct));
        } catch (Exception e) {
            mainact = false;
        }


        mypermissions();

        main_layout = findViewById(R.id.main_layout);
        main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }


    private void mypermissions() {

        // The granted branch covers both an earlier grant and the re-entry from
        // onRequestPermissionsResult. dontallow is reset here so an earlier refusal does not stay
        // recorded after a grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            PermissionConstant.Permission = true;
            PermissionConstant.dontallow = false;
            finish();

        } else {
            marshmallow_permission_RECORD_AUDIO();
        }

    }


    private void marshmallow_permission_RECORD_AUDIO() {

        if (ContextCompat.checkSelfPermission(Permisson.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // When the stored ALLOWED flag is true, the system prompt is skipped and the
            // explanatory alert is shown directly.
            if (getFromPref(Permisson.this, ALLOW_KEY)) {
                showSettingsAlert(getResources().getString(R.string.audio_permission_dialoug_message), false);
                PermissionConstant.Permission = false;

            } else if (ContextCompat.checkSelfPermission(Permisson.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // Both branches make the same request, so the rationale check does not change what
                // the user sees here.
                if (ActivityCompat.shouldShowRequestPermissionRationale(Permisson.this, Manifest.permission.RECORD_AUDIO)) {
                    ActivityCompat.requestPermissions(Permisson.this, new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
                } else {
                    ActivityCompat.requestPermissions(Permisson.this, new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
                }
            }
        }

    }


    /**
     * Reads from the camera_pref file, not the default preferences. An absent key reads as false,
     * which leads to the normal system prompt.
     */
    public static Boolean getFromPref(Context context, String key) {
        SharedPreferences myPrefs = context.getSharedPreferences(CAMERA_PREF, Context.MODE_PRIVATE);
        return (myPrefs.getBoolean(key, false));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_RECORD_AUDIO) {
            // An empty grantResults, which the platform returns when a request is interrupted,
            // falls into the denial branch.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                PermissionConstant.Permission = true;
                mypermissions();
            } else {
                PermissionConstant.Permission = false;

                showSettingsAlert(getResources().getString(R.string.audio_permission_dialoug_message), false);
            }
        }
    }


    private void showSettingsAlert(String msgg, Boolean cancel) {
        AlertDialog alertDialog = new AlertDialog.Builder(Permisson.this).create();

        alertDialog.setTitle("Alert");
        // Not cancelable, so the dialog can only be left through one of its two buttons.
        alertDialog.setCancelable(false);
        alertDialog.setMessage(msgg);

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Don't Allow",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PermissionConstant.dontallow = true;
                        finish();
                    }
                });

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Allow",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Re-runs the whole check. It finishes if the permission is now granted;
                        // otherwise it asks again, which can bring this alert back.
                        mypermissions();
                    }
                });

        alertDialog.show();
    }

}
