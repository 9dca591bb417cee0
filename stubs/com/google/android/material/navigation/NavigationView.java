package com.google.android.material.navigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Material Components' NavigationView (not served here). A drawer panel: the child
 * views given in the layout come first, then one row per item of the menu resource named by the
 * layout's app:menu attribute (an attribute "menu" the app declares in res/values); all of it in
 * a vertical scrolling list. Tapping a row hands its MenuItem to the
 * OnNavigationItemSelectedListener.
 */
public class NavigationView extends FrameLayout {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final LinearLayout list;
    private final ScrollView scroller;
    private OnNavigationItemSelectedListener listener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) setBackgroundColor(Color.WHITE);
        scroller = new ScrollView(context);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        scroller.addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int menuRes = 0;
        // The attribute is matched by its bare name in any namespace, and a later match overrides
        // an earlier one; the library reads its own styled attribute.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) menuRes = attrs.getAttributeResourceValue(i, 0);
        }
        if (menuRes != 0) {
            Menu menu = new PopupMenu(context, this).getMenu();
            new MenuInflater(context).inflate(menuRes, menu);
            addRows(menu);
        }
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Moves the children the layout gave this view into the list, above the menu rows. */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        List<View> given = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != scroller) given.add(getChildAt(i));
        }
        for (int i = 0; i < given.size(); i++) {
            removeView(given.get(i));
            list.addView(given.get(i), i);
        }
    }

    private void addRows(Menu menu) {
        // Only top-level items get rows, as plain titles, hidden ones included; the library's view
        // also shows icons, marks the checked item and lists submenus.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            TextView row = row(item.getTitle());
            row.setOnClickListener(v -> {
                // The returned boolean is ignored; the library checks the item when it is true.
                if (listener != null) listener.onNavigationItemSelected(item);
            });
            list.addView(row);
        }
    }

    private TextView row(CharSequence title) {
        float dp = getResources().getDisplayMetrics().density;
        TextView row = new TextView(getContext());
        row.setText(title);
        row.setTextColor(Color.BLACK);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        row.setMinHeight((int) (48 * dp));
        row.setPaddingRelative((int) (16 * dp), 0, (int) (16 * dp), 0);
        return row;
    }
}
