package d.i.a.w0.callback;

/**
 * Base listener interface.
 */
public interface Listener {

}
