package com.my.target;

/** The request that brought the banners: its URL goes into error reports. */
public class AdRequest {
    /**
     * Set once; a null url appears as "null" in reports.
     */
    private final String url;

    public AdRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
