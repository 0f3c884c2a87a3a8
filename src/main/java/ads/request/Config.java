package ads.request;

public class Config {
    /** The ad server that requests go to unless RequestConfig.baseUrl names another. */
    public static String getApiUrl() {
        // Always the same fixed address; no setting is read here.
        return "https://ads.example.com";
    }
}
