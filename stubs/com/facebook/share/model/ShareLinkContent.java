// Stand-in for the Facebook SDK's shared link (see ShareContent).
package com.facebook.share.model;

import android.net.Uri;
import android.os.Bundle;

public final class ShareLinkContent extends ShareContent {
    private ShareLinkContent(Bundle extras) {
        super(extras);
    }

    /**
     * Values are kept only in the screen's extras. There are no getters such as the SDK's
     * getContentUrl.
     */
    public static class Builder {
        private final Bundle extras = new Bundle();

        public Builder setContentTitle(String title) {
            extras.putString("title", title);
            return this;
        }

        public Builder setContentDescription(String description) {
            extras.putString("description", description);
            return this;
        }

        public Builder setContentUrl(Uri url) {
            extras.putParcelable("url", url);
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(extras);
        }
    }
}
