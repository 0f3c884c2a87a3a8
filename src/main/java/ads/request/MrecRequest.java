/*
 * Builds an Mrec ad request that, whenever a response is applied, runs the base handling first and
 * then replaces the request parameters with a fixed size of 300 and type "bannerview".
 */
package ads.request;

import com.appodeal.ads.AdType;
import com.appodeal.ads.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class MrecRequest extends BaseRequest {
    public MrecRequest(AdController.RequestContext context) {
        super(context);
    }

    @Override
    public void applyResponse(AdResponse response) {
        // The cast throws ClassCastException if the response is not an MrecResponse.
        sendMrecParams((MrecResponse) response);
    }

    public void sendMrecParams(MrecResponse response) {
        super.applyResponse(response);
        try {
            setRequestParams(new JSONObject().put("size", 300).put("type", "bannerview"));
        } catch (JSONException e) {
            // A JSON failure is only logged, leaving the parameters from the base handling in
            // place.
            Log.log(e);
        }
    }

    @Override
    public AdType getAdType() {
        return AdType.Mrec;
    }
}
