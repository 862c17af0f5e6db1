// Stand-in for the Facebook SDK's profile (see FacebookSdk): the current one is set by a login.
package com.facebook;

public final class Profile {
    private static Profile currentProfile;
    private final String id;

    public Profile(String id) {
        this.id = id;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }
}
