/*
 * An animator listener that switches a set of views in step with an animation: shown views appear
 * for the whole run, and hidden ones stay on screen until it ends.
 */
package lib.game.core.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Showing makes the views visible when the animation starts; hiding hides them when it ends.
 */
public class AnimationVisibilityListener extends AnimatorListenerAdapter {

    public final boolean show;
    public final View[] views;

    public AnimationVisibilityListener(boolean show, View[] views) {
        this.show = show;
        this.views = views;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (show) {
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!show) {
            setVisibility(View.INVISIBLE);
        }
    }

    /**
     * INVISIBLE keeps each view's layout space; every view in the array must be non-null.
     */
    public final void setVisibility(int visibility) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }
}
