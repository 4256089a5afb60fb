/*
 * Runs the blocking GCM registration call on an AsyncTask background thread for PushTokenHandler.
 * It then forwards the token, or null on failure, to sendRegistrationToServer and logs a status
 * line on the main thread.
 */
package com.garsaro.push;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

class RegisterTokenTask extends AsyncTask
{
    final PushTokenHandler handler;

    RegisterTokenTask( PushTokenHandler pushTokenHandler )
    {
        this.handler = pushTokenHandler;
    }

    protected String doRegistration( final Void... nothings )
    {
        String msg = "";

        try
        {
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance( handler.context );

            // register blocks on the network, which is why it runs inside doInBackground.
            String registrationToken = gcm.register( handler.senderId );

            msg = "Device registered, registration ID: " + registrationToken;

            handler.sendRegistrationToServer( registrationToken );
        }
        catch ( IOException ex )
        {
            msg = "Error :" + ex.getMessage();

            // Only IOException is caught; in that case the device is still reported, without a
            // token.
            handler.sendRegistrationToServer( null );
        }

        return msg;
    }

    protected void logResult( String message )
    {
        Log.i( "PHPushTokenHandler",  message + "\n" );
    }

    @Override
    protected Object doInBackground( Object... params )
    {
        // AsyncTask passes the array given to execute straight through, so the Void[] from
        // PushTokenHandler survives this cast; its values are not used.
        return doRegistration( (Void[]) params );
    }

    protected void onPostExecute( Object s )
    {
        String msg = (String) s;

        logResult( msg );
    }

}
