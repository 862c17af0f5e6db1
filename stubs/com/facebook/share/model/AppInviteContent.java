// Stand-in for the Facebook SDK's app invite (see com.facebook.share.widget.AppInviteDialog).
package com.facebook.share.model;

import android.os.Bundle;

/**
 * Extends ShareContent here, while the SDK's invite content is not a ShareContent.
 */
public final class AppInviteContent extends ShareContent {
    private AppInviteContent(Bundle extras) {
        super(extras);
    }

    public static class Builder {
        private final Bundle extras = new Bundle();

        public Builder setApplinkUrl(String applinkUrl) {
            extras.putString("applink_url", applinkUrl);
            return this;
        }

        public Builder setPreviewImageUrl(String previewImageUrl) {
            extras.putString("preview_image_url", previewImageUrl);
            return this;
        }

        public AppInviteContent build() {
            return new AppInviteContent(extras);
        }
    }
}
