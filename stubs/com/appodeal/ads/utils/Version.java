// Stand-in for the Appodeal SDK, written from its callers.
package com.appodeal.ads.utils;

/**
 * A dotted version such as "2.6.5", compared number by number ("2.10" is above "2.9"); missing
 * parts count as 0 and a part's non-digit tail is ignored ("1.2-beta" is 1.2).
 */
public class Version implements Comparable<Version> {
    private final int[] parts;

    public Version(String version) {
        String[] texts = version == null ? new String[0] : version.trim().split("\\.");
        parts = new int[texts.length];
        for (int i = 0; i < texts.length; i++) {
            String digits = texts[i].replaceAll("^(\\d*).*$", "$1");
            parts[i] = digits.isEmpty() ? 0 : Integer.parseInt(digits);
        }
    }

    @Override
    public int compareTo(Version other) {
        int length = Math.max(parts.length, other.parts.length);
        for (int i = 0; i < length; i++) {
            int mine = i < parts.length ? parts[i] : 0;
            int theirs = i < other.parts.length ? other.parts[i] : 0;
            if (mine != theirs) {
                return Integer.compare(mine, theirs);
            }
        }
        return 0;
    }
}
