package qr.matrix;

/**
 * <p>Holds a block of data bytes and its error correction bytes.</p>
 */
public final class BlockPair {

    public final byte[] data;
    public final byte[] errorCorrection;

    /**
     * Both arrays are stored as given, not copied, so later changes to them show through here.
     */
    public BlockPair(byte[] data, byte[] errorCorrection) {
        this.data = data;
        this.errorCorrection = errorCorrection;
    }

    public byte[] getFirst() {
        return data;
    }

    public byte[] getSecond() {
        return errorCorrection;
    }

}
