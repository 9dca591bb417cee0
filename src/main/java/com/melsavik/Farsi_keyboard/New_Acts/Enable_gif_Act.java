/*
 * Plays the enable_keyboard animation over a transparent window for two seconds, then opens the
 * system input method settings and closes. While it runs, back presses and taps on the layout do
 * nothing.
 */
package com.melsavik.Farsi_keyboard.New_Acts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.melsavik.Farsi_keyboard.R;

public class Enable_gif_Act extends Activity {
    ImageView test;
    RelativeLayout main_layout;


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_gif_en);
        try {
            // If the window cannot be made transparent, the error is ignored and the layout still
            // shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        } catch (Exception e) {
        }

        test = findViewById(R.id.imagetest);

        Glide.with(getApplicationContext()).load(R.raw.enable_keyboard).into(test);

        // After 2000 ms the settings screen is started first, then this activity finishes and
        // leaves that screen in front.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                startIntent();


                finish();
            }

        }, 2000);


        main_layout = findViewById(R.id.main_layout);
        // Swallow clicks on the overlay
        main_layout.setOnClickListener(view -> {
        });


    }


    /**
     * This empty override keeps a back press from closing the screen before the delay ends.
     */
    @Override
    public void onBackPressed() {

    }

    private void startIntent() {
        startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), 0);
    }

}
