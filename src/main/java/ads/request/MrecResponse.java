/*
 * An AdResponse for mrec requests that adds nothing of its own.
 */
package ads.request;

public class MrecResponse extends AdResponse {
}
