package lib.game.core.anim;

/**
 * The same offset, given the larger screen dimension.
 */
public class MaxDimensionProperty extends MinDimensionProperty {

    /**
     * Adds nothing; the dimension passed in sets the scale.
     */
    public MaxDimensionProperty(int dimension) {
        super(dimension);
    }
}
