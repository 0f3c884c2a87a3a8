/*
 * Maps each Appodeal AdType to the lowercase name string used for it, with Rewarded becoming
 * "rewarded_video". Any type without a case of its own yields null, so callers must handle a
 * missing name.
 */
package app.segment;

import com.appodeal.ads.AdType;

public class AdTypeNames {
    public static String getAdTypeName(AdType adType) {
        switch (adType) {
            case Banner:
                return "banner";

            case Interstitial:
                return "interstitial";

            case Video:
                return "video";

            case Mrec:
                return "mrec";

            case Rewarded:
                return "rewarded_video";

            case Native:
                return "native";

            default:
                return null;
        }
    }
}
