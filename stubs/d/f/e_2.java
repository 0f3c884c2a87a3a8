// Stand-in for the Facebook SDK's callback manager (obfuscated d.f.e), written from its callers.
package d.f;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands activity results to the handler registered for their request code; other request codes
 * are ignored.
 */
public class e_2 {
    private final Map<Integer, ResultHandler> handlers = new HashMap<>();

    private e_2() {
    }

    public interface ResultHandler {
        boolean onActivityResult(int resultCode, Intent data);
    }

    /** Used by the LoginManager to receive its login results. */
    public void register(int requestCode, ResultHandler handler) {
        handlers.put(requestCode, handler);
    }

    /** True when a handler took the result. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultHandler handler = handlers.get(requestCode);
        return handler != null && handler.onActivityResult(resultCode, data);
    }

    /** Factory. */
    public static class a_2 {
        private a_2() {
        }

        /** Creates a callback manager. */
        public static e_2 a() {
            return new e_2();
        }
    }
}
