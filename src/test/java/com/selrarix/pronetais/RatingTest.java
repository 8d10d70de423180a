/*
 * Robolectric tests of the rating prompt, which appears on the third opening of the main screen.
 * Each button closes the prompt. Rate also starts the store page and No sets the "dontshowagain"
 * flag in the appraterais_octoboy preferences, so neither prompt comes back. Later leaves the flag
 * false, so the prompt shows again on the next opening.
 */
package com.selrarix.pronetais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {
    private MainActivity main;

    /** Opens the main screen once more and returns the rating prompt it shows, if any. */
    private Dialog launch() {
        // Clearing the latest dialog first lets a launch that shows nothing return null instead of
        // an earlier prompt.
        ShadowDialog.reset();
        main = Phone.startMain();
        return ShadowDialog.getLatestDialog();
    }

    private Dialog thirdLaunch() {
        // The first two openings must show no prompt, so the prompt is counted from the third.
        assertNull(launch());
        assertNull(launch());
        Dialog prompt = launch();
        assertNotNull(prompt);
        assertTrue(prompt.isShowing());
        return prompt;
    }

    private boolean stopped() {
        // Mode 0 is private, and an absent flag reads as false.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("appraterais_octoboy", 0);
        return prefs.getBoolean("dontshowagain", false);
    }

    @Test
    public void rateOpensTheStoreAndStopsThePrompt() {
        Dialog prompt = thirdLaunch();
        prompt.findViewById(R.id.share_button).performClick();

        // The store page is addressed by the app's own package id.
        assertEquals("market://details?id=com.selrarix.pronetais", shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(prompt.isShowing());
        assertTrue(stopped());
        // With the flag set, a fourth opening shows no prompt.
        assertNull(launch());
    }

    @Test
    public void laterDismissesAndThePromptComesBack() {
        Dialog prompt = thirdLaunch();
        prompt.findViewById(R.id.next_button).performClick();

        assertFalse(prompt.isShowing());
        assertFalse(stopped());
        // After Later, the very next opening shows the prompt again.
        assertNotNull(launch());
    }

    @Test
    public void noStopsThePrompt() {
        Dialog prompt = thirdLaunch();
        prompt.findViewById(R.id.cancle_button).performClick();

        assertFalse(prompt.isShowing());
        assertTrue(stopped());
        assertNull(launch());
    }
}
