// Stand-in for the Facebook SDK's shared content (see com.facebook.FacebookSdk): what a share screen is started with.
package com.facebook.share.model;

import android.os.Bundle;

public abstract class ShareContent {
    private final Bundle extras;

    ShareContent(Bundle extras) {
        this.extras = extras;
    }

    public Bundle getExtras() {
        return extras;
    }
}
