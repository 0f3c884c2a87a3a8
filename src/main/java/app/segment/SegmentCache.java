package app.segment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The current segment's settings of each ad type, keyed by AdTypeNames.getAdTypeName.
 */
public class SegmentCache {
    /**
     * Shared by the whole process; Segment.prepare clears and refills it without a lock.
     */
    public static final Map<String, JSONObject> entries = new HashMap<>();
}
