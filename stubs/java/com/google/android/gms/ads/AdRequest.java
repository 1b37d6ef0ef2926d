// Stand-in for the Google Mobile Ads SDK (not on any reachable registry). The ad service is not
// rebuilt: this stand-in serves no ad, so the app's own ad calls run and nothing is shown.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
