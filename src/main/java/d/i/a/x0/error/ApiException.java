/*
 * Carries an ErrorInfo with the exception. All constructors funnel into the last one, which takes
 * the exception message from error.getMessage().
 */
package d.i.a.x0.error;

/**
 * Exception carrying error info
 */
public class ApiException extends Exception {
    public ErrorInfo error;

    public ApiException(int code, String message) {
        this(new ErrorInfo(code, message));
    }

    public ApiException(int code, String message, Exception e) {
        this(new ErrorInfo(code, message), e);
    }

    public ApiException(ErrorInfo error) {
        this(error, null);
    }

    /**
     * error must not be null, because its getMessage is called before the field is set.
     */
    public ApiException(ErrorInfo error, Exception e) {
        super(error.getMessage(), e);
        this.error = error;
    }

    public ErrorInfo getError() {
        return error;
    }
}
