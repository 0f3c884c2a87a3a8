/*
 * Holds a mutable two-dimensional byte grid addressed as (x, y) and stored row by row as
 * cells[y][x]. The values 0 and 1 are bits; any other value, for example one set through fill,
 * prints as blank in toString.
 */
package qr.matrix;

public final class ByteMatrix {

    public final byte[][] cells;
    public final int width;
    public final int height;

    public ByteMatrix(int width, int height) {
        // Rows come first, so get(x, y) reads cells[y][x]; an x at or past width throws
        // ArrayIndexOutOfBoundsException.
        this.cells = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public void fill(byte value) {
        for (int y = 0; y < height; ++y) {
            byte[] row = cells[y];
            for (int x = 0; x < width; ++x) {
                row[x] = value;
            }
        }
    }

    public byte get(int x, int y) {
        return cells[y][x];
    }

    /**
     * Returns the internal array itself, so writes through it change the matrix.
     */
    public byte[][] getCells() {
        return cells;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void set(int x, int y, int value) {
        // The cast keeps only the low 8 bits, so 257 is stored as 1.
        cells[y][x] = (byte) value;
    }

    public void setBit(int x, int y, boolean bit) {
        cells[y][x] = (byte) (bit ? 1 : 0);
    }

    @Override
    public String toString() {
        // Worked example: a row holding 1, 0 and 2 prints as " 1 0  " followed by a newline.
        StringBuilder result = new StringBuilder(width * 2 * height + 2);
        for (int y = 0; y < height; ++y) {
            byte[] row = cells[y];
            for (int x = 0; x < width; ++x) {
                switch (row[x]) {
                    case 0:
                        result.append(" 0");
                        break;
                    case 1:
                        result.append(" 1");
                        break;
                    default:
                        result.append("  ");
                        break;
                }
            }
            result.append('\n');
        }
        return result.toString();
    }

}
