/*
 * Turns incoming GCM intents and locally sent intents into system notifications. IntentService
 * runs onHandleIntent on one worker thread, one intent at a time. That method picks a message text
 * according to the message type and hands it to showNotification. showNotification builds an
 * auto-cancelling notification that opens the activity class given to the constructor. Subclasses
 * supply the service name, icon, title resource and target activity.
 */
package com.garsaro.push;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * A base intent service for handling received GCM messages
 *
 */
public class GcmMessageService extends IntentService
{

    protected int smallIcon;

    protected String contentTitle;

    protected Class targetActivity;

    protected int titleResId;

    private NotificationManager notificationManager;

    /**
     * Android creates services through a no-argument constructor, so a subclass passes its fixed
     * values here.
     */
    public GcmMessageService( String name, String contentTitle, Class clazz, int smallImageId, int titleResId )
    {
        super( name );

        this.targetActivity = clazz;
        this.contentTitle = contentTitle;
        this.smallIcon = smallImageId;
        this.titleResId = titleResId;
    }

    protected void showNotification( String messageText )
    {
        notificationManager = (NotificationManager) getSystemService( Context.NOTIFICATION_SERVICE );

        // Request code 0 and no flags mean every notification reuses the same PendingIntent for
        // targetActivity; tapping any of them opens that activity.
        PendingIntent contentIntent = PendingIntent.getActivity
                (
                        this,
                        0,
                        new Intent( this, targetActivity ),
                        0
                );

        // BigTextStyle lets a long message show in full when the notification is expanded, and
        // auto-cancel removes the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder( this )
                .setSmallIcon( smallIcon )
                .setContentTitle( getString( titleResId ) )
                .setContentText( messageText )
                .setTicker( messageText )
                .setStyle( new NotificationCompat.BigTextStyle().bigText( messageText ) )
                .setColor( Color.WHITE )
                .setAutoCancel( true )
                .setContentIntent( contentIntent );

        // The notification id is the current time truncated to int, so notifications posted at
        // different milliseconds get different ids and stack instead of replacing each other.
        notificationManager.notify( (int)System.currentTimeMillis(), builder.build() );
    }

    @Override
    protected void onHandleIntent( Intent intent )
    {
        Bundle extras = intent.getExtras();

        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance( this );
        // getMessageType returns null for intents that did not come from GCM, which is how local
        // notifications are told apart below.
        String messageType = gcm.getMessageType( intent );

        if (!extras.isEmpty())
        {
            if ( messageType == null ) // then it's local notification
            {
                String message = extras.getString( "message" );

                // Local intents without a "message" extra are dropped without showing anything.
                if( message != null )
                {
                    showNotification( message );
                    Log.i( "PHGcmBaseIntentService", "Received local notification: " +
                            extras.toString() );
                }
            }
            else if ("send_error".equals(messageType)) {
                // For "send_error" and "deleted_messages" the whole extras bundle is shown as text
                // rather than a single field.
                showNotification("Send error: " + extras.toString());
            } else if ("deleted_messages".equals(messageType)) {
                showNotification("Deleted messages on server: " +
                        extras.toString());

            } else if ("gcm".equals(messageType)) {

                // Post notification of received message.
                showNotification(extras.getString( "message" ));
                Log.i("PHGcmBaseIntentService", "Received: " + extras.toString());
            }
        }
    }
}
