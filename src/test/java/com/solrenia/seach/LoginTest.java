/*
 * Runs LoginActivity under Robolectric. It types into the fields, then idles the main looper so
 * watchers and posted results run. It checks the field errors, the button state, the toasts and
 * the activity result. The last test starts the app into MainActivity with no purchases and checks
 * that the login button and the login menu item are both absent.
 */
package com.solrenia.seach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.solrenia.seach.activity.ui.login.LoginActivity;
import com.solrenia.seach.model.ControllerModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The login form, its result to MainActivity, and MainActivity's login entries, which the expiry date hides. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private LoginActivity open() {
        return (LoginActivity) StartApp.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    private static void type(Activity activity, String username, String password) {
        ((EditText) activity.findViewById(R.id.username)).setText(username);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        // Idling runs the work the text changes posted, so field errors and the button state are
        // current before asserting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void formChecksEachFieldAndEnablesTheButton() {
        LoginActivity activity = open();
        EditText username = activity.findViewById(R.id.username);
        EditText password = activity.findViewById(R.id.password);
        View button = activity.findViewById(R.id.login);
        // With empty fields the button starts disabled.
        assertFalse(button.isEnabled());

        // A username ending in "@" is refused, and the button stays disabled even though the
        // password is acceptable.
        type(activity, "bob@", "abcdef");
        assertEquals(activity.getString(R.string.invalid_username), String.valueOf(username.getError()));
        assertFalse(button.isEnabled());

        // A valid username paired with a password of five characters wrapped in spaces is refused,
        // so padding does not pass the check.
        type(activity, "bob@mail.example", "  abcde  ");
        assertEquals(activity.getString(R.string.invalid_password), String.valueOf(password.getError()));
        assertFalse(button.isEnabled());

        // A plain "bob" with no "@" is accepted as a username, which enables the button.
        type(activity, "bob", "abcdef");
        assertTrue(button.isEnabled());

        // The code's own pair signs in: the welcome shows and MainActivity gets RESULT_OK.
        type(activity, "demo@mail.example", "PASSWORD_PLACEHOLDER");
        button.performClick();
        // The login result is posted, so the looper must idle before the toast and the finish can
        // be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.welcome), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void failedLoginReturnsNoOk() {
        LoginActivity activity = open();
        type(activity, "bob@mail.example", "abcdef");
        activity.findViewById(R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The message is read from the toast's own view, found by android.R.id.message.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("Account/password error", toast.getText().toString());
        // A wrong pair keeps the form open for another try.
        assertFalse(activity.isFinishing());

        // A refused sign-in finishes the form with the failure shown and without RESULT_OK.
        activity.loginViewModel.login(" ", "abcdef");
        // Idling delivers the refused result, which shows login_failed and finishes the form.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.login_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertNotEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void mainShowsNoLoginEntryAfterExpiry() {
        // Clears the billing store and the model flags, so MainActivity starts with no purchases
        // and no test mode.
        BillingClient.resetStore();
        ControllerModel.setTest(false);
        ControllerModel.setSubsWeekly(false);
        Activity main = StartApp.launchToMain();
        assertTrue(main instanceof MainActivity);
        assertEquals(View.GONE, main.findViewById(R.id.main_login).getVisibility());
        // A PopupMenu is used here only to get an empty Menu that onCreateOptionsMenu can fill.
        Menu menu = new PopupMenu(main, main.findViewById(R.id.main_login)).getMenu();
        main.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.login));
    }
}
