/*
 * Shows theme preview images in a RecyclerView and lets the user pick one to apply. Binding puts a
 * checked box on the row whose index equals check. Tapping an image compares its index with the
 * theme index read through My_Shared, and when they differ showCustomDialog asks for confirmation.
 * Confirming goes through the interstitial controller, whose callback moves the check mark, writes
 * the chosen index and image resource to several preference stores, flags the models and shows a
 * toast. The callback reads mSharedPreferences and lang_, which onCreateViewHolder loads, so
 * holders must be created before a theme can be applied.
 */
package com.melsavik.Farsi_keyboard.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melsavik.Farsi_keyboard.Model.Model_Apps;
import com.melsavik.Farsi_keyboard.New_Acts.ThemeAct;
import com.melsavik.Farsi_keyboard.R;
import com.melsavik.Farsi_keyboard.Utils.My_Shared;
import com.melsavik.Farsi_keyboard.ads.MyInterstitialController;
import com.melsavik.Farsi_keyboard.ads.MyPrefHelper;

import java.util.ArrayList;
import java.util.Locale;

public class ThemesAdapter extends RecyclerView.Adapter<ThemesAdapter.ViewHolder> {
    ArrayList<Model_Apps> al_themes;
    Context context;
    /**
     * Adapter index of the row drawn with a checked box. The apply callback skips refreshing the
     * old row when this is negative.
     */
    int check;
    ArrayList<String> arrayList;
    boolean chek = true;
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Static flag re-read from the language_en preference in each onCreateViewHolder call. It
     * picks which of two toast strings the apply callback shows.
     */
    public static boolean lang_;
    ThemesAdapter.ViewHolder viewHolder1;

    MyPrefHelper myPrefHelper;

    Activity activity;

    public ThemesAdapter(Context context, ArrayList<Model_Apps> al_themes, Activity activity, int check) {
        arrayList = new ArrayList<String>();
        this.al_themes = al_themes;
        this.check = check;
        this.context = context;
        this.activity = activity;
        myPrefHelper = MyPrefHelper.getPrefIns(context);


    }


    /**
     * Holds the preview image and the checkbox found in rowlayout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_image;
        CheckBox chekboz;

        public ViewHolder(View itemView) {
            super(itemView);
            chekboz = itemView.findViewById(R.id.chekboz);
            iv_image = itemView.findViewById(R.id.iv_image);
        }
    }

    @Override
    public ThemesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Log.e("themes", "onCreateViewHolder: ");
        // Runs before inflation on every holder creation, so strings resolved later through
        // context.getResources() use the stored language. This covers the toasts and the dialog
        // text.
        changeLanguage();

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rowlayout, parent, false);

        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        lang_ = mSharedPreferences.getBoolean(context.getResources().getString(R.string.language_en), false);


         viewHolder1 = new ViewHolder(view);
        return viewHolder1;


    }

    @Override
    public void onBindViewHolder(ViewHolder Vholder, int position) {
        Log.e("themes", "onBindViewHolder: ");
        // getimage_resouce is treated as a drawable resource id here, in the dialog background and
        // in the picturePath preference.
        Glide.with(context).load(al_themes.get(position).getimage_resouce()).into(Vholder.iv_image);


        // Only one index can match check, so rebinding after an apply clears the old mark and sets
        // the new one.
        if (position == check) {
            Vholder.chekboz.setChecked(true);
        } else {
            Vholder.chekboz.setChecked(false);
        }


        Vholder.chekboz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Undo the toggle so the checkbox only reflects the applied theme
                Vholder.chekboz.setChecked(!Vholder.chekboz.isChecked());
            }
        });


        Vholder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Log.e("themes", "onClick: ");

                // The stored index defaults to 0. With nothing saved, tapping the first theme
                // counts as already applied and only the toast appears.
                if (My_Shared.getInstance().getIntValueFromPreference(context.getResources().getString(R.string.theme_pref), 0, context) != position)
                    showCustomDialog(position, Vholder);
                else
                    Toast.makeText(context, context.getResources().getString(R.string.already), Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Sets the JVM default locale and the context's resource configuration to Farsi when the
     * language_en preference is true, and to English otherwise.
     */
    void changeLanguage() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        boolean lang_fa = sharedPreferences.getBoolean(context.getResources().getString(R.string.language_en), false);
        if (lang_fa) {


            Locale locale = new Locale("fa");
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());


        } else {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            context.getResources().updateConfiguration(configuration, context.getResources().getDisplayMetrics());
        }

    }


    /**
     * Builds a title-less dialog that shows the theme's image on a transparent, full-width,
     * centered window. txtExitYes only dismisses it. txtApply applies position, and Vholder
     * supplies the adapter position used for the check mark.
     */
    public void showCustomDialog(final int position, ViewHolder Vholder) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.custom_apply_theme_confirmation_app, null, false);
        ImageView imageView = view.findViewById(R.id.theme_image);
        imageView.setBackgroundResource(al_themes.get(position).getimage_resouce());


        // This changes the host activity's window, not the dialog's.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        View textExitYes, textApply;
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);

        textExitYes = view.findViewById(R.id.txtExitYes);
        textExitYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        textApply = view.findViewById(R.id.txtApply);
        textApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets whether an ad was shown. The apply steps below run either way,
                // and only the counter reset and finish depend on it.
                MyInterstitialController.getInstance().showInterstitial((AppCompatActivity) activity, adShown -> {
                    if (adShown) {
                        myPrefHelper.setUserActionCounter(0);
                    }
                    dialog.dismiss();
                    // The old row is refreshed before check is reassigned so that it rebinds
                    // unchecked. Example: check is 2 and row 5 is applied, so notifyItemChanged(2)
                    // runs, check becomes 5, then notifyItemChanged(5) runs; row 2 rebinds
                    // unchecked and row 5 checked.
                    if (check >= 0) {
                        notifyItemChanged(check);
                    }
                    // Read from the holder at confirm time, not from the position captured at bind
                    // time.
                    check = Vholder.getAbsoluteAdapterPosition();
                    notifyItemChanged(check);
                    // Stores the image resource id, not the list index, under picturePath.
                    ThemeAct.picturePathPref.edit().putInt("picturePath", al_themes.get(position).getimage_resouce()).apply();

                    Log.e("themes", "apply click: ");

                    // The same index is also saved through My_Shared below, and the tap handler
                    // reads that copy.
                    mSharedPreferences.edit().putInt(context.getResources().getString(R.string.theme_pref), position).apply();


                    My_Shared.getInstance().saveIntToPreferences(context.getResources().getString(R.string.theme_pref), position, context);
                    My_Shared.getInstance().saveBooleanToPreferences(context.getResources().getString(R.string.theme_selected_pref), true, context);

                    // Clearing every model flag before setting the chosen one leaves exactly one
                    // theme marked selected.
                    for (int i = 0; i < al_themes.size(); i++) {
                        al_themes.get(i).setBoolean_selected(false);
                        chek = false;
                    }
                    al_themes.get(position).setBoolean_selected(true);

                    if (lang_) {
                        Toast.makeText(context, R.string.theme_selecte_oth, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, R.string.theme_selecte, Toast.LENGTH_SHORT).show();
                    }

                    // The screen closes only after a shown ad. Otherwise it stays open showing the
                    // new check mark.
                    if (adShown) {
                        activity.finish();
                    }

                });
            }
        });
        dialog.show();

    }

    @Override
    public int getItemCount() {
        return al_themes.size();
    }
}
