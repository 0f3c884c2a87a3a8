package lib.game.core.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Subclasses act in onAnimationEnd; isCanceled() tells them the animation was cancelled first.
 */
public class AnimatorEndListener extends AnimatorListenerAdapter {

    public boolean canceled;

    @Override
    public void onAnimationCancel(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel, so the flag is set by then. It is
        // never reset, so each run needs a fresh listener.
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
