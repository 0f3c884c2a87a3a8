package ads.request;

/**
 * Settings of request building: baseUrl, when set, replaces Config.getApiUrl() (runs and tests point
 * it at a server on this machine); the segment id read for the body is cached until resetCache().
 */
public class RequestConfig {
    public static String baseUrl;

    static Integer segmentId;

    public static synchronized void resetCache() {
        segmentId = null;
    }
}
