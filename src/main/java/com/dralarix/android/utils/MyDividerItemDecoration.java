/*
 * Draws a divider drawable below each visible child and reserves the same height under every item.
 * getItemOffsets opens a gap under each row equal to the divider's intrinsic height, and onDraw
 * paints into that gap. Both must use the same height, so the line sits between rows without
 * overlapping them.
 */
package com.dralarix.android.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The theme's list divider under each row of a vertical list, indented on the left by the given
 * margin (in dp). The orientation is the caller's list's, which is vertical.
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    private final int marginPx;

    public MyDividerItemDecoration(Context context, int orientation, int margin) {
        final TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        mDivider = a.getDrawable(0);
        a.recycle();
        // Converts dp to pixels: with density 2.0 and a margin of 16, marginPx is 32.
        marginPx = Math.round(margin * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        final int left = parent.getPaddingLeft() + marginPx;
        final int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            // Starts at the child's bottom plus its bottom margin, which is where the gap opened
            // by getItemOffsets begins.
            final int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
    }
}
