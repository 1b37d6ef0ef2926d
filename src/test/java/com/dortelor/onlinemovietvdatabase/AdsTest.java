package com.dortelor.onlinemovietvdatabase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Ads against the ads stand-in, which serves no ad. Whether the remove-ads flag stops the ad
 * requests is not observable through the stand-in; what the app shows is: a banner on show is
 * hidden once the flag is set.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void adCallsRunAgainstTheStandInAndTheRemoveAdsFlagHidesTheBanner() {
        Context context = RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View banner = TestRows.shownTab(activity).findViewById(R.id.adView);

        // the network comes: the tab's banner and the activity's interstitial are requested
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        // shown as a loaded banner would be, then hidden by the flag
        banner.setVisibility(View.VISIBLE);
        context.getSharedPreferences("PRODUCTS", Context.MODE_PRIVATE).edit().putBoolean("products_remove_ads", true).commit();
        assertEquals(View.GONE, banner.getVisibility());
    }
}
