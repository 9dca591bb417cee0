/*
 * Hosts one text field for trying out the keyboard, with buttons to show, hide, clear and copy its
 * text. The keyboard is forced up on creation, hidden on pause and back, and requested again 100
 * ms after each resume. The upp flag records the last show or hide request, so the up and down
 * buttons act only on a change. A stored boolean picks Farsi or English for the locale and the
 * toast messages.
 */
package com.melsavik.Farsi_keyboard.New_Acts;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.melsavik.Farsi_keyboard.R;
import com.melsavik.Farsi_keyboard.SoftKeyboard_uni;

import java.util.Locale;

public class TypingAct extends AppCompatActivity {


    ImageView back_btn;
    public EditText typing_tv;
    ImageView copy, cross, up, down;

    /**
     * Set true in onCreate, onStart, onRestart and onResume, and false in onPause, onStop and
     * onDestroy; being static, it can be read without a reference to the activity.
     */
    public static boolean runningActivity;


    /**
     * Tracks the last request made, not whether the input method actually appeared: true after
     * up_keyboard or the delayed show in onResume, false after down_keyboard.
     */
    public boolean upp = true;
    boolean lang_;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        runningActivity = true;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(TypingAct.this);
        // Read here so the copy toasts have a language before onResume refreshes it; true selects
        // the Farsi strings.
        lang_ = sharedPreferences.getBoolean(getResources().getString(R.string.language_en), false);


        setContentView(R.layout.typing_layout);

        back_btn = findViewById(R.id.back_btn);
        typing_tv = findViewById(R.id.typing_tv);
        typing_tv.setHint(R.string.enjoy_russian_keyboard);
        typing_tv.setHintTextColor(getResources().getColor(R.color.Silver));

        up = findViewById(R.id.up);
        down = findViewById(R.id.down);
        copy = findViewById(R.id.copy);
        cross = findViewById(R.id.cross);


        up_keyboard();
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typing_tv.performClick();
                // The click is always forwarded to the field, but the forced show runs only when
                // the keyboard was last hidden.
                if (!upp) {
                    up_keyboard();
                }
            }
        });
        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (upp)
                    down_keyboard();
            }
        });

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typing_tv.setText("");
            }
        });

        copy.setOnClickListener(view -> {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip is set before the length check, so copying an empty field still replaces
            // the clipboard with empty text and then shows the type message instead of copied.
            ClipData clip = ClipData.newPlainText("text", typing_tv.getText());
            clipboard.setPrimaryClip(clip);
            if (typing_tv.getText().toString().length() > 0) {
                if (lang_) {
                    Toast.makeText(this, R.string.copied_fa, Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(this, R.string.copied, Toast.LENGTH_SHORT).show();
            } else {
                if (lang_) {
                    Toast.makeText(this, R.string.tytpe_fa, Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(this, R.string.tytpe, Toast.LENGTH_SHORT).show();
            }

        });


        typing_tv.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        back_btn.setOnClickListener(view -> onBackPressed());

    }

    /**
     * Focus goes to the field before showSoftInput so the input method attaches to it; SHOW_FORCED
     * asks for the keyboard to stay up until it is hidden explicitly.
     */
    public void up_keyboard() {

        typing_tv.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(typing_tv, InputMethodManager.SHOW_FORCED);
        upp = true;
    }

    @Override
    protected void onDestroy() {
        runningActivity = false;
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        runningActivity = true;
        super.onRestart();
    }

    @Override
    protected void onStart() {
        runningActivity = true;
        // The flag is cleared before Splaish_Act is opened, so each signal causes only one
        // redirect; this activity then finishes.
        if (SoftKeyboard_uni.signalActiveForThem) {
            SoftKeyboard_uni.signalActiveForThem = false;
            Intent intent = new Intent(TypingAct.this, Splaish_Act.class);
            startActivity(intent);
            finish();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        runningActivity = false;
        super.onStop();
    }

    /**
     * Hides the input through the field's window token; the down button, onPause and onBackPressed
     * call this.
     */
    public void down_keyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(typing_tv.getWindowToken(), 0);
        upp = false;

    }

    @Override
    protected void onPause() {
        runningActivity = false;
        super.onPause();
        down_keyboard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        runningActivity = true;

        // A true preference maps to the fa locale and false to en.
        if (sharedPreferences.getBoolean(this.getString(R.string.language_en), false)) {
            lang_ = true;
            setLocale("fa");
        } else {
            lang_ = false;
            setLocale("en");
        }

        // Runs 100 ms later on the field's message queue rather than at once, and uses
        // SHOW_IMPLICIT instead of the forced flag; upp is set only when it runs.
        typing_tv.postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(typing_tv, InputMethodManager.SHOW_IMPLICIT);
            upp = true;
        }, 100);


    }


    /**
     * Replaces the locale in the Resources configuration, then calls onConfigurationChanged
     * directly so the header and hint strings reload in the new language.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        onConfigurationChanged(conf);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        TextView header_tv = findViewById(R.id.header_tv);
        EditText typing_tv = findViewById(R.id.typing_tv);
        header_tv.setText(getResources().getText(R.string.test));
        typing_tv.setHint(getResources().getText(R.string.enjoy_russian_keyboard));
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onBackPressed() {
        // Hides the keyboard only if it was last shown, then finishes without calling the
        // superclass handler.
        if (upp) {
            down_keyboard();
        }
        finish();
    }

    private void restartActivity() {
        // Clears the static set flag on Settings_Act_uni, then relaunches this same intent with no
        // transition animation.
        Settings_Act_uni.set = false;
        Intent intent = this.getIntent();
        this.finish();
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        this.startActivity(intent);
    }
}
