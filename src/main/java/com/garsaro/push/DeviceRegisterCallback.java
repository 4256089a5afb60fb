/*
 * Handles the server's reply to a first-time device registration started by
 * NetworkEngine.registerDevice. On success it reads the assigned id from the JSON reply. It then
 * writes that id, plus the udid, app version and push token captured when the request was made,
 * into the engine's fields and its SharedPreferences, so later registerDevice calls take the
 * update path.
 */
package com.garsaro.push;

import android.content.SharedPreferences;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

class DeviceRegisterCallback extends JsonHttpResponseHandler
{
    final NetworkEngine engine;

    private final String udid;

    private final String appVersion;

    private final String pushToken;

    DeviceRegisterCallback( NetworkEngine engine,
                            String udid,
                            String appVersion,
                            String pushToken )
    {
        this.engine = engine;
        this.udid = udid;
        this.appVersion = appVersion;
        this.pushToken = pushToken;
    }

    @Override
    public void onFailure( Throwable e, JSONObject errorResponse )
    {
        // Nothing is stored, so deviceId stays 0 and the next registerDevice call repeats the full
        // registration.
        Log.e( "PHNetworkEngine", "Failed to get device id: " + e.toString() );
    }

    @Override
    public void onSuccess(JSONObject response)
    {
        Log.i( "PHNetworkEngine", "Got device id: " + response.toString() );
        try
        {
            // If the reply has no integer under idKey, getInt throws before any field or
            // preference changes, and the catch only logs.
            engine.deviceId = response.getInt( engine.idKey );

            SharedPreferences.Editor editor = engine.prefs.edit();
            editor.putInt( engine.deviceIdKey, engine.deviceId );
            engine.udid = udid;
            editor.putString( engine.udidKey, engine.udid );
            engine.savedAppVersion = appVersion;
            editor.putString( engine.appVersionPrefKey, engine.savedAppVersion );
            // A null or empty token is not saved, leaving any previously stored token in place.
            if( pushToken != null && pushToken.length() > 0 )
            {
                engine.savedPushToken = pushToken;
                editor.putString( engine.pushTokenKey, engine.savedPushToken );
            }
            // commit writes synchronously, so loadPreferences reads these values back on the next
            // initialize.
            editor.commit();
        }
        catch( Exception e )
        {
            Log.e("PHNetworkEngine", "Failed to parse " + response.toString() + " Error: " + e.getMessage() );
        }
    }
}
