package androidx.recyclerview.widget;

import android.content.Context;

/**
 * Stand-in for AndroidX's GridLayoutManager (not served here): tells the stand-in RecyclerView to
 * show its items in rows of spanCount equal columns, scrolling vertically.
 */
public class GridLayoutManager extends LinearLayoutManager {

    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context, VERTICAL, false);
        // Any count is kept here; AndroidX throws IllegalArgumentException for a span count below
        // 1.
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }
}
