// Stand-in for the Facebook SDK's shared photos (see ShareContent).
package com.facebook.share.model;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * There is no getPhotos here, unlike the SDK's class.
 */
public final class SharePhotoContent extends ShareContent {
    private SharePhotoContent(Bundle extras) {
        super(extras);
    }

    public static class Builder {
        private final Bundle extras = new Bundle();

        public Builder setPhotos(List<SharePhoto> photos) {
            ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
            for (SharePhoto photo : photos) {
                bitmaps.add(photo.bitmap);
            }
            extras.putParcelableArrayList("photos", bitmaps);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(extras);
        }
    }
}
