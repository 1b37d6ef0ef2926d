// Stand-in for the Google Mobile Ads SDK (not on any reachable registry). The ad service is not
// rebuilt: a plain empty banner view that serves no ad, so its listener is never told of a load.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
