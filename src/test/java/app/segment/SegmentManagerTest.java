/*
 * Checks how SegmentManager picks the current segment from a JSON array. Each segment has rules of
 * key, op and value, compared with the manager's parameters and joined by and or or logic, and the
 * first segment that matches wins. The winner's settings fill SegmentCache. A miss falls back to
 * the default segment and empties the cache. Listeners run only when the chosen segment changes.
 * This state is static, so reset clears it before each test and sets level to 3.
 */
package app.segment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.appodeal.ads.AdType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SegmentManagerTest {
    private Context context;

    @Before
    public void reset() {
        context = RuntimeEnvironment.getApplication();
        // These fields, the listener list and the cache are static, so each is cleared here;
        // otherwise one test's segment would carry into the next.
        SegmentManager.segmentsJson = null;
        SegmentManager.currentSegment = null;
        SegmentManager.extraParams = null;
        SegmentManager.listeners.clear();
        SegmentCache.entries.clear();
        // Level 3 is the value every level rule below is written against.
        SegmentManager.setParam(context, "level", 3);
    }

    /** The id of the first matching segment, or -1; the manager has bought 2.5 in in-apps. */
    private int match(String segments) throws Exception {
        // The 2.5 and true given here are the inapp_amount and bought_inapps values that the Float
        // and Boolean rules test.
        Segment segment = new SegmentManager(context, 2.5f, true).findMatchingSegment(new JSONArray(segments));
        return segment == null ? -1 : segment.getId();
    }

    private boolean rule(String key, String op, String value) throws Exception {
        // Wraps one rule in a segment with id 1, so that rule alone decides the match. The value
        // is inserted raw, so strings need their own quotes and arrays their brackets.
        return match("[{id:1,rules:[{key:'" + key + "',op:'" + op + "',value:" + value + "}]}]") == 1;
    }

    @Test
    public void firstMatchingSegmentWinsAndFillsCache() throws Exception {
        // Level 3 fails segment 1 (3 > 5 is false) and passes segment 2's in [2,3]. So 2 wins, and
        // segment 3, which has no rules, is never reached.
        SegmentManager.segmentsJson = new JSONArray("[{id:1,rules:[{key:'level',op:'more',value:5}]},"
                + "{id:2,description:'mid',rules:[{key:'level',op:'in',value:[2,3]}],settings:{banner:{refresh:30},mrec:{}}},"
                + "{id:3}]");
        SegmentManager.updateSegment(context);
        assertEquals(2, SegmentManager.getCurrentSegment().getId());
        assertEquals(30, SegmentCache.entries.get("banner").getInt("refresh"));
        // Segment 2 has banner and mrec settings, so the cache holds two entries; banner's has
        // refresh 30.
        assertEquals(2, SegmentCache.entries.size());
    }

    @Test
    public void andNeedsEveryRuleOrNeedsOne() throws Exception {
        String rules = "rules:[{key:'level',op:'equals',value:3},{key:'level',op:'less',value:2}]";
        // Level 3 passes equals 3 but fails less 2, so and matches nothing while or matches. A
        // segment with no rules matches under or. An unknown logic such as xor makes segment 1
        // fail, so the rule-less segment 2 wins.
        assertEquals(-1, match("[{id:1,logic:'and'," + rules + "}]"));
        assertEquals(1, match("[{id:1,logic:'or'," + rules + "}]"));
        assertEquals(1, match("[{id:1,logic:'or'}]"));
        assertEquals(2, match("[{id:1,logic:'xor'},{id:2}]"));
    }

    @Test
    public void operatorsCompareEachValueType() throws Exception {
        // String: device_type is "phone"; IN on a string is a substring test, on an array membership.
        assertTrue(rule("device_type", "in", "'HON'"));
        // The line above shows that 'HON' matches 'phone', so the substring test ignores case;
        // here the value is found as an array member.
        assertTrue(rule("device_type", "in", "['tablet','phone']"));
        assertTrue(rule("device_type", "equals", "'phone'"));
        assertFalse(rule("device_type", "not_equals", "'phone'"));
        // Strings have no ordering here: less is false even though 'phone' sorts before 'z'.
        assertFalse(rule("device_type", "less", "'z'"));
        // Integer: level is 3.
        assertTrue(rule("level", "equals", "3") && rule("level", "not_equals", "4"));
        assertTrue(rule("level", "less", "4") && rule("level", "more", "2"));
        assertTrue(rule("level", "less_equals", "3") && rule("level", "more_equals", "3"));
        // less 3 is false because 3 is not below 3, and [1,2] does not contain 3.
        assertFalse(rule("level", "less", "3") || rule("level", "in", "[1,2]"));
        // A string value does not match an integer parameter.
        assertFalse(rule("level", "equals", "'three'"));
        // Float, Boolean and Version.
        assertTrue(rule("inapp_amount", "more", "2") && rule("inapp_amount", "less", "3"));
        assertTrue(rule("bought_inapps", "equals", "true"));
        // The sdk version lies above 2.6 and below 2.10, so version parts compare as numbers: 10 >
        // 6, although '1' sorts before '6'.
        assertTrue(rule("sdk_version", "more", "'2.6'") && rule("sdk_version", "less", "'2.10'"));
        assertTrue(rule("sdk_version", "equals", "'2.6.5.0'") && rule("sdk_version", "less_equals", "'2.6.5'"));
        // A parameter without a value matches nothing, not even not_equals.
        assertFalse(rule("age", "not_equals", "1"));
    }

    @Test
    public void bitStringIsMaskOverIntegerValue() throws Exception {
        // A bit string over an integer is a mask indexed by the value. Level 3 tests the character
        // at index 3, which is '1' in '0001'. In '1110' that character is '0', and '000' is too
        // short to reach it.
        assertTrue(rule("level", "in", "'0001'"));
        assertFalse(rule("level", "in", "'1110'") || rule("level", "in", "'000'"));
        Calendar monday = Calendar.getInstance();
        monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        monday.set(Calendar.HOUR_OF_DAY, 5);
        // Hour of week counts from Sunday at 0. Monday is day 1, so Monday 05:00 gives 1 * 24 + 5
        // = 29.
        assertEquals(29, SegmentManager.getHourOfWeek(monday));
        int hour = SegmentManager.getHourOfWeek(Calendar.getInstance());
        char[] mask = new char[168];
        Arrays.fill(mask, '0');
        // session_time is the current hour of the week, so an all-'0' mask of 168 characters, one
        // per hour, matches nothing.
        assertFalse(rule("session_time", "in", "'" + new String(mask) + "'"));
        // Both the current hour and the next one, wrapping at 168, are set, so the test still
        // passes if the hour turns between computing it and matching.
        mask[hour] = mask[(hour + 1) % 168] = '1';
        assertTrue(rule("session_time", "in", "'" + new String(mask) + "'"));
    }

    @Test
    public void noMatchFallsBackToDefaultAndListenersHearOnlyChanges() throws Exception {
        final int[] changes = {0};
        // The listener counts its calls; each setParam runs the segment choice again, as the
        // counts below show.
        SegmentManager.addListener(() -> changes[0]++);
        SegmentManager.segmentsJson = new JSONArray("[{id:7,rules:[{key:'level',op:'equals',value:1}],settings:{video:{}}}]");
        SegmentManager.setParam(context, "level", 1);
        // Setting level 1 twice chooses segment 7 both times, but only the first is a change, so
        // the count is 1.
        SegmentManager.setParam(context, "level", 1);
        assertEquals(7, SegmentManager.getCurrentSegment().getId());
        assertEquals(1, changes[0]);
        SegmentManager.setParam(context, "level", 2);
        // Level 2 fails segment 7's rule, so the default segment is chosen and the cache, which
        // held video, is emptied.
        assertTrue(SegmentManager.isDefaultSegment());
        assertTrue(SegmentCache.entries.isEmpty());
        SegmentManager.setParam(context, "level", 5);
        // Level 5 also gives the default segment, which is no change, so the switch to default was
        // the only other call: 2 in all.
        assertEquals(2, changes[0]);
    }

    @Test
    public void adTypeNames() {
        List<String> names = new ArrayList<>();
        for (AdType type : AdType.values()) {
            names.add(AdTypeNames.getAdTypeName(type));
        }
        // The names follow the declaration order of AdType.values().
        assertEquals(Arrays.asList("banner", "interstitial", "video", "mrec", "rewarded_video", "native"), names);
    }
}
