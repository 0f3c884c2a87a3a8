package ads.request.proto;

import ads.core.data.RequestData;

/** Tells the server that an event ("show", "click", ...) happened to an ad of the type. */
public class StatsRequestData extends RequestData {
    /**
     * Written as field 2 of the stats request; null leaves it out.
     */
    public final String event;

    public StatsRequestData(String adType, String event) {
        super(adType);
        this.event = event;
    }
}
