/*
 * Unit tests of the QR mask penalty rules on small hand-built matrices: long runs, 2x2 blocks,
 * finder-like patterns and dark-light balance, plus the eight mask formulas and the rejection of
 * other pattern numbers. matrix() turns rows of '0' and '1' into a ByteMatrix, and withDarkCells
 * fills a 10x10 grid with a chosen count of dark cells.
 */
package qr.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class MaskPenaltyTest {

    /** A matrix from rows of '0' and '1'. */
    private static ByteMatrix matrix(String... rows) {
        // Width comes from the first row and height from the row count, so every row must be as
        // long as the first.
        ByteMatrix matrix = new ByteMatrix(rows[0].length(), rows.length);
        for (int y = 0; y < rows.length; y++) {
            for (int x = 0; x < rows[y].length(); x++) {
                matrix.set(x, y, rows[y].charAt(x) - '0');
            }
        }
        return matrix;
    }

    private static ByteMatrix withDarkCells(int dark) {
        ByteMatrix matrix = new ByteMatrix(10, 10);
        for (int i = 0; i < dark; i++) {
            // Cells fill row by row: i % 10 is the column and i / 10 the row, so 58 darkens five
            // full rows and eight cells of the sixth.
            matrix.set(i % 10, i / 10, 1);
        }
        return matrix;
    }

    @Test
    public void runsOfFiveOrMoreScoreThreePlusTheExtraCells() {
        // A run of 7 scores 3 + (7 - 5) = 5; two runs of 5 score 3 each for 6; runs of 4 score
        // nothing. The false flag scores columns, so the seven-row column also gives 5.
        assertEquals(5, MaskPenalty.penaltyRuns(matrix("1111111"), true));
        assertEquals(6, MaskPenalty.penaltyRuns(matrix("0000011111"), true));
        assertEquals(0, MaskPenalty.penaltyRuns(matrix("00001111"), true));
        assertEquals(5, MaskPenalty.penaltyRuns(matrix("1", "1", "1", "1", "1", "1", "1"), false));
        assertEquals(5, MaskPenalty.computePenalty(matrix("1111111")));
    }

    @Test
    public void eachTwoByTwoBlockOfOneColorScoresThree() {
        // A 3x3 of one color holds four overlapping 2x2 blocks, 4 × 3 = 12; the second matrix has
        // only its top-left block, and a single row has none.
        assertEquals(12, MaskPenalty.penaltyBlocks(matrix("000", "000", "000")));
        assertEquals(3, MaskPenalty.penaltyBlocks(matrix("110", "110", "001")));
        assertEquals(0, MaskPenalty.penaltyBlocks(matrix("010", "101", "010")));
        assertEquals(0, MaskPenalty.penaltyBlocks(matrix("1111")));
    }

    @Test
    public void finderPatternWithLightSideScoresForty() {
        // The 1:1:3:1:1 pattern scores 40 with four light cells on one side; since the bare
        // pattern also scores, cells past the edge count as light. In "110111011" the pattern sits
        // between dark cells, so it scores 0.
        assertEquals(40, MaskPenalty.penaltyFinderPatterns(matrix("1011101")));
        assertEquals(40, MaskPenalty.penaltyFinderPatterns(matrix("1", "0", "1", "1", "1", "0", "1")));
        assertEquals(40, MaskPenalty.penaltyFinderPatterns(matrix("00001011101")));
        assertEquals(0, MaskPenalty.penaltyFinderPatterns(matrix("110111011")));
    }

    @Test
    public void balanceScoresTenForEachFullFivePercentFromHalf() {
        // A 50% dark share scores 0; 58% is 8 points off, one full 5% step, for 10; 60% and 40%
        // are two steps each for 20; a single dark cell is 100%, ten steps for 100.
        assertEquals(0, MaskPenalty.penaltyBalance(matrix("1100")));
        assertEquals(10, MaskPenalty.penaltyBalance(withDarkCells(58)));
        assertEquals(20, MaskPenalty.penaltyBalance(withDarkCells(60)));
        assertEquals(20, MaskPenalty.penaltyBalance(withDarkCells(40)));
        assertEquals(100, MaskPenalty.penaltyBalance(matrix("1")));
    }

    @Test(expected = ArithmeticException.class)
    public void balanceOfEmptyMatrixThrows() {
        // With no cells the dark share divides by zero.
        MaskPenalty.penaltyBalance(new ByteMatrix(0, 0));
    }

    @Test
    public void maskPatternsMatchTheQrDefinitions() {
        // Rows y = 0..5 of columns x = 0..5, from the QR code definitions of the eight masks.
        String[] expected = {
                "101010 010101 101010 010101 101010 010101",
                "111111 000000 111111 000000 111111 000000",
                "100100 100100 100100 100100 100100 100100",
                "100100 001001 010010 100100 001001 010010",
                "111000 111000 000111 000111 111000 111000",
                "111111 100000 100100 101010 100100 100000",
                "111111 111000 110110 101010 101101 100011",
                "101010 000111 100011 010101 111000 011100",
        };
        for (int pattern = 0; pattern < 8; pattern++) {
            String[] rows = expected[pattern].split(" ");
            for (int y = 0; y < 6; y++) {
                for (int x = 0; x < 6; x++) {
                    // The message names the mask and the cell so a failing case can be found in
                    // the table.
                    assertEquals("mask " + pattern + " at " + x + "," + y, rows[y].charAt(x) == '1', MaskPenalty.isMaskApplied(pattern, x, y));
                }
            }
        }
    }

    @Test
    public void maskPatternOutsideZeroToSevenIsRejected() {
        // -1 and 8 lie just outside 0..7, and the message must carry the rejected number.
        for (int pattern : new int[]{-1, 8}) {
            try {
                MaskPenalty.isMaskApplied(pattern, 0, 0);
                fail("pattern " + pattern);
            } catch (IllegalArgumentException e) {
                assertEquals("Invalid mask pattern: " + pattern, e.getMessage());
            }
        }
    }
}
