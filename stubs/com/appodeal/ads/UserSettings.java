// Stand-in for the Appodeal SDK, written from its callers.
package com.appodeal.ads;

public class UserSettings {
    public enum Gender {
        MALE, FEMALE, OTHER
    }
}
