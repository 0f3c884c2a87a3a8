// Stand-in for an outside SDK's core kit (lib.extension.core), written from its callers.
package lib.extension.core;

/** A kit handed to KitRegistry at start-up; it does nothing of its own. */
public class CoreKit {
}
