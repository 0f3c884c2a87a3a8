package app.segment;

import com.appodeal.ads.AdType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A group of users given by rules, with its own ad settings. JSON keys: "id" (number; -1 when
 * absent, the default segment), "description", "logic" ("and" or "or"; "and" when absent),
 * "rules" (array of rules, see SegmentRule) and "settings" (an object per ad type name, e.g.
 * {"banner": {...}}).
 */
public class Segment {
    private final int id;
    public final Info info;
    public final Logic logic;
    public final SegmentRule[] rules;
    private final JSONObject settings;

    public Segment(JSONObject json) {
        // -1 marks the default segment when the JSON has no id.
        id = json.optInt("id", -1);
        String description = json.optString("description", null);
        info = description != null ? new Info(description) : null;
        // valueOf throws IllegalArgumentException for any word other than "and" or "or", in
        // whatever case.
        logic = Logic.valueOf(json.optString("logic", "and").toUpperCase());
        JSONArray rulesJson = json.optJSONArray("rules");
        rules = new SegmentRule[rulesJson != null ? rulesJson.length() : 0];
        for (int i = 0; i < rules.length; i++) {
            rules[i] = new SegmentRule(rulesJson.optJSONObject(i));
        }
        settings = json.optJSONObject("settings");
    }

    public int getId() {
        return id;
    }

    /** Puts the segment's settings of each ad type into SegmentCache.entries. */
    public void prepare() throws JSONException {
        // Clears first, so a previous segment's settings never outlive a switch, even when this
        // segment has none.
        SegmentCache.entries.clear();
        if (settings == null) {
            return;
        }
        for (AdType adType : AdType.values()) {
            String name = AdTypeNames.getAdTypeName(adType);
            // Ad types with no name, or with no entry in settings, get no entry in the cache.
            if (name != null && settings.has(name)) {
                // getJSONObject throws JSONException when the entry is not an object, and the
                // cache is then left partly filled.
                SegmentCache.entries.put(name, settings.getJSONObject(name));
            }
        }
    }

    public enum Logic {
        AND, OR
    }

    public static class Info {
        public final String description;

        public Info(String description) {
            this.description = description;
        }
    }
}
