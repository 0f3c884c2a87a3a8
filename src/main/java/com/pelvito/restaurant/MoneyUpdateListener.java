/*
 * Copies each frame's animated value, as text, into the money field of the scene held by the given
 * TileRevealListener, so the shown coin count follows the animation.
 */
package com.pelvito.restaurant;

import android.animation.ValueAnimator;

public class MoneyUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final TileRevealListener listener;

    public MoneyUpdateListener(TileRevealListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        listener.scene.moneyText.setText(String.valueOf(animation.getAnimatedValue()));
    }

}
