package github.ankushsachdeva.emojicon;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import github.ankushsachdeva.emojicon.emoji.Emojicon;

/**
 * Stand-in for the Emojicon library's EmojiconsPopup (not served here). A PopupWindow shown at
 * the bottom of the root view (the keyboard): a bar with an "ABC" button that closes it and a
 * backspace button, above a scrolling grid of emoji (the Unicode emoticons block). Tapping an
 * emoji calls the OnEmojiconClickedListener, backspace calls the backspace listener, and the
 * open/close listener hears onKeyboardClose when the popup is dismissed.
 */
public class EmojiconsPopup extends PopupWindow {

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    public interface OnSoftKeyboardOpenCloseListener {
        void onKeyboardOpen(int keyBoardHeight);

        void onKeyboardClose();
    }

    /** First and last code points of the Unicode emoticons block (U+1F600..U+1F64F). */
    private static final int FIRST_EMOJI = 0x1F600, LAST_EMOJI = 0x1F64F;

    private final View rootView;
    private EmojiconGridView.OnEmojiconClickedListener clickedListener;
    private OnEmojiconBackspaceClickedListener backspaceListener;
    private OnSoftKeyboardOpenCloseListener openCloseListener;

    public EmojiconsPopup(View rootView, Context context) {
        super(context);
        this.rootView = rootView;
        float dp = context.getResources().getDisplayMetrics().density;

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.rgb(236, 239, 241));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        Button abc = new Button(context);
        abc.setText("ABC");
        abc.setOnClickListener(v -> dismiss());
        bar.addView(abc, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button backspace = new Button(context);
        backspace.setText("\u232B");
        backspace.setOnClickListener(v -> {
            if (backspaceListener != null) backspaceListener.onEmojiconBackspaceClicked(v);
        });
        bar.addView(backspace, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        panel.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        GridView grid = new GridView(context);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth((int) (48 * dp));
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return LAST_EMOJI - FIRST_EMOJI + 1;
            }

            @Override
            public Emojicon getItem(int position) {
                return Emojicon.fromCodePoint(FIRST_EMOJI + position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                cell.setText(getItem(position).getEmoji());
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                cell.setGravity(Gravity.CENTER);
                cell.setMinHeight((int) (48 * dp));
                return cell;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (clickedListener != null) {
                clickedListener.onEmojiconClicked((Emojicon) parent.getItemAtPosition(position));
            }
        });
        panel.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        setContentView(panel);
    }

    /** Takes the root view's size, the keyboard's, as the popup's. */
    public void setSizeForSoftKeyboard() {
        if (rootView.getHeight() > 0) {
            setSize(ViewGroup.LayoutParams.MATCH_PARENT, rootView.getHeight());
            if (openCloseListener != null) openCloseListener.onKeyboardOpen(rootView.getHeight());
        }
    }

    public void setSize(int width, int height) {
        setWidth(width);
        setHeight(height);
    }

    public void showAtBottom() {
        showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        boolean wasShowing = isShowing();
        super.dismiss();
        if (wasShowing && openCloseListener != null) openCloseListener.onKeyboardClose();
    }

    public void setOnEmojiconClickedListener(EmojiconGridView.OnEmojiconClickedListener listener) {
        clickedListener = listener;
    }

    public void setOnEmojiconBackspaceClickedListener(OnEmojiconBackspaceClickedListener listener) {
        backspaceListener = listener;
    }

    public void setOnSoftKeyboardOpenCloseListener(OnSoftKeyboardOpenCloseListener listener) {
        openCloseListener = listener;
    }
}
