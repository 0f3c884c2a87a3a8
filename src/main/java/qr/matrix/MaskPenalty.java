package qr.matrix;

/**
 * Penalty scores used when choosing a data mask pattern.
 */
public final class MaskPenalty {

    /**
     * Sum of the run penalties over all rows and all columns.
     */
    public static int computePenalty(ByteMatrix byteMatrix) {
        // Only the run rule is counted here; the block, finder and balance scores are not added.
        return penaltyRuns(byteMatrix, true) + penaltyRuns(byteMatrix, false);
    }


    /**
     * Finds runs of five or more cells with the same color in each row (or column) and
     * gives 3 plus one for every cell beyond five.
     */
    public static int penaltyRuns(ByteMatrix byteMatrix, boolean isHorizontal) {
        int penalty = 0;
        int iLimit = isHorizontal ? byteMatrix.getHeight() : byteMatrix.getWidth();
        int jLimit = isHorizontal ? byteMatrix.getWidth() : byteMatrix.getHeight();
        byte[][] matrix = byteMatrix.getCells();
        for (int i = 0; i < iLimit; ++i) {
            int numSameBitCells = 0;
            // Starts at -1 so that the first cell of each line opens a new run, given cells hold 0
            // or 1.
            int prevBit = -1;
            for (int j = 0; j < jLimit; ++j) {
                int bit = isHorizontal ? matrix[i][j] : matrix[j][i];
                if (bit == prevBit) {
                    numSameBitCells += 1;
                } else {
                    // A run has just ended. A run of 7 adds 3 + (7 - 5) = 5; runs of 4 or fewer
                    // add nothing.
                    if (numSameBitCells >= 5) {
                        penalty += 3 + (numSameBitCells - 5);
                    }
                    numSameBitCells = 1; // Include the cell itself.
                    prevBit = bit;
                }
            }
            // Scores the run that reaches the end of the line, since no differing cell follows to
            // close it.
            if (numSameBitCells >= 5) {
                penalty += 3 + (numSameBitCells - 5);
            }
        }

        return penalty;
    }

    /**
     * Finds 2x2 blocks with the same color and gives a penalty of 3 for each of them.
     */
    public static int penaltyBlocks(ByteMatrix byteMatrix) {
        byte[][] matrix = byteMatrix.getCells();
        int width = byteMatrix.getWidth();
        int height = byteMatrix.getHeight();
        int penalty = 0;

        // Both loops stop one short because each block reaches one cell right and down. A matrix
        // one cell wide or tall scores 0.
        for (int y = 0; y < height - 1; y++) {
            for (int x = 0; x < width - 1; x++) {
                byte value = matrix[y][x];
                if (value == matrix[y][x + 1] &&
                        value == matrix[y + 1][x] &&
                        value == matrix[y + 1][x + 1]) {
                    penalty++;
                }
            }
        }
        return 3 * penalty;
    }

    /**
     * Checks for 1:1:3:1:1 patterns with four light cells on one side, 40 for each.
     */
    public static int penaltyFinderPatterns(ByteMatrix byteMatrix) {
        byte[][] matrix = byteMatrix.getCells();
        int width = byteMatrix.getWidth();
        int height = byteMatrix.getHeight();
        int penalty = 0;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                byte[] row = matrix[y];
                // Looks for dark, light, dark, dark, dark, light, dark starting at x. The x + 6 <
                // width test keeps all seven reads in bounds. It also needs four light cells
                // before (x-4 to x-1) or after (x+7 to x+10); cells past the edge are treated as
                // light.
                if (x + 6 < width &&
                        row[x] == 1 &&
                        row[x + 1] == 0 &&
                        row[x + 2] == 1 &&
                        row[x + 3] == 1 &&
                        row[x + 4] == 1 &&
                        row[x + 5] == 0 &&
                        row[x + 6] == 1 &&
                        (isRangeClear(row, x - 4, x) || isRangeClear(row, x + 7, x + 11))) {
                    penalty++;
                }
                // Same pattern read down column x, with y + 6 < height keeping the reads in
                // bounds.
                if (y + 6 < height &&
                        matrix[y][x] == 1 &&
                        matrix[y + 1][x] == 0 &&
                        matrix[y + 2][x] == 1 &&
                        matrix[y + 3][x] == 1 &&
                        matrix[y + 4][x] == 1 &&
                        matrix[y + 5][x] == 0 &&
                        matrix[y + 6][x] == 1 &&
                        (isColumnRangeClear(matrix, x, y - 4, y) || isColumnRangeClear(matrix, x, y + 7, y + 11))) {
                    penalty++;
                }
            }
        }
        return penalty * 40;
    }

    /**
     * Gives a penalty when the ratio of dark cells is far from 50%: 10 for every full
     * 5% of distance. Examples: for 50% the penalty is 0, for 45% or 55% it is 10,
     * for 40% or 60% it is 20.
     */
    public static int penaltyBalance(ByteMatrix byteMatrix) {
        byte[][] matrix = byteMatrix.getCells();
        int width = byteMatrix.getWidth();
        int height = byteMatrix.getHeight();
        int numDarkCells = 0;
        for (int y = 0; y < height; y++) {
            byte[] row = matrix[y];
            for (int x = 0; x < width; x++) {
                if (row[x] == 1) {
                    numDarkCells += 1;
                }
            }
        }
        int numTotalCells = byteMatrix.getHeight() * byteMatrix.getWidth();
        // Integer division drops partial 5% steps. With 100 cells and 60 dark: |120 - 100| = 20,
        // 20 * 10 / 100 = 2, 2 * 10 = 20. With 58 dark: 16 * 10 / 100 = 1, so 10. An empty matrix
        // divides by zero and throws ArithmeticException.
        return Math.abs((numDarkCells << 1) - numTotalCells) * 10 / numTotalCells * 10;
    }

    /**
     * Mask pattern index ranges from 0 to 7.
     *
     * @param maskPattern the mask pattern
     * @param x data matrix width position
     * @param y data matrix height position
     * @return whether the mask applies to the cell
     */
    public static boolean isMaskApplied(int maskPattern, int x, int y) {
        boolean applied;
        // Any index outside 0 to 7 throws IllegalArgumentException.
        switch (maskPattern) {
            case 0:
                applied = ((y + x) & 0x01) == 0;
                break;
            case 1:
                applied = (y & 0x01) == 0;
                break;
            case 2:
                applied = x % 3 == 0;
                break;
            case 3:
                applied = (x + y) % 3 == 0;
                break;
            case 4:
                applied = (((y / 2) + (x / 3)) & 0x01) == 0;
                break;
            case 5:
                applied = ((x * y) & 0x01) + ((x * y) % 3) == 0;
                break;
            case 6:
                applied = (((x * y) & 0x01) + ((x * y) % 3) & 0x01) == 0;
                break;
            case 7:
                applied = (((x * y) % 3) + ((x + y) & 0x01) & 0x01) == 0;
                break;
            default:
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
        }
        return applied;
    }

    /**
     * Checks fromIndex up to but not including toIndex, clipped to the array. Cells outside the
     * array count as clear, and an empty range returns true.
     */
    public static boolean isRangeClear(byte[] bits, int fromIndex, int toIndex) {
        fromIndex = Math.max(fromIndex, 0);
        toIndex = Math.min(toIndex, bits.length);
        for (int i = fromIndex; i < toIndex; i++) {
            if (bits[i] == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same as isRangeClear, but down one column; clipping uses the number of rows, and columnIndex
     * itself is not checked.
     */
    public static boolean isColumnRangeClear(byte[][] bits, int columnIndex, int fromIndex, int toIndex) {
        fromIndex = Math.max(fromIndex, 0);
        toIndex = Math.min(toIndex, bits.length);
        for (int i = fromIndex; i < toIndex; i++) {
            if (bits[i][columnIndex] == 1) {
                return false;
            }
        }
        return true;
    }
}
