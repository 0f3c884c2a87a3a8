package ads.request;

import org.json.JSONObject;

/**
 * Static, so one set of settings serves every request in the process.
 */
public class BodyConfig {
    /** The SDK settings sent with every request body; none by default. */
    public static JSONObject settings;
}
