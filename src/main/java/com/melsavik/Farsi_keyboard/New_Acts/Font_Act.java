/*
 * Lists every font in Fonts_text.font_name as a three-column grid of previews and lets the user
 * pick one for the keyboard. intitilize_components rebuilds the shared static list on each
 * onCreate, writing "hello" in each font, with index 0 shown as "Default", and then hands the list
 * to Font_adapter. A tap in the adapter stores the row index as Constants.FONT and in the
 * "font_id" preference, then calls SoftKeyboard_uni.apply_Fonts. Each row's checkbox is drawn from
 * that saved preference, so the preference decides which row shows as chosen.
 */
package com.melsavik.Farsi_keyboard.New_Acts;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.Farsi_keyboard.Model.Model_fonts;
import com.melsavik.Farsi_keyboard.R;
import com.melsavik.Farsi_keyboard.SoftKeyboard_uni;
import com.melsavik.Farsi_keyboard.Utils.Fonts_text;
import com.melsavik.Farsi_keyboard.Utils.My_Shared;

import github.ankushsachdeva.emojicon.emoji.Constants;

import java.util.ArrayList;

public class Font_Act extends AppCompatActivity {


    /**
     * Static so other code can reach the adapter and list. The list is cleared and rebuilt on
     * every onCreate, and the adapter is released in onDestroy.
     */
    public static Font_adapter adapter_font;
    public static ArrayList<Model_fonts> arrayList_fonts = new ArrayList<>();
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font_);

        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
        // Runs after setContentView because it looks up the recycler view in the inflated layout.
        intitilize_components();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter holds this screen, so the static reference is released with it.
        adapter_font = null;
    }

    private void intitilize_components() {
        // Clearing first stops a repeated onCreate from appending a second copy of every font to
        // the static list.
        if (arrayList_fonts != null) {
            arrayList_fonts.clear();
        }
        for (int ii = 0; ii < Fonts_text.font_name.length; ii++) {


            StringBuilder sb = new StringBuilder();
            // Index 0 is the plain font, so it gets a fixed label instead of a converted preview.
            if (ii == 0) {
                sb.append("Default");
            } else {

                // Render "hello" in this font as its preview text
                String text = "hello";
                String character = "";
                String make_char = "";
                // Each of the five letters is lowercased and looked up in this entry of font_name.
                // The results are appended in order, so the preview is this entry's forms of h, e,
                // l, l, o joined together.
                for (int chr = 0; chr < 5; chr++) {
                    character = String.valueOf(text.charAt(chr));
                    make_char = character.toLowerCase();
                    sb.append(Fonts_text.font_name[ii].get(make_char));
                }

            }

            Model_fonts model_fonts = new Model_fonts();
            model_fonts.setfont_selected(sb.toString());
            // Only the row whose index equals Constants.FONT starts flagged. For example, with
            // FONT equal to 2, row 2 is true and every other row is false.
            if (ii == Constants.FONT) {
                model_fonts.setBoolean_selected(true);
            } else {
                model_fonts.setBoolean_selected(false);
            }

            arrayList_fonts.add(model_fonts);
        }

        adapter_font = new Font_adapter(Font_Act.this, arrayList_fonts, Constants.FONT);

        recyclerView = findViewById(R.id.recycler_view_fonts);
        // Three columns per row, so nine fonts would fill three rows.
        recyclerView.setLayoutManager(new GridLayoutManager(Font_Act.this, 3));

        recyclerView.setAdapter(adapter_font);
        recyclerView.setVisibility(View.VISIBLE);

    }


    public class Font_adapter extends RecyclerView.Adapter<Font_adapter.ViewHolder> {


        ArrayList<Model_fonts> al_fonts;
        Context context;
        ViewHolder viewHolder1;
        boolean chek = true;
        int check;

        private SharedPreferences mSharedPreferences;

        private SharedPreferences.Editor editor;

        public Font_adapter(Context context, ArrayList<Model_fonts> al_fonts, int check) {
            this.al_fonts = al_fonts;
            this.check = check;
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_item_row, parent, false);
            mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            viewHolder1 = new ViewHolder(v);
            return viewHolder1;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            holder.font_text.setText(al_fonts.get(position).getfont_selected());
            // The checkbox is reset first because a recycled holder keeps the state of the row it
            // last showed. It is then checked only for the row matching the saved "font_id", which
            // reads as 0 (Default) when nothing has been saved.
            holder.chekboz.setChecked(false);
            if (position == My_Shared.getInstance().getIntValueFromPreference("font_id", 0, context)) {
                holder.chekboz.setChecked(true);
            }
            holder.hidden_panel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clears the flag on every model before the tapped one is set at the end, so
                    // only one model stays flagged.
                    for (int i = 0; i < al_fonts.size(); i++) {
                        al_fonts.get(i).setBoolean_selected(false);
                        chek = false;
                    }
                    Constants.FONtText = holder.font_text.getText().toString();
                    Constants.FONT_UNSELECTED = position;
                    Constants.FONT = position;
                    // The index is saved before apply_Fonts is called and before the list redraws,
                    // so the rebind below reads the new index and moves the check.
                    My_Shared.getInstance().saveIntToPreferences("font_id", Constants.FONT, context);
                    SoftKeyboard_uni.apply_Fonts(context);
                    al_fonts.get(position).setBoolean_selected(true);
                    // Rebinds every row, not just the tapped one, because the previously checked
                    // row elsewhere in the list also has to be cleared.
                    notifyDataSetChanged();

                }
            });

        }


        @Override
        public int getItemCount() {
            return al_fonts.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView font_text;
            CheckBox chekboz;
            RelativeLayout hidden_panel;

            public ViewHolder(View itemView) {
                super(itemView);
                font_text = itemView.findViewById(R.id.font_text);
                chekboz = itemView.findViewById(R.id.chekboz);
                hidden_panel = itemView.findViewById(R.id.hidden_panel);

            }
        }
    }
}
