/*
 * Robolectric tests that drive FeedbackActivity through its widget fields, with send filling the
 * title and description and then clicking the send button. After each action the tests check the
 * started intents, the shared preferences, the toasts shown and whether the activity is finishing,
 * covering the valid, empty-input, no-email-app and back cases.
 */
package com.zenrevo.screencast.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import com.zenrevo.screencast.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    /**
     * JUnit builds a fresh instance for each test, so every test gets its own activity already
     * created and resumed.
     */
    private final FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);

    private SharedPreferences prefs() {
        // Reads the same preferences file the activity writes, so the rated flag can be checked
        // directly.
        return activity.getSharedPreferences(FeedbackActivity.VIDEO_PLAYER_2020, 0);
    }

    private void send(String title, String description) {
        activity.et_TextTitle.setText(title);
        activity.et_TextDescription.setText(description);
        activity.btn_SendEmail.performClick();
    }

    @Test
    public void opensWithColouredStatusBarAndKeyboardDown() {
        assertNotNull(activity.imgapp_bg);
        assertEquals(activity.getResources().getColor(R.color.navigationbar), activity.getWindow().getStatusBarColor());
        // The value 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN.
        assertEquals(3, activity.getWindow().getAttributes().softInputMode);
    }

    @Test
    public void sendsFeedbackByEmailAndStoresRated() {
        send("Bug", "It crashes");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real email intent inside its EXTRA_INTENT extra.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals(Uri.parse("mailto:"), email.getData());
        assertArrayEquals(new String[]{"feedback@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Screencast: Bug", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("It crashes", email.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(prefs().getBoolean("is_rated_2", false));
        assertTrue(activity.isFinishing());
        assertEquals("Successfully Add.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesEmptyTitleOrDescription() {
        // Both invalid sends share one test because toasts accumulate, so showedToast can still
        // find each message afterwards.
        send("", "It crashes");
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.TITLE_TEXT_SET_PRE_CONDITION)));
        send("Bug", "");
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.DESCRIPTION_TEXT_SET_PRE_CONDITION)));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(prefs().contains("is_rated_2"));
        assertFalse(activity.isFinishing());
        assertFalse(ShadowToast.showedToast("Successfully Add."));
    }

    @Test
    public void showsErrorWhenNoEmailApp() {
        // With checking on, startActivity throws ActivityNotFoundException when nothing resolves
        // the intent, which simulates a device without an email app.
        shadowOf(activity.getApplication()).checkActivities(true);
        send("Bug", "It crashes");
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.NO_EMAIL_FOUND_ERROR)));
        assertFalse(prefs().contains("is_rated_2"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backControlAndSystemBackCloseTheScreen() {
        activity.btn_back.performClick();
        assertTrue(activity.isFinishing());
        // A second activity is needed because the first one is already finishing after the back
        // click.
        FeedbackActivity other = Robolectric.setupActivity(FeedbackActivity.class);
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
