package com.my.target;

/**
 * One banner of an answer. Its type says how it is shown ("html", "mraid", ...); timeout is in
 * seconds (0 when the answer gives none).
 */
public class BannerAd {
    /**
     * No setter; BannerProcessor writes the field directly.
     */
    public String id;
    /**
     * "html" stays when the answer has no type, because parseBanner passes the current value as
     * the fallback.
     */
    public String type = "html";
    public int timeout;
    public String mraidJs;
    public String mraidSource;
    public String source;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setMraidJs(String mraidJs) {
        this.mraidJs = mraidJs;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setMraidSource(String mraidSource) {
        this.mraidSource = mraidSource;
    }
}
