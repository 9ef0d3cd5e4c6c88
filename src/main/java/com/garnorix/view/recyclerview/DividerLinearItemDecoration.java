/*
 * Draws a divider drawable after each RecyclerView item: getItemOffsets reserves size pixels after
 * every item, and onDraw paints the divider into that space for each child on screen.
 */
package com.garnorix.view.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the divider, size pixels thick, after every item: below it for
 * LinearLayoutManager.VERTICAL, to its right for HORIZONTAL.
 */
public class DividerLinearItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int size;
    private int orientation;

    public DividerLinearItemDecoration(Context context, Drawable divider, int size, int orientation) {
        this.divider = divider;
        this.size = size;
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any orientation other than VERTICAL is treated as horizontal.
        if (orientation == LinearLayoutManager.VERTICAL) {
            // The gap is added after every item, the last one included.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // The margins are added so the divider starts past the child's margin, inside the
            // reserved gap.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom() + params.bottomMargin;
                // A vertical divider spans the list's width inside its padding, from just below
                // the child to size pixels further down.
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
            } else {
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom());
            }
            // onDraw paints before the items, so the divider lies under any child that overlaps
            // it.
            divider.draw(c);
        }
    }
}
