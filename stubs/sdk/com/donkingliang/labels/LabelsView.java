/*
 * Stand-in for com.donkingliang.labels.LabelsView (the LabelsView library, which no registry
 * serves): a flow layout showing one TextView per label, wrapped onto as many lines as fit, at
 * most maxLines of them (0 = all; a layout sets it with android:maxLines). Only the members the
 * app calls. A text provider gets each label view before it is shown, so callers may colour it or
 * set its click listener.
 */
package com.donkingliang.labels;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class LabelsView extends ViewGroup {

    /** Gives the text of the label at position; the label view may be styled here. */
    public interface LabelTextProvider<T> {
        CharSequence getLabelText(TextView label, int position, T data);
    }

    private final int gap = dp(6);

    private int maxLines = 0;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.maxLines});
        maxLines = a.getInt(0, 0);
        a.recycle();
    }

    public void setLabels(List<String> labels) {
        setLabels(labels, (label, position, data) -> data);
    }

    public <T> void setLabels(List<T> labels, LabelTextProvider<T> provider) {
        removeAllViews();
        if (labels == null) return;
        for (int i = 0; i < labels.size(); i++) {
            TextView label = new TextView(getContext());
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setPadding(dp(8), dp(3), dp(8), dp(3));
            label.setText(provider.getLabelText(label, i, labels.get(i)));
            addView(label);
        }
    }

    public int getMaxLines() {
        return maxLines;
    }

    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
        int height = arrange(available, false) + getPaddingTop() + getPaddingBottom();
        int width = widthMode == MeasureSpec.UNSPECIFIED ? 0 : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        arrange(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /** Places the labels left to right, wrapping at available; returns the height of the shown lines. */
    private int arrange(int available, boolean layout) {
        int x = 0, y = 0, line = 1, lineHeight = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > available) {
                line++;
                x = 0;
                y += lineHeight + gap;
                lineHeight = 0;
            }
            boolean shown = maxLines <= 0 || line <= maxLines;
            if (layout) {
                int left = getPaddingLeft() + x, top = getPaddingTop() + y;
                if (shown) child.layout(left, top, left + w, top + h);
                else child.layout(0, 0, 0, 0);
            }
            x += w + gap;
            lineHeight = Math.max(lineHeight, h);
            if (shown) height = y + lineHeight;
        }
        return height;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
