package com.my.target;

import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Parses what all banners share and the html source of html banners.
 */
public class BannerProcessor {
    /**
     * Case-insensitive and allows space before the bracket, so "</HEAD >" is found too.
     */
    private static final Pattern HEAD_END = Pattern.compile("</head\\s*>", Pattern.CASE_INSENSITIVE);
    /**
     * Matches the opening body tag together with its attributes.
     */
    private static final Pattern BODY_START = Pattern.compile("<body[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern HTML_START = Pattern.compile("<html", Pattern.CASE_INSENSITIVE);

    private final AdRequest request;
    private final SlotConfig slotConfig;
    private final Context context;

    private BannerProcessor(AdRequest request, SlotConfig slotConfig, Context context) {
        this.request = request;
        this.slotConfig = slotConfig;
        this.context = context;
    }

    public static BannerProcessor create(AdRequest request, SlotConfig slotConfig, Context context) {
        return new BannerProcessor(request, slotConfig, context);
    }

    /** Reads "id" and "type"; a key that is absent leaves the banner's value. */
    public void parseBanner(JSONObject bannerObject, BannerAd banner) {
        // A number given as id is read as its text, e.g. 123 becomes "123".
        banner.id = bannerObject.optString("id", banner.getId());
        banner.setType(bannerObject.optString("type", banner.getType()));
    }

    /**
     * Puts the MRAID script into the html: before </head>, else right after <body ...>, else at the
     * start of an html fragment. A whole document without head or body, or an empty source, gets
     * null.
     */
    public static String injectMraidJs(String mraidJs, String source) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        // The script goes in as given, with no escaping.
        String script = "<script>" + mraidJs + "</script>";
        Matcher headEnd = HEAD_END.matcher(source);
        if (headEnd.find()) {
            // Inserted at the start of the match, so "<head></head>" becomes
            // "<head><script>...</script></head>".
            return source.substring(0, headEnd.start()) + script + source.substring(headEnd.start());
        }
        Matcher bodyStart = BODY_START.matcher(source);
        if (bodyStart.find()) {
            // Inserted after the whole tag: "<body class=a>x" becomes "<body
            // class=a><script>...</script>x".
            return source.substring(0, bodyStart.end()) + script + source.substring(bodyStart.end());
        }
        // A document with <html but with neither head nor body gets null instead of a script in
        // front of <html.
        if (HTML_START.matcher(source).find()) {
            return null;
        }
        // A fragment such as "<div>ad</div>" gets the script in front.
        return script + source;
    }

    /** Checks the decoded (and maybe MRAID) source; an empty source is reported and fails. */
    public boolean parseSource(String source, JSONObject bannerObject) {
        // Null and "" both fail.
        if (TextUtils.isEmpty(source)) {
            // The banner id is null when the banner has none; request and slotConfig must be set.
            ErrorBuilder.of("Required field").withMessage("Banner has an empty source").withBannerId(bannerObject.optString("id", null)).withUrl(request.getUrl()).withSlotId(slotConfig.getSlotId()).send(context);
            return false;
        }
        return true;
    }
}
