/*
 * Chooses the active user segment by checking a JSON array of segment rules against values
 * gathered from user data, in-app purchase totals, session figures, the device and caller-supplied
 * extra parameters. The segment definitions, current segment, extra parameters and purchase state
 * live in static fields, so the short-lived instance that updateSegment builds only supplies
 * context for one evaluation. updateSegment goes through findMatchingSegment, matches, matchesRule
 * and the comparison helpers. It then installs the first matching segment or falls back to the
 * default, and notifies registered listeners after resetting the RequestConfig cache. setSegments
 * must have stored the array before any segment other than the default can be chosen.
 */
package app.segment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.appodeal.ads.AdType;
import com.appodeal.ads.Appodeal;
import com.appodeal.ads.UserData;
import com.appodeal.ads.UserSettings;
import com.appodeal.ads.utils.Log;
import com.appodeal.ads.utils.Version;

import ads.request.AppUtils;
import ads.request.PreferencesProvider;
import ads.request.RequestConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class SegmentManager {
    /**
     * Segment definitions in priority order. While null, updateSegment always falls back to the
     * default and refreshIfHourChanged does nothing.
     */
    public static JSONArray segmentsJson;
    public static ArrayList<SegmentListener> listeners = new ArrayList<>(AdType.values().length);

    /**
     * Null stands for the default segment; getCurrentSegment replaces null with a placeholder
     * built from an empty JSONObject.
     */
    public static Segment currentSegment;
    /**
     * Created lazily by setParam and may hold values of any type, whose rule type matchesRule then
     * infers.
     */
    public static Map<String, Object> extraParams;
    /**
     * Hour of week recorded the last time a rule read session_time. Real hours run from 0 to 167,
     * so -1 never equals one, and refreshIfHourChanged re-matches on every call until such a rule
     * has been evaluated.
     */
    public static int lastSessionHour = -1;
    /**
     * Purchase state carried between evaluations, because updateSegment builds a fresh instance
     * from these statics each time.
     */
    public static float lastInappAmount;
    public static boolean lastBoughtInapps;

    public final Context context;
    public final UserData userData;
    public final Float inappAmount;
    public final boolean boughtInapps;

    /**
     * Any positive amount counts as bought, while 0 or a negative amount sets it false; this does
     * not re-run matching by itself.
     */
    public static void setInappAmount(float inappAmount) {
        lastInappAmount = inappAmount;
        lastBoughtInapps = inappAmount > 0;
    }

    /**
     * Does nothing for a null context. Listeners fire only when the result changes: a match with a
     * new id, or a fall back to the default from a non-default segment. Matching the current id
     * again keeps the existing instance and stays silent, and exceptions are logged rather than
     * thrown.
     */
    public static void updateSegment(final Context context) {
        boolean notify = false;
        if (context != null) {
            final SegmentManager segmentManager = new SegmentManager(context, lastInappAmount, lastBoughtInapps);
            try {
                final Segment matching = segmentsJson != null ? segmentManager.findMatchingSegment(segmentsJson) : null;
                if (matching == null) {
                    // Computed before useDefaultSegment clears currentSegment; since -1 marks the
                    // default, going from default to default stays silent.
                    notify = currentSegment != null && currentSegment.getId() != -1;
                    useDefaultSegment();
                } else if (currentSegment == null || matching.getId() != currentSegment.getId()) {
                    // prepare is called only for a newly chosen segment, before it becomes current
                    // and before listeners are told.
                    matching.prepare();
                    setCurrentSegment(matching);
                    notify = true;
                }
                if (notify) {
                    notifyListeners();
                }
            } catch (Exception e) {
                Log.log(e);
            }
        }
    }

    /**
     * Each call triggers a full re-match, so setting several params runs one evaluation per call.
     */
    public static void setParam(Context context, String key, Object value) {
        if (extraParams == null) {
            extraParams = new HashMap<>();
        }
        extraParams.put(key, value);
        updateSegment(context);
    }

    public static void setCurrentSegment(Segment segment) {
        currentSegment = segment;
        String message;
        if (segment.info != null && segment.info.description != null) {
            message = String.format("matched segment #%s: %s", segment.getId(), segment.info.description);
        } else {
            message = String.format("matched segment #%s", segment.getId());
        }
        Log.log("Segment", "Set", message);
    }

    /**
     * The RequestConfig cache is reset before any listener runs; listeners are then called in
     * registration order.
     */
    public static void notifyListeners() {
        RequestConfig.resetCache();

        for (SegmentListener listener : listeners) {
            listener.onSegmentChanged();
        }
    }

    public static void addListener(SegmentListener listener) {
        listeners.add(listener);
    }

    /**
     * User data is fetched once here and reused by every rule evaluated through this instance.
     */
    public SegmentManager(Context context, float inappAmount, boolean boughtInapps) {
        this.userData = AppUtils.getUserData(context);
        this.context = context;
        this.inappAmount = inappAmount;
        this.boughtInapps = boughtInapps;
    }

    public interface SegmentListener {
        void onSegmentChanged();
    }

    /**
     * Also writes the parsed amount into the static purchase state, so later updateSegment calls
     * use it. For example, {"inapp_amount":2.5} gives 2.5 and bought true, while a missing key or
     * 0 gives 0 and false.
     */
    public SegmentManager(Context context, JSONObject params) {
        this.userData = AppUtils.getUserData(context);
        this.context = context;
        final boolean bought;
        if (params != null) {
            this.inappAmount = (float) params.optDouble("inapp_amount", 0);
            bought = params.has("inapp_amount") && this.inappAmount > 0;
        } else {
            this.inappAmount = 0F;
            bought = false;
        }
        this.boughtInapps = bought;
        lastInappAmount = this.inappAmount;
        lastBoughtInapps = bought;
    }

    /**
     * Instance method that writes the shared static array; it does not re-run matching.
     */
    public void setSegments(JSONArray segments) {
        segmentsJson = segments;
    }

    /**
     * The first match wins, so array order sets priority. An entry that throws while parsing or
     * matching is logged and skipped without ending the scan, and null means nothing matched.
     */
    public Segment findMatchingSegment(JSONArray segments) {
        for (int i = 0; i < segments.length(); ++i) {
            try {
                Segment segment = new Segment(segments.getJSONObject(i));

                if (matches(segment)) {
                    return segment;
                }
            } catch (Exception e) {
                Log.log(e);
            }
        }
        return null;
    }

    /**
     * Resolves a rule key to a comparable value: Version for the version keys, boxed ints for
     * counts, session_time and part_of_audience, Float for inapp_amount, Boolean for
     * bought_inapps, and Strings for app, gender, connection_type and device_type. Unknown keys
     * and any exception give null, which makes matchesRule fail.
     */
    public final Object getParamValue(String key) {
        if (key == null) {
            return null;
        }
        try {
            if (key.equals("country")) {
                return userData.getCountryId();
            } else if (key.equals("app_version")) {
                return new Version(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            }else if (key.equals("app")) {
                return PreferencesProvider.getInstance(context).getPreferences().getString("appKey",null);
            } else if (key.equals("sdk_version")) {
                return new Version("2.6.5");
            } else if (key.equals("os_version")) {
                return new Version(Build.VERSION.RELEASE);
            } else if (key.equals("session_count")) {
                return (int) Appodeal.getSession().i(context);
            } else if (key.equals("average_session_length")) {
                return getAverageSessionLength();
            } else if (key.equals("connection_type")) {
                return getConnectionType();
            } else if (key.equals("gender")) {
                return getGenderName();
            } else if (key.equals("age")) {
                return getAge();
            } else if (key.equals("bought_inapps")) {
                return getBoughtInapps();
            } else if (key.equals("inapp_amount")) {
                return getInappAmount();
            } else if (key.equals("device_type")) {
                return AppUtils.isTablet(context) ? "tablet" : "phone";
            } else if (extraParams != null && extraParams.containsKey(key)) {
                return extraParams.get(key);
            } else if (key.equals("session_time")) {
                // Records the hour it returns, which refreshIfHourChanged compares against.
                return lastSessionHour = getHourOfWeek(Calendar.getInstance());
            } else if (key.equals("part_of_audience")) {
                return getPartOfAudience();
            }
        } catch (Exception e) {
            Log.log(e);
        }

        return null;
    }

    public final Integer getAge() {
        return userData.getAge();
    }

    /**
     * Integer division of the second session value by the first. When the first is zero, the
     * division throws ArithmeticException, which getParamValue catches so the key resolves to
     * null.
     */
    public final int getAverageSessionLength() {
        long sessions = Appodeal.getSession().i(context);
        long time = Appodeal.getSession().j(context);
        return (int) (time / sessions);
    }

    // Hour index within the week, counted from the start of Sunday.
    public static int getHourOfWeek(Calendar calendar) {
        // Example: Monday 14:00 has DAY_OF_WEEK 2, giving (2 - 1) * 24 + 14 = 38; results run from
        // 0 for Sunday 00:00 to 167 for Saturday 23:00.
        return (calendar.get(Calendar.DAY_OF_WEEK) - 1) * 24 + calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static Segment getCurrentSegment() {
        if (currentSegment == null) {
            currentSegment = new Segment(new JSONObject());
        }
        return currentSegment;
    }

    public Float getInappAmount() {
        return inappAmount;
    }

    /**
     * Gives the user a random bucket from 1 to 100 on first use and stores it in preferences, so
     * later calls and sessions return the same number; -1 marks a bucket not yet assigned.
     */
    public int getPartOfAudience() {
        SharedPreferences preferences = PreferencesProvider.getInstance(context).getPreferences();
        int part = preferences.getInt("part_of_audience", -1);
        if (part == -1) {
            Random random = new Random();
            part = random.nextInt(100) + 1;
            preferences.edit().putInt("part_of_audience", part).apply();
        }
        return part;
    }

    public Boolean getBoughtInapps() {
        return boughtInapps;
    }

    /**
     * Anything other than wifi or mobile, including a null type, collapses to other.
     */
    public final String getConnectionType() {
        String connectionType = "other";
        String type = AppUtils.getNetworkInfo(context).type;

        if (type != null) {
            if (type.equals("wifi")) {
                connectionType = "wifi";
            } else if (type.equals("mobile")) {
                connectionType = "mobile";
            }
        }

        return connectionType;
    }

    public final String getGenderName() {
        UserSettings.Gender gender = userData.getGender();

        if (gender == null) {
            return "other";
        } else if (gender == UserSettings.Gender.MALE) {
            return "male";
        } else if (gender == UserSettings.Gender.FEMALE) {
            return "female";
        }

        return "other";
    }

    /**
     * An empty rule array returns true, so an AND segment with no rules matches everyone.
     */
    public boolean matchesAll(SegmentRule[] rules) {
        for (SegmentRule rule : rules) {
            if (!matchesRule(rule, getParamValue(rule.key))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Empty rules also count as a match, which keeps OR consistent with AND for segments without
     * rules.
     */
    public boolean matchesAny(SegmentRule[] rules) {
        if (rules.length == 0) {
            return true;
        }

        for (SegmentRule rule : rules) {
            if (matchesRule(rule, getParamValue(rule.key))) {
                return true;
            }
        }

        return false;
    }

    /**
     * Any logic other than AND or OR never matches.
     */
    public boolean matches(Segment segment) {
        switch (segment.logic) {
            case AND: {
                return matchesAll(segment.rules);
            }
            case OR: {
                return matchesAny(segment.rules);
            }
        }
        return false;
    }

    /**
     * A missing value fails every operator, NOT_EQUALS included. On first use the rule's type is
     * inferred from the actual value and its stored value parsed to that type, and the rule object
     * keeps this type for later calls. If no type can be inferred, the rule fails.
     */
    public final boolean matchesRule(SegmentRule rule, Object value) {
        if (value == null) {
            return false;
        }

        if (rule.valueType == SegmentRule.ValueType.Unknown) {
            rule.valueType = SegmentRule.typeOf(value);
            rule.parseValue();
        }
        if (rule.valueType == SegmentRule.ValueType.Unknown) {
            return false;
        }

        switch (rule.operator) {
            case IN: {
                return matchesIn(rule, value);
            }
            case EQUALS: {
                return matchesEquals(rule, value);
            }
            case LESS: {
                return matchesLess(rule, value);
            }
            case MORE: {
                return matchesMore(rule, value);
            }
            case LESS_EQUALS: {
                return matchesLessEquals(rule, value);
            }
            case MORE_EQUALS: {
                return matchesMoreEquals(rule, value);
            }
            case NOT_EQUALS: {
                return !matchesEquals(rule, value);
            }
        }
        return false;
    }

    public boolean matchesLessEquals(SegmentRule rule, Object value) {
        return matchesEquals(rule, value) || matchesLess(rule, value);
    }

    public boolean matchesMoreEquals(SegmentRule rule, Object value) {
        return matchesEquals(rule, value) || matchesMore(rule, value);
    }

    /**
     * Reads as user value below rule value, hence rule.value > value; a rule of 10 with value 7
     * matches. A value whose type differs from the inferred one throws ClassCastException, which
     * findMatchingSegment logs before skipping that segment.
     */
    public boolean matchesLess(SegmentRule rule, Object value) {
        switch (rule.valueType) {
            case Float: {
                return ((Float) rule.value) > (Float) value;
            }
            case Integer: {
                return ((Integer) rule.value) > (Integer) value;
            }
            case Version: {
                return ((Version) rule.value).compareTo((Version) value) > 0;
            }
        }
        return false;
    }

    /**
     * Mirror of matchesLess: a rule of 10 with value 12 matches, and other value types never
     * match.
     */
    public boolean matchesMore(SegmentRule rule, Object value) {
        switch (rule.valueType) {
            case Float: {
                return ((Float) rule.value) < (Float) value;
            }
            case Integer: {
                return ((Integer) rule.value) < (Integer) value;
            }
            case Version: {
                return ((Version) rule.value).compareTo((Version) value) < 0;
            }
        }
        return false;
    }

    /**
     * Relies on the value's equals, so an Integer never equals a Float holding the same number;
     * versions compare through compareTo instead.
     */
    public boolean matchesEquals(SegmentRule rule, Object value) {
        switch (rule.valueType) {
            case Integer:
            case Float:
            case Boolean: {
                if (value == null) {
                    return false;
                }
                return value.equals(rule.value);
            }
            case String: {
                if (value == null) {
                    return false;
                }
                return value.equals(rule.value);
            }
            case Version: {
                return ((Version) rule.value).compareTo((Version) value) == 0;
            }
        }

        return false;
    }

    public final boolean containsInteger(Integer[] array, Integer key) {
        for (Integer e : array) {
            if (e.equals(key)) {
                return true;
            }
        }
        return false;
    }

    public final boolean containsString(String[] array, String key) {
        for (String e : array) {
            if (key.equals(e)) {
                return true;
            }
        }
        return false;
    }

    /**
     * For String, the user value must contain the rule value ignoring case, so "en_US" matches
     * rule "us". The array forms use exact, case-sensitive equality.
     */
    public boolean matchesIn(SegmentRule rule, Object value) {
        switch (rule.valueType) {
            case String: {
                return ((String) value).toLowerCase().contains(((String) rule.value).toLowerCase());
            }
            case StringArray: {
                return containsString((String[]) rule.value, (String) value);
            }
            case IntegerArray: {
                return containsInteger((Integer[]) rule.value, (Integer) value);
            }
            case Mask: {
                return isMaskSet((String) rule.value, (Integer) value);
            }

        }
        return false;
    }

    /**
     * Indexes the bit string by flag: "0101" with flag 1 matches, while flag 4 or a negative flag
     * is out of range and fails.
     */
    public boolean isMaskSet(String bits, int flag) {
        if (flag >= 0 && bits.length() > flag) {
            return bits.charAt(flag) == '1';
        }
        return false;
    }

    /**
     * -1 is the id treated as default here, as in updateSegment.
     */
    public static boolean isDefaultSegment() {
        return getCurrentSegment().getId() == -1;
    }

    /**
     * Clears the SegmentCache entries along with the current segment.
     */
    public static void useDefaultSegment() {
        Log.log("Segment", "Set", "matched default segment");
        currentSegment = null;
        SegmentCache.entries.clear();
    }

    /**
     * Re-matching runs only when the hour of week differs from the one recorded at the last
     * session_time lookup, and never before segments are stored.
     */
    public static void refreshIfHourChanged(Context context) {
        if (segmentsJson != null) {
            int currentHour = getHourOfWeek(Calendar.getInstance());
            if (currentHour != lastSessionHour) {
                SegmentManager.updateSegment(context);
            }
        }
    }
}
