/*
 * Builds a one-line report of a banner problem through chained setters. It then logs the report as
 * a warning and appends it to a shared list that keeps only the newest twenty.
 */
package com.my.target;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The report of a bad banner. send logs it and keeps the last reports in reports, newest last.
 */
public class ErrorBuilder {
    public static final List<String> reports = new ArrayList<>();
    private static final int MAX_REPORTS = 20;

    private final String name;
    private String message;
    private String bannerId;
    private String url;
    private int slotId;

    private ErrorBuilder(String name) {
        this.name = name;
    }

    public static ErrorBuilder of(String name) {
        return new ErrorBuilder(name);
    }

    public ErrorBuilder withMessage(String message) {
        this.message = message;
        return this;
    }

    public ErrorBuilder withBannerId(String bannerId) {
        this.bannerId = bannerId;
        return this;
    }

    public ErrorBuilder withUrl(String url) {
        this.url = url;
        return this;
    }

    public ErrorBuilder withSlotId(int slotId) {
        this.slotId = slotId;
        return this;
    }

    public void send(Context context) {
        // Any field that was never set prints as null, and the slot id prints as 0.
        String report = String.format("%s: %s (banner %s, slot %d, url %s)", name, message, bannerId, slotId, url);
        Log.w("myTarget", report);
        // The append and the trim run together under the list's lock, so that concurrent sends
        // cannot overshoot the cap.
        synchronized (reports) {
            reports.add(report);
            // Removing the oldest entry after each add keeps at most MAX_REPORTS; the twenty-first
            // report drops the first.
            if (reports.size() > MAX_REPORTS) {
                reports.remove(0);
            }
        }
    }
}
