// Stand-in for an outside SDK's start-up entry point (lib.platform), written from its callers.
package lib.platform;

import android.app.Application;

public final class PlatformSdk {
    private static Application application;

    private PlatformSdk() {
    }

    public static void initialize(Application app) {
        application = app;
    }
}
