package ads.request;

import android.content.Context;

import ads.request.proto.RequestMessage;

import app.segment.SegmentManager;

import org.json.JSONObject;

/**
 * Starts the body of a request with what every body carries: the app's package, the current
 * segment (cached until RequestConfig.resetCache()), the timeout and the SDK settings.
 */
public class BodyBuilder {

    public static RequestMessage.ProtoBuilder newBuilder(Context context, JSONObject settings, AdListener listener, AdResponse response, double timeout) {
        int segmentId;
        // Locks the class because resetCache is a static synchronized method on the same monitor,
        // so a reset cannot fall between the check and the fill.
        synchronized (RequestConfig.class) {
            if (RequestConfig.segmentId == null) {
                RequestConfig.segmentId = SegmentManager.getCurrentSegment().getId();
            }
            segmentId = RequestConfig.segmentId;
        }
        // Without settings, field 4 is left out of the body.
        String settingsText = settings != null ? settings.toString() : null;
        return new RequestMessage.ProtoBuilder(context.getPackageName(), segmentId, timeout, settingsText);
    }
}
