package ads.request;

/**
 * Listener of one ad request; the request only carries it.
 */
public interface AdListener {
}
