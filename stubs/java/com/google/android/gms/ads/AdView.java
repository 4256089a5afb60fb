// Stand-in for Google Play services' banner view (no registry serves the real one): a plain view
// that takes the ad request and reaches no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View
{
    public AdView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }

    public void loadAd( AdRequest request )
    {
        Log.i( "AdView", "loadAd " + request );
    }
}
