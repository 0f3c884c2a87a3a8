package ads.core.data;

/**
 * What a request asks about; every request names its ad type ("banner", "mrec", ...).
 */
public abstract class RequestData {
    /**
     * Fixed at construction; RequestMessage writes it as field 1 of a get or a stats request.
     */
    public final String adType;

    protected RequestData(String adType) {
        this.adType = adType;
    }
}
