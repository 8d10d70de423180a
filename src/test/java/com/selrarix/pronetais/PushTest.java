/*
 * Robolectric tests of the push handler. Each test starts MyFirebaseMessagingService with an
 * intent whose "message" extra carries the push text, then reads every notification the
 * NotificationManager shadow holds. A text ending in ":00" should post one notification, on
 * channel NOTI_SETLOTTO, whose tap opens SlashActivity. Texts ending otherwise should post
 * nothing, and so should any push once the notifications_set_message preference is false.
 */
package com.selrarix.pronetais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.selrarix.pronetais.firebase.MyFirebaseMessagingService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Delivers a push message and returns the notifications posted. */
    private List<Notification> push(String message) {
        Intent delivery = new Intent(app, MyFirebaseMessagingService.class).putExtra("message", message);
        // startCommand(0, 1) calls onStartCommand with flags 0 and start id 1, which hands the
        // intent's extras to the service as a message.
        Robolectric.buildService(MyFirebaseMessagingService.class, delivery).create().startCommand(0, 1);
        // The list holds every notification posted so far in the test, so a second push's empty
        // result also shows that the first posted nothing.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aMessageOnTheHourPostsANotificationThatOpensTheSplash() {
        List<Notification> posted = push("ประกาศโปรใหม่:00");

        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("NOTI_SETLOTTO", notification.getChannelId());
        // ResourceIdsTest checks that this id is the resource entry named noti.
        assertEquals(2131230940, notification.getSmallIcon().getResId());
        // The shown text is the message with its ":00" suffix removed.
        assertEquals("ประกาศโปรใหม่", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SlashActivity.class.getName(), tap.getComponent().getClassName());
        // The default of 0 makes a missing "push" extra fail the check.
        assertEquals(3, tap.getIntExtra("push", 0));
    }

    @Test
    public void otherMessagesPostNothing() {
        assertTrue(push("ประกาศโปรใหม่:30").isEmpty());
        assertTrue(push("ok").isEmpty());
    }

    @Test
    public void theSettingTurnedOffPostsNothing() {
        // commit() writes synchronously, so the setting is stored before the push arrives.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("notifications_set_message", false).commit();

        assertTrue(push("ประกาศโปรใหม่:00").isEmpty());
    }
}
