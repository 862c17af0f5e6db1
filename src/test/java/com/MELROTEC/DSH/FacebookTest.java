/*
 * Checks the game's Facebook bridge end to end. Each test starts the activity and calls one of
 * DSH's static entry points with a handle. It takes the screen that was started with nextScreen
 * and answers it through the activity's result path with answer. It then reads, through
 * Lua.answer, what the Lua callback for that handle received. As the assertions show, the answers
 * are JSON with resultCode 1 for success, 2 for cancel and 3 for error.
 */
package com.MELROTEC.DSH;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    private DSH dsh;

    /**
     * The current token and profile are static and outlive a test, so each test starts logged out.
     * Otherwise a token left by another test could change the path a share takes.
     */
    @Before
    public void loggedOut() {
        LoginManager.getInstance().logOut();
    }

    @Test
    public void loginAnswersTheUserOrCancelOrError() throws Exception {
        start();
        // 21 is only a handle; it ties the callback's answer to this call.
        DSH.doLogin(21);
        Intent login = nextScreen(LoginManager.ACTION_LOGIN);
        assertEquals(Arrays.asList("public_profile", "user_friends"), login.getStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS));
        logIn(login);
        JSONObject answer = new JSONObject(Lua.answer(21));
        assertEquals(1, answer.getInt("resultCode"));
        assertEquals("42", answer.getString("userId"));
        assertEquals("token-42", answer.getString("token"));

        DSH.doLogin(22);
        // A canceled result with no data counts as a cancel, so the answer is resultCode 2.
        answer(nextScreen(LoginManager.ACTION_LOGIN), Activity.RESULT_CANCELED, null);
        assertEquals("{\"resultCode\":2}", Lua.answer(22));

        DSH.doLogin(23);
        // The result is still RESULT_CANCELED, but the error extra is checked first, so this
        // counts as an error (3) rather than a cancel.
        answer(nextScreen(LoginManager.ACTION_LOGIN), Activity.RESULT_CANCELED, new Intent().putExtra(CallbackManagerImpl.EXTRA_ERROR, "denied"));
        assertEquals("{\"resultCode\":3}", Lua.answer(23));
    }

    @Test
    public void logoutDropsTheToken() {
        start();
        // Handle 0's answer is not checked; the login only has to leave a token for the logout to
        // drop.
        DSH.doLogin(0);
        logIn(nextScreen(LoginManager.ACTION_LOGIN));

        DSH.doLoginOut(31);
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals("{\"resultCode\":1}", Lua.answer(31));
    }

    @Test
    public void sharePictureWithTheFacebookAppShowsTheShareScreen() {
        // Installing a package under the Facebook app's name makes ShareDialog.canShow true for
        // photo content. With that in place the test expects the share screen.
        PackageInfo facebookApp = new PackageInfo();
        facebookApp.packageName = ShareDialog.FACEBOOK_APP;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(facebookApp);
        start();

        DSH.sharePhotoFacebook(41);
        Intent share = nextScreen(ShareDialog.ACTION_SHARE);
        List<Bitmap> photos = share.getParcelableArrayListExtra("photos", Bitmap.class);
        assertEquals(1, photos.size());
        // 64 is the expected width of the picture the game shares.
        assertEquals(64, photos.get(0).getWidth());
        answer(share, Activity.RESULT_OK, null);
        assertEquals("{\"resultCode\":1}", Lua.answer(41));
    }

    @Test
    public void sharePictureWithoutTheAppAsksToPublishThenPosts() {
        start();
        // Without the app, the expected path is a login that asks only for publish_actions.
        DSH.sharePhotoFacebook(42);
        Intent login = nextScreen(LoginManager.ACTION_LOGIN);
        assertEquals(Arrays.asList("publish_actions"), login.getStringArrayListExtra(LoginManager.EXTRA_PERMISSIONS));
        logIn(login);
        // Success arrives with just the login answered; no share screen is answered in between.
        assertEquals("{\"resultCode\":1}", Lua.answer(42));

        // The token from the first login still holds publish_actions, and this second share
        // answers 1 with no screen answered.
        DSH.sharePhotoFacebook(43);
        assertEquals("{\"resultCode\":1}", Lua.answer(43));
    }

    @Test
    public void shareLinkShowsItAndAnswersOkOrCancel() {
        start();
        DSH.shareLinkFacebook("Title", "Come and play", "https://example.com/game", 51);
        Intent share = nextScreen(ShareDialog.ACTION_SHARE);
        assertEquals("Title", share.getStringExtra("title"));
        assertEquals("Come and play", share.getStringExtra("description"));
        // The link travels as a Uri parcelable under url, not as a string.
        assertEquals(Uri.parse("https://example.com/game"), share.getParcelableExtra("url", Uri.class));
        answer(share, Activity.RESULT_OK, null);
        assertEquals("{\"resultCode\":1}", Lua.answer(51));

        DSH.shareLinkFacebook("Title", "Come and play", "https://example.com/game", 52);
        // Canceling the share screen gives resultCode 2.
        answer(nextScreen(ShareDialog.ACTION_SHARE), Activity.RESULT_CANCELED, null);
        assertEquals("{\"resultCode\":2}", Lua.answer(52));
    }

    @Test
    public void inviteFriendsShowsBothUrls() {
        start();
        DSH.inviteFriendsFacebook("https://example.com/applink", "https://example.com/preview.png", 61);
        Intent invite = nextScreen(AppInviteDialog.ACTION_APP_INVITE);
        assertEquals("https://example.com/applink", invite.getStringExtra("applink_url"));
        assertEquals("https://example.com/preview.png", invite.getStringExtra("preview_image_url"));
        // The request extra comes back in the invite Result's data. The Lua answer checked here is
        // only resultCode 1.
        answer(invite, Activity.RESULT_OK, new Intent().putExtra("request", "7"));
        assertEquals("{\"resultCode\":1}", Lua.answer(61));
    }

    private void start() {
        dsh = Robolectric.buildActivity(DSH.class).setup().get();
    }

    /**
     * Takes the next activity started for a result, in start order, and fails unless it carries
     * the expected action. Each call uses up one started screen.
     */
    private Intent nextScreen(String action) {
        ShadowActivity.IntentForResult started = shadowOf(dsh).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        return started.intent;
    }

    /**
     * Sends a successful login answer with token-42 for user 42. The login callback turns these
     * into the current AccessToken and Profile.
     */
    private void logIn(Intent login) {
        answer(login, Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_TOKEN, "token-42").putExtra(LoginManager.EXTRA_USER_ID, "42"));
    }

    /**
     * Delivers the result as if the started screen had finished. Robolectric matches the intent to
     * its request code, so the activity's result handler sees the code that screen was started
     * with.
     */
    private void answer(Intent screen, int resultCode, Intent data) {
        shadowOf(dsh).receiveResult(screen, resultCode, data);
    }
}
