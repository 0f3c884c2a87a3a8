// Stand-in for an outside SDK's kit registry (framework.sdk.kit.registry), written from its
// callers.
package framework.sdk.kit.registry;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/** Keeps the kits registered at start-up. */
public final class KitRegistry {
    private static final List<Object> kits = new ArrayList<>();

    private KitRegistry() {
    }

    public static synchronized void register(Application application, Object kit) {
        kits.add(kit);
    }
}
