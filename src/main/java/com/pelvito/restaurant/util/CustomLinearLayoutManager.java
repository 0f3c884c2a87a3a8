/*
 * Linear layout manager whose smooth scrolls run slower by supplying its own LinearSmoothScroller.
 * smoothScrollToPosition builds that scroller, aims it at the requested position and starts it,
 * taking direction from this manager's scroll vector.
 */
package com.pelvito.restaurant.util;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CustomLinearLayoutManager extends LinearLayoutManager {
    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override public void smoothScrollToPosition(RecyclerView recyclerView,
                                                 RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            // Higher value than the default gives a slower smooth scroll
            @Override public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // At 160 dpi this gives 1.25 ms per pixel, so a 1000 pixel scroll takes about 1.25
                // seconds.
                return 200f / displayMetrics.densityDpi;
            }

            @Override public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegating to the outer manager gives a direction that follows its orientation
                // and reverseLayout setting.
                return CustomLinearLayoutManager.this
                        .computeScrollVectorForPosition(targetPosition);
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * Constructor used when the manager is created from XML layout attributes.
     */
    public CustomLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
