package ads.request.proto;

import ads.core.data.RequestData;

/** Asks the server for an ad of the type. */
public class GetRequestData extends RequestData {
    public GetRequestData(String adType) {
        super(adType);
    }
}
