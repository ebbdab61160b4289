package com.ogaclejapan.arclayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the ArcLayout library (not served here): a ViewGroup that places its children
 * evenly along a quarter circle around its bottom-right corner.
 */
public class ArcLayout extends ViewGroup {

    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int radius = Math.min(width - childWidth, height - childHeight);
            // From straight up (90 degrees) to straight left (180 degrees).
            double angle = Math.PI / 2 + (count == 1 ? Math.PI / 4 : i * (Math.PI / 2) / (count - 1));
            int centerX = width - childWidth / 2 + (int) (radius * Math.cos(angle));
            int centerY = height - childHeight / 2 - (int) (radius * Math.sin(angle));
            child.layout(centerX - childWidth / 2, centerY - childHeight / 2,
                    centerX + childWidth / 2, centerY + childHeight / 2);
        }
    }
}
