// Stand-in for the Google Play services Status (com.google.android.gms.common.api), written from
// its callers.
package com.google.android.gms.common.api;

public class Status {
    private final int code;
    private final String message;

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The status message. */
    public String getStatusMessage() {
        return message;
    }

    /** The status code, 0 for success. */
    public int getStatusCode() {
        return code;
    }
}
