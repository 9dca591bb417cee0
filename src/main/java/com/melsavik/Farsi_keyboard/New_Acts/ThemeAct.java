/*
 * Shows a two-column grid of 14 theme backgrounds and marks the one whose index is stored under
 * theme_pref as selected. It passes the list and that index to ThemesAdapter, which handles
 * picking a theme. The language flag chooses the Farsi title. As in the settings screen, onStart
 * redirects to the splash screen when the keyboard service has raised its flag.
 */
package com.melsavik.Farsi_keyboard.New_Acts;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.Farsi_keyboard.Adapter.ThemesAdapter;
import com.melsavik.Farsi_keyboard.Model.Model_Apps;
import com.melsavik.Farsi_keyboard.R;
import com.melsavik.Farsi_keyboard.SoftKeyboard_uni;
import com.melsavik.Farsi_keyboard.Utils.My_Shared;
import com.melsavik.Farsi_keyboard.ads.BannerAdManager;

import java.util.ArrayList;

public class ThemeAct extends AppCompatActivity {

    ImageView back_btn;

    TextView title_txtview;
    int myposition;
    public static boolean lang_;
    SharedPreferences sharedPreferences;


    /**
     * A position in this array is the theme index stored in preferences: index 0 is back1 and
     * index 13 is back14.
     */
    private int[] image_resources = new int[]{
            R.drawable.back1,
            R.drawable.back2,
            R.drawable.back3,
            R.drawable.back4,
            R.drawable.back5,
            R.drawable.back6,
            R.drawable.back7,
            R.drawable.back8,
            R.drawable.back9,
            R.drawable.back10,
            R.drawable.back11,
            R.drawable.back12,
            R.drawable.back13,
            R.drawable.back14,
    };


    RecyclerView recyclerView;
    GridLayoutManager recyclerViewLayoutManager;

    ArrayList<Model_Apps> arrayList = new ArrayList<>();
    /**
     * Static handle to the same default preferences, assigned in each onCreate.
     */
    public static SharedPreferences picturePathPref;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_layout);

        // banner
        new BannerAdManager(this).
                loadAdaptiveBanner(findViewById(R.id.ad_container_layout_id));

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        lang_ = sharedPreferences.getBoolean(getResources().getString(R.string.language_en), false);
        picturePathPref = PreferenceManager.getDefaultSharedPreferences(this);

        back_btn = findViewById(R.id.back_btn);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }

        });

        title_txtview = findViewById(R.id.title_txtview);

        if (lang_) {
            title_txtview.setText(getResources().getString(R.string.themes_farsi));
        }

        Model_Apps model_apps;
        // Defaults to 0 when unset. A stored index outside 0 to 13 leaves no item marked as
        // selected.
        myposition = My_Shared.getInstance().getIntValueFromPreference(getResources().getString(R.string.theme_pref), 0, getApplicationContext());

        for (int i = 0; i < image_resources.length; i++) {


            model_apps = new Model_Apps();
            model_apps.setimage_resouce(image_resources[i]);

            if (i == myposition) {
                model_apps.setBoolean_selected(true);
            } else {
                model_apps.setBoolean_selected(false);
            }
            arrayList.add(model_apps);
        }

        // The adapter gets the application context, this activity, and the current index read
        // again straight from the default preferences.
        ThemesAdapter adapter = new ThemesAdapter(getApplicationContext(),
               arrayList,this, sharedPreferences.getInt(getResources().getString(R.string.theme_pref), 0));

        recyclerView = findViewById(R.id.recycler_view1);
        // Span count 2 lays the 14 items out as 7 rows.
        recyclerViewLayoutManager = new GridLayoutManager(this, 2);


        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onStart() {
        // The same redirect as in the settings screen: clear the flag, open the splash screen and
        // finish this one.
        if (SoftKeyboard_uni.signalActiveForThem) {
            SoftKeyboard_uni.signalActiveForThem = false;
            Intent intent = new Intent(ThemeAct.this, Splaish_Act.class);
            startActivity(intent);
            finish();
        }


        super.onStart();
    }
}
