// Stand-in for the Facebook SDK's login error (see FacebookSdk).
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {
    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
