/*
 * Turns incoming FCM data messages into a local notification. onMessageReceived takes the
 * "message" entry from the data payload and hands it to showNotification, which filters it, builds
 * the notification and posts it. Tapping the notification opens SlashActivity with a "push" extra,
 * after "lastSelect" in the "SetLotto" preferences has been reset to 0. On Android O and later,
 * the "NOTI_SETLOTTO" channel the builder names is created before each post.
 */
package com.selrarix.pronetais.firebase

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.preference.PreferenceManager
import androidx.core.app.NotificationCompat
import com.selrarix.pronetais.R
import com.selrarix.pronetais.SlashActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Notifies only when the message ends in ":00" and "notifications_set_message" (default true)
     * is on. The last three characters are cut for the title, e.g. "Draw results:00" gives "Draw
     * results". A null message stops at the !!, and one shorter than three characters at the
     * substring; both are swallowed and post nothing.
     */
    private fun showNotification(message: String?) {

        try {
            val messageTitle = message!!.substring(0, message.length - 3)
            val sp = PreferenceManager.getDefaultSharedPreferences(this)

            // pushNoti stays 0 unless both the ":00" suffix and the setting match. 0 means nothing
            // is posted, and 3 is later passed to SlashActivity as the "push" extra.
            var pushNoti = 0

            if (message.substring(message.length - 3) == ":00") {
                if (sp.getBoolean("notifications_set_message", true)) {
                    pushNoti = 3
                }
            }

            if (pushNoti != 0) {

                val builder = NotificationCompat.Builder(this, "NOTI_SETLOTTO")
                builder.setContentTitle(resources.getString(R.string.app_name) + " : " + messageTitle)
                builder.setPriority(NotificationCompat.PRIORITY_HIGH)
                builder.setDefaults(Notification.DEFAULT_VIBRATE)
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

                val colorPrimaryDark = resources.getColor(R.color.colorPrimaryDark)
                builder.setColor(colorPrimaryDark)

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder.setSmallIcon(R.drawable.noti)
                } else {
                    builder.setSmallIcon(R.drawable.noti)
                }


                // This replaces the title set above, so the shown title is the app name alone and
                // the cut message appears only as the content text.
                builder.setContentTitle(resources.getString(R.string.app_name))
                builder.setContentText(messageTitle)

                if (pushNoti != 99) {

                    // The current time in milliseconds, narrowed to Int, is the PendingIntent
                    // request code. Notifications posted at different moments therefore get
                    // separate PendingIntents, rather than FLAG_UPDATE_CURRENT rewriting the
                    // extras of one shared intent.
                    val time = System.currentTimeMillis().toInt()
                    val sp1 = getSharedPreferences("SetLotto", Context.MODE_PRIVATE)
                    val mypref1 = sp1.edit()
                    mypref1.putInt("lastSelect", 0)
                    // commit writes synchronously, so the reset is stored before the notification
                    // that can open SlashActivity is posted.
                    mypref1.commit()
                    val resultIntent = Intent(applicationContext, SlashActivity::class.java)
                    // CLEAR_TOP with SINGLE_TOP hands the intent to a SlashActivity already on top
                    // of the stack instead of starting a second copy.
                    resultIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    resultIntent.putExtra("push", pushNoti)

                    val resultPendingIntent = PendingIntent.getActivity(this, time, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT)


                    builder.setContentIntent(resultPendingIntent)
                }

                builder.setAutoCancel(true)

                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                val notification = builder.build()
                // The notification ID is also the millisecond clock narrowed to Int, so separate
                // posts normally appear side by side instead of replacing one another.
                val notiID = java.math.BigDecimal(System.currentTimeMillis())
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager


                // Channels exist only from Android O. Creating a channel with an existing ID
                // updates its name and description but keeps its original importance, so calling
                // this before every post just keeps the channel present.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val name = getString(R.string.channel_name)
                    val NOTIFICATION_CHANNEL_ID = "NOTI_SETLOTTO"
                    val importance = NotificationManager.IMPORTANCE_DEFAULT
                    val notificationChannel = NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance)
                    notificationChannel.description = messageTitle
                    notificationChannel.setShowBadge(true)
                    notificationChannel.canShowBadge()
                    notificationChannel.enableVibration(true)
                    notificationManager.createNotificationChannel(notificationChannel)
                }

                notificationManager.notify(notiID.toInt(), notification)
            }

        } catch (e: NullPointerException) {

        } catch (e: StringIndexOutOfBoundsException) {

        }

    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        remoteMessage.from

        // A data payload without a "message" key yields null here, which showNotification drops
        // without posting.
        showNotification(remoteMessage.data["message"])


    }

}
