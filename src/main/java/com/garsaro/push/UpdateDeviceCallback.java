/*
 * Handles the reply to NetworkEngine's device update request. The reply body is only logged. On
 * success, the version and token that were sent become the engine's saved values and are written
 * to its preferences, so the next registerDevice call sees no change for them.
 */
package com.garsaro.push;

import android.content.SharedPreferences;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

class UpdateDeviceCallback extends JsonHttpResponseHandler
{
    final NetworkEngine engine;

    private final String appVersion;

    private final String pushToken;

    UpdateDeviceCallback( NetworkEngine engine,
                          String appVersion,
                          String pushToken )
    {
        this.engine = engine;
        this.appVersion = appVersion;
        this.pushToken = pushToken;
    }

    @Override
    public void onFailure( Throwable e, JSONObject errorResponse )
    {
        // Saved values stay as they were, so the next registerDevice call sends the same update
        // again.
        Log.e( "PHNetworkEngine", "Failed to update app version or pushToken: " + e.toString() );
    }

    @Override
    public void onSuccess(JSONObject response)
    {
        Log.i( "PHNetworkEngine", "Updated app version or pushToken: " + response.toString() );
        try
        {
            SharedPreferences.Editor editor = engine.prefs.edit();
            engine.savedAppVersion = appVersion;
            editor.putString( engine.appVersionPrefKey, engine.savedAppVersion );
            // A null or empty token is not stored, which keeps the previously saved token.
            if( pushToken != null && pushToken.length() > 0 )
            {
                engine.savedPushToken = pushToken;
                editor.putString( engine.pushTokenKey, engine.savedPushToken );
            }
            // commit writes synchronously, so loadPreferences reads these values on the next
            // initialize.
            editor.commit();
        }
        catch( Exception e )
        {
            Log.e( "PHNetworkEngine", "Failed to parse " + response.toString() + " Error: " + e.getMessage() );
        }
    }
}
