/*
 * Shows an animated hint over a transparent window, then after two seconds opens the system
 * keyboard picker and closes itself. Back is ignored, so the screen stays until the timer fires.
 */
package com.melsavik.Farsi_keyboard.New_Acts;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.melsavik.Farsi_keyboard.R;

public class Select_gif_Act extends Activity {

    RelativeLayout main_layout;
    ImageView test;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_gif_en);
        try {
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        } catch (Exception ex) {
        }

        test = findViewById(R.id.imagetest);

        Glide.with(getApplicationContext()).load(R.raw.select_keyboard).into(test);


        // Handler() binds to this thread's looper, which in onCreate is the main one, so the
        // picker opens on the UI thread after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                startIntent();
                finish();

            }
        }, 2000);


        main_layout = findViewById(R.id.main_layout);
        // An empty listener makes the layout take taps without doing anything.
        main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public void onBackPressed() {


    }


    private void startIntent() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showInputMethodPicker();

    }
}
