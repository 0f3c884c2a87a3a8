package d.i.a.x0.error;

/**
 * Exception carrying a custom message
 */
public class MessageException extends Exception {
    /**
     * A fixed value keeps serialized instances compatible while the class shape is unchanged.
     */
    public static final long serialVersionUID = 1L;

    public MessageException(String message) {
        super(message);
    }
}
