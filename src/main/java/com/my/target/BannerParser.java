/*
 * Fills a BannerAd from one banner JSON object and reports whether the banner is usable. A
 * BannerProcessor, built once per parser for the request and slot, parses the common fields first.
 * This class then checks the timeout and, for html banners, requires a source, decodes it, may
 * wrap it with an MRAID script, and hands it back to the processor. Problems are sent as error
 * reports that carry the slot id, banner id and request URL.
 */
package com.my.target;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public class BannerParser {
    public final AdRequest request;
    public final SlotConfig slotConfig;
    public final Context context;
    public final BannerProcessor processor;

    public BannerParser(AdRequest request, SlotConfig slotConfig, Context context) {
        this.request = request;
        this.slotConfig = slotConfig;
        this.context = context;
        processor = BannerProcessor.create(request, slotConfig, context);
    }

    public boolean parse(JSONObject bannerObject, BannerAd banner, String mraidJs) {

        processor.parseBanner(bannerObject, banner);

        if (bannerObject.has("timeout")) {
            int bannerTimeout = bannerObject.optInt("timeout");
            // A timeout below 5 is reported and not applied, so the banner keeps its earlier
            // value; for example, 3 is reported while 5 is set.
            if (bannerTimeout >= 5) {
                banner.setTimeout(bannerTimeout);
            } else {
                reportError("Required field", "Wrong banner timeout: " + bannerTimeout, banner.getId());
            }
        }

        // Only html banners need a source; other types are accepted once the common fields are
        // parsed.
        if (banner.getType().equals("html")) {
            String source = bannerObject.optString("source", null);
            if (source == null) {
                ErrorBuilder.of("Required field").withMessage("Banner with type 'html' has no source field").withBannerId(banner.getId()).withUrl(request.getUrl()).withSlotId(slotConfig.getSlotId()).send(context);
                // An html banner without a source field is rejected outright.
                return false;
            }
            source = StringDecoder.decode(source);
            // With an MRAID script given, the banner becomes an MRAID banner if the script can be put into the source
            if (!TextUtils.isEmpty(mraidJs)) {
                banner.setMraidJs(mraidJs);
                String mraidSource = BannerProcessor.injectMraidJs(mraidJs, source);
                if (mraidSource != null) {
                    banner.setMraidSource(mraidSource);
                    banner.setType("mraid");
                    source = mraidSource;
                }
            }
            banner.setSource(source);
            // Parsing the final source, whether MRAID-wrapped or plain, decides whether the html
            // banner is accepted.
            return processor.parseSource(source, bannerObject);
        }
        return true;
    }

    private void reportError(String name, String message, String bannerId) {
        ErrorBuilder.of(name).withMessage(message).withSlotId(slotConfig.getSlotId()).withBannerId(bannerId).withUrl(request.getUrl()).send(context);
    }

    public static BannerParser create(AdRequest request, SlotConfig slotConfig, Context context) {
        return new BannerParser(request, slotConfig, context);
    }
}
