package lib.game.core.levels;

import java.util.ArrayList;
import java.util.List;

/**
 * The levels read from assets/levels.txt at startup: the word to spell and the restaurant's label
 * of each level, level 1 at index 0.
 */
public class LevelData {

    public static List<String> words = new ArrayList<>();
    public static List<String> labels = new ArrayList<>();
    public static int levelCount;

    /**
     * Stores the given list itself, not a copy.
     */
    public static void setWords(List<String> words) {
        LevelData.words = words;
    }

    public static void setLabels(List<String> labels) {
        LevelData.labels = labels;
    }

    /**
     * Kept apart from the list sizes. Words and labels are read at level - 1 for levels up to this
     * count, so both lists need at least this many entries.
     */
    public static void setLevelCount(int levelCount) {
        LevelData.levelCount = levelCount;
    }

    public static List<String> getWords() {
        return words;
    }

    public static List<String> getLabels() {
        return labels;
    }

    public static int getLevelCount() {
        return levelCount;
    }
}
