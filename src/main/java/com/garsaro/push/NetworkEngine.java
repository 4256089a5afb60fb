/*
 * Holds the single HTTP client and the locally saved device state used to register this device
 * with the backend and keep its record current. initialize must run before registerDevice, because
 * it loads the preferences and the saved id, version and token that registerDevice compares
 * against. registerDevice posts either a full registration or a partial update.
 * DeviceRegisterCallback and UpdateDeviceCallback then write the confirmed values back into this
 * object's fields and preferences, so the next call sees them.
 */
package com.garsaro.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.security.KeyStore;

public class NetworkEngine
{

    /**
     * Created lazily by getInstance; every caller shares this one engine and its saved state.
     */
    private static NetworkEngine instance;

    protected AsyncHttpClient httpClient;

    protected Context context;

    protected SharedPreferences prefs;

    protected String appId;

    protected String udid;

    protected String savedAppVersion;

    protected String savedPushToken;

    /**
     * 0 means no registration has been confirmed yet; registerDevice uses that to choose between
     * the two endpoints.
     */
    protected int deviceId;

    final String apiSecret = "YOUR_API_SECRET";

    /**
     * deviceIdKey through pushTokenKey name SharedPreferences entries; the later keys name request
     * parameters, and idKey also names the id field read from the registration reply.
     */
    final String deviceIdKey = "DEVICE_ID";

    final String udidKey = "UDID";

    final String appVersionPrefKey = "APP_VERSION";

    final String pushTokenKey = "PUSH_TOKEN";

    final String apiSecretKey = "api_secret";

    final String udidParamKey = "udid";

    final String appIdKey = "ApplicationId";

    final String idKey = "id";

    final String appVersionParamKey = "appVersion";

    final String languageCodeKey = "languageCode";

    final String timeDifferenceKey = "timeDifference";

    final String timeZoneKey = "timeZone";

    final String nameKey = "name";

    final String pushTokenParamKey = "pushToken";

    final String osKey = "os";

    final String modelKey = "model";

    protected String baseUrl = "https://backend.example";

    private NetworkEngine()
    {
        httpClient = new AsyncHttpClient();

        // check if need to use https and setup it
        if ( baseUrl.startsWith( "https" ))
        {
            try
            {
                // The keystore is loaded with no data before being handed to TlsSocketFactory,
                // whose sockets come from its own TLS context rather than from this store.
                final KeyStore keyStore = KeyStore.getInstance ( KeyStore.getDefaultType() );
                keyStore.load ( null, null );

                TlsSocketFactory secureSocketFactory = new TlsSocketFactory( this, keyStore );
                secureSocketFactory.setHostnameVerifier( TlsSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER );
                // The 30-second timeout is set only here, after the factory is built, so if
                // building it throws, the client keeps its default timeout.
                httpClient.setTimeout( 30000 );
                httpClient.setSSLSocketFactory( secureSocketFactory );
            }
            catch ( Exception e )
            {
                e.printStackTrace();

                Log.e( "PHNetworkEngine", "Failed to setup https: " + e.toString() );
            }
        }
    }

    public static NetworkEngine getInstance()
    {
        if( instance == null )
        {
            instance = new NetworkEngine();
        }

        return instance;
    }

    public void initialize( Context context )
    {
        this.context = context;

        this.prefs = PreferenceManager.getDefaultSharedPreferences( this.context );

        loadPreferences();
    }

    public void setAppId( String appId )
    {
        this.appId = appId;
    }

    public void registerDevice
            (
                    String udid,
                    String appVersion,
                    String language,
                    int timeDifference,
                    String timeZone,
                    String model,
                    String pushToken
            )
    {
        // Example: a fresh install has deviceId 0 and posts every field to /api/v1/devices; after
        // DeviceRegisterCallback stores an id such as 42, the same call goes to the update branch
        // instead.
        if( deviceId == 0 )
        {
            RequestParams params = new RequestParams();
            params.put( apiSecretKey, apiSecret );
            params.put( appIdKey, appId );
            params.put( udidParamKey, udid );
            params.put( appVersionParamKey, appVersion );
            params.put( languageCodeKey, language );
            // The hour offset is sent as a decimal string, e.g. -5 becomes "-5".
            params.put( timeDifferenceKey, "" + timeDifference );
            params.put( timeZoneKey, timeZone );
            params.put( nameKey, model );

            // A null or empty token, as PushTokenHandler passes when Play Services or GCM
            // registration fails, still registers the device, just without this parameter.
            if( pushToken != null && pushToken.length() > 0 )
            {
                params.put( pushTokenParamKey, pushToken );
            }

            // os is always android
            params.put( osKey, "android" );
            // The model string is sent twice, under both name and model.
            params.put( modelKey, model );

            try
            {
                // The callback captures udid, appVersion and pushToken now, because the engine's
                // fields are updated only once the server replies.
                httpClient.post
                        (
                                baseUrl + "/api/v1/devices",
                                params,
                                new DeviceRegisterCallback( this, udid, appVersion, pushToken )
                        );
            }
            catch ( Exception e )
            {
                Log.e( "PHNetworkEngine", "Error: " + e.toString() );
            }
        }
        else
        {
            // loadPreferences defaults savedAppVersion to "1.0", so initialize must have run
            // before this branch; a null pushToken never triggers an update. Example: saved "1.0",
            // current "1.1", token null sends only the id and appVersion.
            if ( ! savedAppVersion.equalsIgnoreCase( appVersion ) ||
                                ( pushToken != null  && ! pushToken.equalsIgnoreCase( savedPushToken ) ) )
            {
                RequestParams params = new RequestParams();
                params.put( apiSecretKey, apiSecret );
                // Next to the secret and the stored device id, only the fields that changed are
                // added.
                params.put( idKey, "" + deviceId );
                if ( ! savedAppVersion.equalsIgnoreCase( appVersion ) )
                {
                    params.put( appVersionParamKey, appVersion );
                }

                if( pushToken != null && ! pushToken.equalsIgnoreCase( savedPushToken ) )
                {
                    params.put( pushTokenParamKey, pushToken );
                }

                httpClient.post
                        (
                                baseUrl + "/api/v1/updatedevice",
                                params,
                                new UpdateDeviceCallback( this, appVersion, pushToken )
                        );
            }
        }
    }

    protected void loadPreferences()
    {
        // Defaults: 0 for the id marks an unregistered device, and "1.0" matches the version
        // PushTokenHandler falls back to.
        deviceId = prefs.getInt( deviceIdKey, 0 );
        udid = prefs.getString( udidKey, null );
        savedAppVersion = prefs.getString( appVersionPrefKey, "1.0" );
        savedPushToken = prefs.getString( pushTokenKey, null );
    }
}
