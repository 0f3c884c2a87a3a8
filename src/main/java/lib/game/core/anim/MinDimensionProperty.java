package lib.game.core.anim;

import android.util.Property;
import android.view.View;

/**
 * A view's horizontal offset as a fraction of a screen dimension: 0 is its resting place and
 * +-1 one dimension away.
 */
public class MinDimensionProperty extends Property<View, Float> {

    public final int dimension;

    public MinDimensionProperty(int dimension) {
        // Works on translationX under that property name.
        super(Float.class, "translationX");
        this.dimension = dimension;
    }

    @Override
    public Float get(View view) {
        // With dimension 1080, a translation of 540 reads as 0.5. A dimension of 0 gives an
        // infinite or NaN result.
        return view.getTranslationX() / dimension;
    }

    @Override
    public void set(View view, Float value) {
        view.setTranslationX(value * dimension);
    }
}
