// Stand-in for Google Cloud Messaging (no registry serves the real one): it reads the type of a
// received message and makes a registration token from the sender id and the app's package,
// without a network.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging
{
    static final String RECEIVE_ACTION = "com.google.android.c2dm.intent.RECEIVE";

    private final Context context;

    private GoogleCloudMessaging( Context context )
    {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance( Context context )
    {
        return new GoogleCloudMessaging( context );
    }

    public String getMessageType( Intent intent )
    {
        if( !RECEIVE_ACTION.equals( intent.getAction() ) )
        {
            return null;
        }
        String type = intent.getStringExtra( "message_type" );
        return type != null ? type : "gcm";
    }

    public String register( String... senderIds ) throws IOException
    {
        if( senderIds == null || senderIds.length == 0 || senderIds[0] == null || senderIds[0].length() == 0 )
        {
            throw new IOException( "MISSING_SENDER_ID" );
        }
        String source = senderIds[0] + ":" + context.getPackageName();
        return UUID.nameUUIDFromBytes( source.getBytes( "UTF-8" ) ).toString();
    }
}
