// Stand-in for the Facebook SDK, a sign-in and sharing service that is not here. Its screens are activities
// started for a result; their answers come back through CallbackManagerImpl.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
