// Stand-in for Google Play services' availability check (no registry serves the real one): the
// services count as available when the device has their package installed.
package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class GooglePlayServicesUtil
{
    static final int SUCCESS = 0;

    static final int SERVICE_MISSING = 1;

    public static int isGooglePlayServicesAvailable( Context context )
    {
        try
        {
            context.getPackageManager().getPackageInfo( "com.google.android.gms", 0 );
            return SUCCESS;
        }
        catch( PackageManager.NameNotFoundException e )
        {
            return SERVICE_MISSING;
        }
    }
}
