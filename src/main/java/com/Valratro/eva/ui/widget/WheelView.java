/*
 * Scroll position and selection are tied by selection = scroll / row height, rounded; setItems
 * rebuilds the rows and keeps the index, and a finger lift snaps to the nearest row.
 */
package com.Valratro.eva.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling picker: the row in the middle is the selected item, with offset blank rows above the
 * first item and below the last.
 */
public class WheelView extends ScrollView {
    private final LinearLayout box;
    private final List<String> items = new ArrayList<>();
    private final int itemHeight;
    /**
     * Must be set before setItems and before measuring, since both the blank row count and the
     * view's height use it.
     */
    private int offset = 1;
    private int selection;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        addView(box);
        setVerticalScrollBarEnabled(false);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        box.removeAllViews();
        // E.g. 3 items with offset 1 give 5 rows: a blank, the 3 items, a blank.
        for (int i = -offset; i < items.size() + offset; i++) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setText(i >= 0 && i < items.size() ? items.get(i) : "");
            box.addView(tv, LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
        }
        // The former index may now point past the new list's end; getSelectedItem clamps it.
        setSelection(selection);
    }

    public void setSelection(int position) {
        selection = position;
        // Posted so the scroll runs after the rows are laid out; scrolling k rows puts row
        // k+offset, the k-th item, in the middle.
        post(() -> scrollTo(0, selection * itemHeight));
    }

    /**
     * The item in the middle row; null while there is none.
     */
    public String getSelectedItem() {
        return items.isEmpty() ? null : items.get(Math.max(0, Math.min(selection, items.size() - 1)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly 2*offset+1 rows whatever the parent asks, e.g. 3 rows or 120
        // dp for offset 1.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // E.g. a scroll of 1.6 rows gives selection 2.
        selection = Math.round((float) t / itemHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            post(() -> smoothScrollTo(0, selection * itemHeight));
        }
        return super.onTouchEvent(ev);
    }
}
