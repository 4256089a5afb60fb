// Stand-in for Flurry analytics (the registry serves no version with these calls): it only logs
// the session's start and end, with no network.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent
{
    public static void onStartSession( Context context, String apiKey )
    {
        Log.i( "FlurryAgent", "onStartSession " + context.getClass().getSimpleName() );
    }

    public static void onEndSession( Context context )
    {
        Log.i( "FlurryAgent", "onEndSession " + context.getClass().getSimpleName() );
    }
}
