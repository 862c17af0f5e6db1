/*
 * Drives the game activity under Robolectric and checks from outside what start-up and shutdown
 * leave behind, and how the back key's quit dialog ends the activity. The first test runs the
 * whole lifecycle from create to destroy. Before destroy it reads the window flags, the content
 * view, static fields, the SDK's context and the log. The second test presses back twice through
 * pressBackAndAnswer, answering No and then Yes.
 */
package com.MELROTEC.DSH;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.facebook.FacebookSdk;
import com.vellezo.DSH.view.LuaGLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DSHTest {
    @Test
    public void startsTheGameAndDisposesBillingOnDestroy() {
        // Static fields outlive a test, so this is reset first. That way the later assertion that
        // it is true proves setup set it, not an earlier test in the same JVM.
        DSH.isCanBuy = false;
        ActivityController<DSH> controller = Robolectric.buildActivity(DSH.class).setup();
        DSH dsh = controller.get();

        assertNotEquals(0, dsh.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ViewGroup content = dsh.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof LuaGLSurfaceView);
        assertTrue(DSH.isCanBuy);
        assertSame(dsh.getApplicationContext(), FacebookSdk.getApplicationContext());
        // Checks only that something was logged under this tag, not what was logged.
        assertFalse(ShadowLog.getLogsForTag("Ltstat").isEmpty());

        // mHelper is read after destroy, and the test expects destroy to have cleared it to null.
        controller.pause().stop().destroy();
        assertNull(DSH.mHelper);
    }

    @Test
    public void backAsksToQuitAndOnlyYesFinishes() {
        DSH dsh = Robolectric.buildActivity(DSH.class).setup().get();

        // No dismisses the dialog and leaves the activity running. Yes is clicked on a new dialog
        // raised by a second back press.
        AlertDialog dialog = pressBackAndAnswer(dsh, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("quit", shadowOf(dialog).getTitle());
        assertFalse(dialog.isShowing());
        assertFalse(dsh.isFinishing());

        pressBackAndAnswer(dsh, DialogInterface.BUTTON_POSITIVE);
        assertTrue(dsh.isFinishing());
    }

    /**
     * Sends a full down-then-up back press and takes the newest alert dialog. It clicks the given
     * button, then idles the main looper so that work posted by the click runs before the caller
     * asserts.
     */
    private static AlertDialog pressBackAndAnswer(DSH dsh, int button) {
        dsh.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dsh.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }
}
