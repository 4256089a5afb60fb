/*
 * Collects a GCM registration token and device details and passes them to
 * NetworkEngine.registerDevice. Callers set the context and sender id, then call
 * startRegistration. When Google Play Services is available, a RegisterTokenTask fetches the token
 * off the main thread and calls back into sendRegistrationToServer. Otherwise that method runs at
 * once with a null token, so the device is still registered.
 */
package com.garsaro.push;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.common.GooglePlayServicesUtil;

import java.util.Locale;
import java.util.TimeZone;

public class PushTokenHandler
{
    /**
     * Created lazily by getInstance; RegisterTokenTask reads context and senderId from this shared
     * instance.
     */
    private static PushTokenHandler instance;

    Context context;

    String senderId;

    private String registrationId;

    private PushTokenHandler()
    {
    }

    public static PushTokenHandler getInstance()
    {
        if( instance == null )
        {
            instance = new PushTokenHandler();
        }

        return instance;
    }

    private void registerInBackground()
    {
        RegisterTokenTask registerTokenTask = new RegisterTokenTask( this );
        registerTokenTask.execute( new Void[]{ null, null, null } );
    }

    private boolean checkPlayServices( Activity activity )
    {
        boolean servicesResult = true;

        // The check uses the stored context, not the activity argument, so setContext must come
        // first.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable( context );

        switch( resultCode )
        {
            case 0: // success
                // All Right!
            break;

            // Case 2 falls through into default, so an outdated Play Services logs both messages
            // and also returns false.
            case 2: // service version update required
                Log.i( "PHPushTokenHandler", "Need to update Google Play Services." );
            default:
                Log.i( "PHPushTokenHandler", "Problems in Google Play Services." );
                servicesResult = false;
        }

        return servicesResult;
    }

    public void startRegistration( Activity activity )
    {
        if ( checkPlayServices( activity ) )
        {
            registerInBackground();
        } else {
            Log.i( "PHPushTokenHandler", "No valid Google Play Services APK found." );

            // A null token still sends the device data; NetworkEngine leaves the token parameter
            // out.
            sendRegistrationToServer( null );
        }
    }

    public void setContext( Context context )
    {
        this.context = context;
    }

    public void setSenderId( String senderId )
    {
        this.senderId = senderId;
    }

    /**
     * Besides keeping the id here, this passes the same value to NetworkEngine as its app id,
     * which is sent as the ApplicationId parameter on registration.
     */
    public void setRegistrationId( String registrationId )
    {
        this.registrationId = registrationId;

        // set appId to NetworkEngine
        NetworkEngine.getInstance().setAppId( registrationId );
    }

    public void sendRegistrationToServer( String token )
    {
        // Send the token and device data to the server.
        String udid = Settings.Secure.getString
                (
                        context.getContentResolver(),
                        Settings.Secure.ANDROID_ID
                );

        // Kept as "1.0" if the package lookup fails.
        String appVersion = "1.0";
        try
        {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo
                            (
                                    context.getPackageName(),
                                    0
                            );
            appVersion = packageInfo.versionName;
        }
        catch( PackageManager.NameNotFoundException e )
        {
            // ignore
        }

        String language = Locale.getDefault().toString();
        // getRawOffset is in milliseconds and ignores daylight saving; integer division drops the
        // minutes toward zero, e.g. +5:30 gives 19800000 / 3600000 = 5 and -3:30 gives -3.
        int timeDifference = ( TimeZone.getDefault().getRawOffset() / 3600000 );
        // Using Locale.US makes the zone name independent of the device language.
        String timeZone = TimeZone.getDefault().getDisplayName( Locale.US );
        String name = Build.MODEL;

        // registerDevice only starts an asynchronous POST, so this returns without waiting for the
        // server.
        NetworkEngine.getInstance().registerDevice
                (
                        udid,
                        appVersion,
                        language,
                        timeDifference,
                        timeZone,
                        name,
                        token
                );
    }
}
