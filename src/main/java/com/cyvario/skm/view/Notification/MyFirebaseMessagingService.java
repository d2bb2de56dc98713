/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a system notification that
 * opens NotificationActivity when tapped. onMessageReceived hands the notification part and the
 * data map straight to sendNotification, then only logs. sendNotification builds the tap intent,
 * picks the title and text, and downloads a big picture when the data map has an "image" URL. On
 * Android O and later it also creates the channel, then posts under a fixed id, so each new
 * message replaces the one shown before. onNewToken only logs the refreshed token.
 */
package com.cyvario.skm.view.Notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cyvario.skm.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();
    private static final String CHANNEL_DESC = "SKM Egg Messaging";
    private static final String CHANNEL_NAME = "FCM";
    private NotificationManager notifManager;
    private NotificationChannel mChannel;
    /**
     * Keys shared with the data map and the extras; sendNotification reads TITLE and body through
     * these constants but reads the picture URL through the literal "image".
     */
    public static final String body = "body";
    public static final String action = "click_action";
    public static final String image = "image";
    public static final String TITLE = "Title";
    /**
     * Counts the messages posted by this service instance; the pre-increment in sendNotification
     * makes the first badge number 1, and a new instance starts again from 0.
     */
    private int numMessages = 0;
    int m=0;


    @Override
    public void onNewToken(@NonNull String s) {

        Log.d(TAG, "Refreshed token: " + s);

    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        final RemoteMessage.Notification notification = remoteMessage.getNotification();

        final Map<String, String> data = remoteMessage.getData();

        Log.d("FROM", remoteMessage.getFrom());

        // Runs for every message, including data-only ones where notification is null;
        // sendNotification then takes the title and text from the data map.
        sendNotification(notification, data);

        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message_data_payload: " + remoteMessage.getData());

        }
        if (remoteMessage.getNotification() != null) {

            Log.d(TAG, "Message_Notification_Body: " + remoteMessage.getNotification().getBody());
            Log.d(TAG, "Message_Notification_Body_Ti: " + remoteMessage.getNotification().getTitle());
            Log.d(TAG, "Message_Notification_Body_cl: " + remoteMessage.getNotification().getClickAction());

        }

    }

    /**
     * The extras passed to NotificationActivity come from the data map under the keys "Title" and
     * "body". The visible title and text come from the notification part when present, else from
     * those same data keys.
     */
    private void sendNotification(RemoteMessage.Notification notification, Map<String, String> data) {

        final Bundle b = new Bundle();
        b.putString(TITLE, data.get(TITLE));
        b.putString(body, data.get(body));

        final Intent intent = new Intent(this, NotificationActivity.class);
        intent.putExtras(b);
        // setFlags replaces the whole flag set, so the intent ends with exactly NEW_TASK and
        // CLEAR_TOP, whatever addFlags set before.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);


        final int requestCode = 0;
        // The request code is always 0 and the target is the same activity, so FLAG_UPDATE_CURRENT
        // reuses one PendingIntent and overwrites its extras with the latest message's title and
        // body.
        final PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent,
                PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // Example: with a notification part titled "A" and data {"Title":"B"}, the shown title is
        // "A"; with no notification part it is "B", or null when the key is absent.
        final String title = notification != null ? notification.getTitle() : data.get(TITLE);
        final String text = notification != null ? notification.getBody() : data.get(body);


        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, getString(R.string.notification_channel_id))
                        .setContentTitle(title)
                        .setContentText(text)
                        .setAutoCancel(true)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(pendingIntent)
                        .setContentInfo("Hello")
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.skm_logo_new))
                        .setColor(getColor(R.color.white))
                        .setLights(Color.RED, 1000, 300)
                        .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                        .setNumber(++numMessages)
                        .setSmallIcon(R.drawable.skm_logo_new);

        // MalformedURLException is an IOException, so a bad URL or a failed download is caught
        // here and the notification is still posted, only without the picture.
        try {
            String picture_url = data.get("image");
            // A missing or empty "image" value skips the download and the big-picture style
            // entirely.
            if (picture_url != null && !("").equals(picture_url)) {
                URL url = new URL(picture_url);
                Bitmap bigPicture;
                // try-with-resources closes the stream even if decoding throws, and the call
                // blocks until the whole image is read.
                try (InputStream in = url.openConnection().getInputStream()) {
                    bigPicture = BitmapFactory.decodeStream(in);
                }
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle()
                        .bigPicture(bigPicture)
                        .setSummaryText(text);

                notificationBuilder.setStyle(bigPictureStyle);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        final   NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        // Since android Oreo notification channel is needed.

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Creating a channel whose id already exists does not reset settings the user changed,
            // so repeating this on every message keeps those settings.
            final NotificationChannel mNotificationChannel = new NotificationChannel(getString(R.string.notification_channel_id), CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            mNotificationChannel.setDescription(CHANNEL_DESC);
            mNotificationChannel.setShowBadge(true);
            mNotificationChannel.canShowBadge();
            mNotificationChannel.enableLights(true);
            mNotificationChannel.setLightColor(Color.RED);
            mNotificationChannel.enableVibration(true);
            mNotificationChannel.setVibrationPattern(new long[]{100L, 200L, 300L, 400L, 500L});

            notificationManager.createNotificationChannel(mNotificationChannel);
        }
         // The fixed id 0 means a new message replaces the current notification instead of adding
         // another.
         notificationManager.notify(0, notificationBuilder.build());
    }

}
