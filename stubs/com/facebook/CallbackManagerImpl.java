// Stand-in for the Facebook SDK's callback manager (see FacebookSdk): hands a Facebook screen's answer to the
// callback registered for that screen's request code. An answer carrying EXTRA_ERROR is an error, else
// RESULT_OK is a success and anything else a cancel.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class CallbackManagerImpl implements CallbackManager {
    public static final String EXTRA_ERROR = "error";
    private final Map<Integer, Screen<?>> screens = new HashMap<Integer, Screen<?>>();

    public <T> void registerCallback(int requestCode, FacebookCallback<T> callback, Function<Intent, T> success,
                                     Function<String, FacebookException> error) {
        screens.put(requestCode, new Screen<T>(callback, success, error));
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Screen<?> screen = screens.get(requestCode);
        if (screen == null) return false;
        screen.answer(resultCode, data);
        return true;
    }

    private static class Screen<T> {
        private final FacebookCallback<T> callback;
        private final Function<Intent, T> success;
        private final Function<String, FacebookException> error;

        Screen(FacebookCallback<T> callback, Function<Intent, T> success, Function<String, FacebookException> error) {
            this.callback = callback;
            this.success = success;
            this.error = error;
        }

        void answer(int resultCode, Intent data) {
            String message = data == null ? null : data.getStringExtra(EXTRA_ERROR);
            if (message != null) {
                callback.onError(error.apply(message));
            } else if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(success.apply(data));
            } else {
                callback.onCancel();
            }
        }
    }
}
