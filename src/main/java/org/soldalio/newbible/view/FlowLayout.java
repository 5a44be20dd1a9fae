/*
 * onMeasure and onLayout walk the children with the same wrap rule. A child starts a new line when
 * it is not the first on its line and would pass the available width. Both skip GONE children and
 * put the spacing dimension between items and between lines. onLayout places children by the sizes
 * from onMeasure, so the two loops must keep matching rules, or children land outside the measured
 * area.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import la.bible.catholique.en.francais.R;

/**
 * Lays its children out left to right, wrapping to a new line when a child does not fit.
 */
public class FlowLayout extends ViewGroup {
    /**
     * The gap in pixels, used both between children on a line and between lines.
     */
    private final int spacing;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = getResources().getDimensionPixelSize(R.dimen.indent_xsmall);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width nothing wraps, and all children are measured on one line.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, lineHeight = 0, maxX = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // measureChild takes this view's padding off the child's available size.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 test gives a child wider than the line a line of its own instead of
            // wrapping before it. Example: width 300, x 250 and a child 80 wide wraps, because 330
            // > 300.
            if (bounded && x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            // maxX leaves out the spacing that follows the last child on a line. Example: two
            // children 100 wide with spacing 8 give x 216 and maxX 208.
            maxX = Math.max(maxX, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // resolveSize keeps the wanted size within the parent's limit, for example capping it at
        // an AT_MOST width.
        setMeasuredDimension(resolveSize(maxX + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This is the right edge of the content area in local coordinates. x starts at the left
        // padding here, so the test matches onMeasure's width check shifted by that padding.
        int width = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // x > getPaddingLeft() plays the part of onMeasure's x > 0, the first child on a line.
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > width) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
