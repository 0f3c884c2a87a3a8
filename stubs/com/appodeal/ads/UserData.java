// Stand-in for the Appodeal SDK, written from its callers.
package com.appodeal.ads;

/**
 * What the user told the SDK about themselves; nothing is ever set here, so every value is null.
 */
public class UserData {
    public String getCountryId() {
        return null;
    }

    public Integer getAge() {
        return null;
    }

    public UserSettings.Gender getGender() {
        return null;
    }
}
