// Stand-in for the Ltstat analytics library, which is not here: it logs the call.
package com.ltstat.core;

import android.app.Activity;
import android.util.Log;

public class Ltstat {
    public static void initOnCreate(Activity activity) {
        Log.d("Ltstat", "initOnCreate " + activity.getClass().getName());
    }
}
