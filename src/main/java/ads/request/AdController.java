package ads.request;

import android.content.Context;

/**
 * Controls the requests of one ad type.
 */
public class AdController {

    /** What a request of the controller is made in: the app's context. */
    public static class RequestContext {
        public final Context context;

        /**
         * Keeps the context as given; nothing here swaps it for the application context.
         */
        public RequestContext(Context context) {
            this.context = context;
        }
    }
}
