/*
 * Gives several object animators one type evaluator in a single call, in the order they are
 * passed.
 */
package lib.game.core.anim;

import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;

public class AnimatorUtils {

    public static void setEvaluator(TypeEvaluator evaluator, ObjectAnimator... animators) {
        for (ObjectAnimator animator : animators) {
            animator.setEvaluator(evaluator);
        }
    }
}
