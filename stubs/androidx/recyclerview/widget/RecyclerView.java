package androidx.recyclerview.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AndroidX's RecyclerView (not served here). It keeps no pool: it creates one holder
 * per item of its Adapter, binds them all and lays them out in a scroll container, as a row
 * (LinearLayoutManager HORIZONTAL), a column (vertical, also with no layout manager) or a grid
 * (GridLayoutManager, span count columns). notifyDataSetChanged rebinds every item (creating or
 * dropping holders when the count changed), notifyItemChanged rebinds one, once the main loop
 * runs again.
 */
public class RecyclerView extends FrameLayout {

    public static final int NO_POSITION = -1;

    private Adapter<?> adapter;
    private LayoutManager layoutManager;
    private final List<ViewHolder> holders = new ArrayList<>();
    private FrameLayout scroller;
    private LinearLayout content;
    /** Item count and layout manager of the current arrangement, to re-arrange only on change. */
    private int arrangedCount = -1;
    private LayoutManager arrangedFor;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        arrangedCount = -1;
        refresh();
    }

    public void setAdapter(Adapter<?> newAdapter) {
        if (adapter != null) adapter.recyclerView = null;
        adapter = newAdapter;
        if (adapter != null) adapter.recyclerView = this;
        for (ViewHolder h : holders) h.position = NO_POSITION;
        holders.clear();
        arrangedCount = -1;
        refresh();
    }

    /** Brings the holders in line with the adapter, binds them all, and lays them out. */
    void refresh() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        while (holders.size() > count) holders.remove(holders.size() - 1).position = NO_POSITION;
        // Every item gets a holder and is bound, even off screen; AndroidX creates and binds only
        // the items it shows and recycles the rest.
        for (int i = 0; i < count; i++) {
            // Every holder is made with view type 0; AndroidX passes getItemViewType(position),
            // which this stub's Adapter has no method for.
            if (i == holders.size()) holders.add(adapter.onCreateViewHolder(this, 0));
            bind(i);
        }
        if (arrangedCount != count || arrangedFor != layoutManager) arrange();
    }

    void refreshItem(int position) {
        if (adapter == null || position < 0 || position >= holders.size()
                || position >= adapter.getItemCount()) return;
        bind(position);
    }

    private void bind(int position) {
        ViewHolder holder = holders.get(position);
        holder.position = position;
        adapter.bindHolder(holder, position);
    }

    /** Puts every item view into a fresh row, column or grid inside a matching scroll container. */
    private void arrange() {
        arrangedCount = holders.size();
        arrangedFor = layoutManager;
        boolean horizontal = layoutManager instanceof LinearLayoutManager
                && !(layoutManager instanceof GridLayoutManager)
                && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL;
        int span = layoutManager instanceof GridLayoutManager
                ? Math.max(1, ((GridLayoutManager) layoutManager).getSpanCount()) : 0;

        if (content != null) content.removeAllViews();
        if (scroller != null) removeView(scroller);
        for (ViewHolder h : holders) {
            if (h.itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) h.itemView.getParent()).removeView(h.itemView);
            }
        }

        scroller = horizontal ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        content = new LinearLayout(getContext());
        content.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        scroller.addView(content, new ViewGroup.LayoutParams(
                horizontal ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT,
                horizontal ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT));
        addView(scroller, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout row = null;
        for (int i = 0; i < holders.size(); i++) {
            View item = holders.get(i).itemView;
            if (span == 0) {
                content.addView(item);
                continue;
            }
            if (i % span == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setWeightSum(span);
                content.addView(row, new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            FrameLayout cell = new FrameLayout(getContext());
            cell.addView(item);
            row.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /** Says how the items are placed; see LinearLayoutManager and GridLayoutManager. */
    public abstract static class LayoutManager {
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int position = NO_POSITION;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The position this holder was last bound to, or NO_POSITION once it left the list. */
        public final int getLayoutPosition() {
            return position;
        }

        public final int getAbsoluteAdapterPosition() {
            // Always the same as the layout position here; AndroidX can return a different value,
            // or NO_POSITION, while adapter updates are pending.
            return position;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            // Rebinds at once here; AndroidX defers the rebind to its next layout pass.
            if (recyclerView != null) recyclerView.refresh();
        }

        /**
         * Rebinds on the next pass of the main loop, as RecyclerView does at its next layout, so
         * the adapter may still change what the item shows after notifying.
         */
        public final void notifyItemChanged(int position) {
            RecyclerView rv = recyclerView;
            if (rv != null) new Handler(Looper.getMainLooper()).post(() -> rv.refreshItem(position));
        }

        @SuppressWarnings("unchecked")
        final void bindHolder(ViewHolder holder, int position) {
            onBindViewHolder((VH) holder, position);
        }
    }
}
