package androidx.recyclerview.widget;

import android.content.Context;

/**
 * Stand-in for AndroidX's LinearLayoutManager (not served here): tells the stand-in RecyclerView
 * to show its items in one row (HORIZONTAL) or one column (VERTICAL).
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int orientation;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored; AndroidX reverses the item order when it is true.
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }
}
