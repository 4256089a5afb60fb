// Stand-in for Google Play services' ad request (no registry serves the real one): it carries
// nothing and goes nowhere.
package com.google.android.gms.ads;

public class AdRequest
{
    public static class Builder
    {
        public AdRequest build()
        {
            return new AdRequest();
        }
    }
}
