/*
 * Checks BannerParser on banner JSON for slot 42 with a fixed request url. A timeout below 5 is
 * reported and not applied. An html banner with a missing or empty source fails. A source prefixed
 * base64: is decoded. A non-empty script turns an html banner into an mraid banner with the script
 * injected. Rejections are read from ErrorBuilder.reports.
 */
package com.my.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannerParserTest {
    private BannerParser parser;
    private BannerAd banner;

    @Before
    public void setUp() {
        parser = BannerParser.create(new AdRequest("https://ads.example.com/slot"), new SlotConfig(42), RuntimeEnvironment.getApplication());
        banner = new BannerAd();
        // reports is static and grows across tests, so it is cleared here; lastReport then sees
        // only this test's entries.
        ErrorBuilder.reports.clear();
    }

    private static String lastReport() {
        // Reads the newest report; it throws if nothing has been reported.
        return ErrorBuilder.reports.get(ErrorBuilder.reports.size() - 1);
    }

    @Test
    public void timeoutOfFiveOrMoreIsAppliedAndSmallerReported() throws Exception {
        assertTrue(parser.parse(new JSONObject("{id:'b1',type:'statics',timeout:5}"), banner, null));
        assertEquals(5, banner.timeout);
        // The same BannerAd is filled by both calls. A timeout of 4 is reported, yet parse still
        // returns true and the banner keeps the 5 set by the first call.
        assertTrue(parser.parse(new JSONObject("{id:'b2',type:'statics',timeout:4}"), banner, null));
        assertEquals(5, banner.timeout);
        // The report gives the reason, then the banner id, the slot id and the request url.
        assertEquals("Required field: Wrong banner timeout: 4 (banner b2, slot 42, url https://ads.example.com/slot)", lastReport());
    }

    @Test
    public void htmlBannerWithoutSourceFails() throws Exception {
        assertFalse(parser.parse(new JSONObject("{id:'b3',type:'html'}"), banner, null));
        assertTrue(lastReport().contains("Banner with type 'html' has no source field"));
        // An empty source fails the same way as a missing one.
        assertFalse(parser.parse(new JSONObject("{id:'b4',type:'html',source:''}"), banner, null));
    }

    @Test
    public void mraidScriptMakesMraidBanner() throws Exception {
        JSONObject json = new JSONObject("{id:'b5',type:'html',source:'<html><head></head><body>ad</body></html>'}");
        // The third argument is the mraid script; because it is non-empty, the banner becomes
        // mraid.
        assertTrue(parser.parse(json, banner, "m()"));
        assertEquals("mraid", banner.getType());
        // The script tag goes directly before </head>, and source holds the same injected text.
        assertEquals("<html><head><script>m()</script></head><body>ad</body></html>", banner.mraidSource);
        assertEquals(banner.mraidSource, banner.source);
    }

    @Test
    public void base64SourceIsDecoded() throws Exception {
        String encoded = Base64.encodeToString("<p>ad</p>".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        JSONObject json = new JSONObject().put("type", "html").put("source", "base64:" + encoded);
        // An empty script leaves the banner as html, and the base64: prefix is stripped before
        // decoding. StringDecoder returns a string without the prefix unchanged.
        assertTrue(parser.parse(json, banner, ""));
        assertEquals("html", banner.getType());
        assertEquals("<p>ad</p>", banner.source);
        assertEquals("plain", StringDecoder.decode("plain"));
    }

    @Test
    public void mraidScriptGoesBeforeHeadEndOrAfterBodyOrBeforeFragment() {
        // With no </head>, the script goes after the opening body tag, which is found regardless
        // of case or attributes. With no head or body at all, the script is put in front of a
        // fragment.
        assertEquals("<BODY class='a'><script>m()</script>ad</BODY>", BannerProcessor.injectMraidJs("m()", "<BODY class='a'>ad</BODY>"));
        assertEquals("<script>m()</script><p>ad</p>", BannerProcessor.injectMraidJs("m()", "<p>ad</p>"));
        // An html document that has neither head nor body gives null, and so does an empty source.
        assertNull(BannerProcessor.injectMraidJs("m()", "<html><p>ad</p></html>"));
        assertNull(BannerProcessor.injectMraidJs("m()", ""));
    }
}
