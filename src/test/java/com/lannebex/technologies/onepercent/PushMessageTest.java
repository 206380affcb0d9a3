/*
 * Checks that the messaging service turns an incoming push into a posted notification. receive
 * builds a message bundle from an optional body, image URL and custom text, hands it straight to a
 * service built by Robolectric, and reads back the notification posted under id 0, asserting that
 * its channel is registered. The first test covers plain text, custom big text, data-only messages
 * and the tap that opens Dashboard. The second covers the picture style when the image loads and
 * the text fallback when it cannot be fetched.
 */
package com.lannebex.technologies.onepercent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.lannebex.technologies.onepercent.activities.Dashboard;
import com.lannebex.technologies.onepercent.firebase.MyFirebaseMessagingService;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 24: a push message becomes a notification with its text, its "custom" text when it has one,
 * or its picture when image_url loads; tapping it opens Dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest extends ServerTest {

    /** Hands a notification message to the service as Firebase does and returns what it posted. */
    private Notification receive(String body, String imageUrl, String custom) {
        // The body keys are only set for a non-null body, so receive(null, ...) builds a message
        // with data only.
        Bundle message = new Bundle();
        if (body != null) {
            message.putString("gcm.n.e", "1");
            message.putString("gcm.n.body", body);
        }
        if (custom != null) message.putString("custom", custom);
        // An image URL always comes with a "message" entry, which the picture test expects to see
        // as the big content title.
        if (imageUrl != null) {
            message.putString("image_url", imageUrl);
            message.putString("message", "Festival offers");
        }
        // onMessageReceived is called directly on the built service, so the test involves no
        // Firebase connection.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(message));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Every later assertion depends on the service posting under id 0.
        Notification notification = shadowOf(manager).getNotification(0);
        // On Android O and later a notification whose channel is not registered is not shown, so
        // this check fails the test early in that case.
        assertNotNull("posted in a registered channel", manager.getNotificationChannel(notification.getChannelId()));
        return notification;
    }

    @Test
    public void textMessageIsShownAndTappingOpensDashboard() throws Exception {
        Notification notification = receive("Order 1001 dispatched", null, null);
        assertEquals("OnePercent Notifications", shadowOf(notification).getContentTitle());
        assertEquals("Order 1001 dispatched", shadowOf(notification).getContentText());
        assertEquals("Order 1001 dispatched", shadowOf(notification).getBigText());
        // With custom text the collapsed text stays the body and only the expanded big text
        // changes.
        Notification custom = receive("Order 1001 dispatched", null, "Track it under My Orders");
        assertEquals("Order 1001 dispatched", shadowOf(custom).getContentText());
        assertEquals("Track it under My Orders", shadowOf(custom).getBigText());
        // A message with data only is shown too, with its custom text when it has one.
        assertEquals("Track it under My Orders", shadowOf(receive(null, null, "Track it under My Orders")).getBigText());
        // With neither body nor custom text, the title still falls back to the app's default.
        assertEquals("OnePercent Notifications", shadowOf(receive(null, null, null)).getContentTitle());

        // This uses the first notification's intent after later ones were posted; the next
        // activity the application starts must be Dashboard.
        notification.contentIntent.send();
        assertEquals(Dashboard.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pictureWhenTheImageLoadsElseTheTextIsKept() throws Exception {
        // Replacing /api with /img/sale.png in the server's base URL points the image fetch at the
        // same test server.
        Notification picture = receive("Sale today", server.url().replace("/api", "/img/sale.png"), null);
        // A bitmap with the served image's width shows that the image was fetched and decoded.
        assertEquals(48, shadowOf(picture).getBigPicture().getWidth());
        assertEquals("Festival offers", shadowOf(picture).getBigContentTitle());

        // The port is bound to pick a free one and is released when the try block ends, so nothing
        // in the test listens on it afterwards.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Notification text = receive("Sale today", "http://localhost:" + closedPort + "/img/sale.png", null);
        // When the fetch fails, no picture is set and the body stays as the big text.
        assertNull(shadowOf(text).getBigPicture());
        assertEquals("Sale today", shadowOf(text).getBigText());
    }
}
