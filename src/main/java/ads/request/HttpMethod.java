/*
 * The two HTTP methods a Request uses; only Post sends a body.
 */
package ads.request;

public enum HttpMethod {
    Get, Post
}
