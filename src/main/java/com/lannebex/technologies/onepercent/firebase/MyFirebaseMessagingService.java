/*
 * Turns each incoming push message into one system notification that opens the Dashboard when
 * tapped. onMessageReceived first makes sure the "onepercent" channel exists. It then fills a
 * builder whose expanded view is big text, and swaps that for a picture when the data carries an
 * "image_url" whose download succeeds. The download runs inside the same call, so the notification
 * is posted only after the image has been read or has failed. Every notification is posted under
 * id 0, so a newer message replaces the one still shown.
 */
package com.lannebex.technologies.onepercent.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.lannebex.technologies.onepercent.R;
import com.lannebex.technologies.onepercent.activities.Dashboard;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * ImageUrl, image and msg are written only while handling a message that has an "image_url"
     * key, and they keep those values until the next such message.
     */
    String ImageUrl;
    Bitmap image;
    String msg;
    String RallyUrl;
    String Rallymsg;

    @Override
    public void onNewToken(@NonNull String s) {
        // The new token is only passed to the base class; nothing here stores or forwards it.
        super.onNewToken(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // From Android 8 a notification is shown only in a registered channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel("onepercent", "OnePercent Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // A message with data only has no notification part, and so no body.
        String body = remoteMessage.getNotification() == null ? null : remoteMessage.getNotification().getBody();
        // Only the expanded text differs between the branches. Messages with a "custom" key take
        // their big text from that key's value; other messages reuse the notification body.
        if (remoteMessage.getData().containsKey("custom")) {

            NotificationCompat.Builder build = new NotificationCompat.Builder(this, "onepercent");
            // Auto-cancel removes the notification from the shade once the user taps it.
            build.setAutoCancel(true);
            build.setContentTitle("OnePercent Notifications");
            build.setContentText(body);
            build.setSmallIcon(R.mipmap.ic_launcher);
            build.setColor(Color.GREEN);
            build.setTicker("New message arrived! from OnePercent");
            // The text style is set first, so it stays in place when the key below is absent or
            // the image step throws.
            build.setStyle(new NotificationCompat.BigTextStyle()
                    .setBigContentTitle("OnePercent Notifications")
                    .bigText(remoteMessage.getData().get("custom")));
            try {
                if (remoteMessage.getData().containsKey("image_url")) {

                    ImageUrl = remoteMessage.getData().get("image_url");
                    msg = remoteMessage.getData().get("message");
                    URL mUrl = new URL(ImageUrl);
                    HttpURLConnection connection = (HttpURLConnection) mUrl.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    // The try-with-resources closes the stream, and the finally block then drops
                    // the connection, whether decoding succeeds or throws.
                    try (InputStream mInput = connection.getInputStream()) {
                        image = BitmapFactory.decodeStream(mInput);
                    } finally {
                        connection.disconnect();
                    }
                    // A builder holds one style, so this picture style replaces the big text set
                    // above, and the "message" value becomes the expanded title.
                    build.setStyle(new NotificationCompat.BigPictureStyle()
                            .setBigContentTitle(msg).bigPicture(image));
                }
            } catch (Exception e) {
                // Any failure here, such as a malformed URL or an I/O error, is only logged, and
                // the notification still goes out with its text style.
                e.printStackTrace();
            }
            try {

                Intent intent = new Intent(this, Dashboard.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // FLAG_ONE_SHOT lets this pending intent fire only once. With CLEAR_TOP, a
                // Dashboard already in the task is brought forward and the activities above it are
                // closed.
                PendingIntent resultIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                build.setContentIntent(resultIntent);
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // With the fixed id 0, each message overwrites the previous notification instead
                // of stacking next to it.
                notificationManager.notify(0, build.build());
            } catch (Exception e) {
                // notification failures are ignored
            }
        } else {
            NotificationCompat.Builder build = new NotificationCompat.Builder(this, "onepercent");
            build.setAutoCancel(true);
            build.setContentTitle("OnePercent Notifications");
            build.setContentText(body);
            build.setSmallIcon(R.mipmap.ic_launcher);
            build.setColor(Color.GREEN);
            build.setTicker("New message arrived! from OnePercent");
            // Without a "custom" key the expanded text repeats the body, which is null for a
            // data-only message.
            build.setStyle(new NotificationCompat.BigTextStyle()
                    .setBigContentTitle("OnePercent Notifications")
                    .bigText(body));
            try {
                if (remoteMessage.getData().containsKey("image_url")) {

                    ImageUrl = remoteMessage.getData().get("image_url");
                    msg = remoteMessage.getData().get("message");
                    URL mUrl = new URL(ImageUrl);
                    HttpURLConnection connection = (HttpURLConnection) mUrl.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    try (InputStream mInput = connection.getInputStream()) {
                        image = BitmapFactory.decodeStream(mInput);
                    } finally {
                        connection.disconnect();
                    }
                    // This is the same swap as in the custom branch: a downloaded picture replaces
                    // the big text.
                    build.setStyle(new NotificationCompat.BigPictureStyle()
                            .setBigContentTitle(msg).bigPicture(image));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Intent intent = new Intent(this, Dashboard.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent resultIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                build.setContentIntent(resultIntent);
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.notify(0, build.build());
            } catch (Exception e) {
                // notification failures are ignored
            }
        }
    }
}
