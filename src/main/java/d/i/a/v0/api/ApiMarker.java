package d.i.a.v0.api;

/**
 * Marker interface.
 */
public interface ApiMarker {

}
