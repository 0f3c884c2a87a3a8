package ads.request;

import com.appodeal.ads.AdType;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An ad request of one type: it keeps the response applied to it and the parameters it sends.
 */
public abstract class BaseRequest {
    public final AdController.RequestContext context;
    public AdResponse response;
    /**
     * Starts empty; setRequestParams only adds or replaces entries and never removes one.
     */
    public final JSONObject requestParams = new JSONObject();

    public BaseRequest(AdController.RequestContext context) {
        this.context = context;
    }

    /**
     * Replaces any response applied before; null clears it.
     */
    public void applyResponse(AdResponse response) {
        this.response = response;
    }

    /** Adds the given parameters to the request's own, replacing those of the same name. */
    public void setRequestParams(JSONObject params) throws JSONException {
        // A null params throws NullPointerException before anything is copied.
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            requestParams.put(key, params.get(key));
        }
    }

    public abstract AdType getAdType();
}
