/*
 * Holds an operation's outcome as a fixed code and message; success and failure depend only on the
 * code, never on the message.
 */
package d.i.a.x0.error;

/**
 * Result of an operation: a code (0 means success) and a message
 */
public class ErrorInfo {
    public final int code;
    public final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "ErrorInfo(code " + code + ": " + message + ")";
    }
}
