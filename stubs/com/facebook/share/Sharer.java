// Stand-in for the Facebook SDK's sharing result (see com.facebook.FacebookSdk).
package com.facebook.share;

public interface Sharer {
    final class Result {
    }
}
