package ads.request;

/**
 * The parsed answer to an ad request; requests carry it and apply it.
 */
public class AdResponse {
}
