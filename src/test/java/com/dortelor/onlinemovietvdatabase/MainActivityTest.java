/*
 * Launches MainActivity with a stored tab index of 3. It checks the five tab titles and that both
 * the pager and the tab layout open at index 3. It waits for start-up to fill defaults in the
 * VIEWS, SORTING and PRODUCTS preferences, then checks that choosing another tab writes its index
 * back to FRAGMENTS.
 */
package com.dortelor.onlinemovietvdatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Launch, through MainActivity as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsFiveTabsRestoresTheStoredTabAndSeedsDefaults() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Written before the build so the launch reads it.
        context.getSharedPreferences("FRAGMENTS", Context.MODE_PRIVATE).edit().putInt("selected_fragment", 3).commit();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(5, tabs.getTabCount());
        String[] names = {"Hollywood", "Indian", "Others", "TV Drama", "Documentaries"};
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], tabs.getTabAt(i).getText().toString());
        }
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertEquals(3, tabs.getSelectedTabPosition());

        // load() seeds the defaults on a worker thread
        for (int i = 0; i < 100 && !context.getSharedPreferences("SORTING", Context.MODE_PRIVATE).contains("sort_documentaries"); i++) {
            // Polls at most 100 times, 20 ms apart, about two seconds, since idling the main
            // looper would not run worker-thread work.
            Thread.sleep(20);
        }
        // The seeded defaults are 1 for the view and sort keys checked here.
        assertEquals(1, context.getSharedPreferences("VIEWS", Context.MODE_PRIVATE).getInt("view_tv_drama", -1));
        assertEquals(1, context.getSharedPreferences("SORTING", Context.MODE_PRIVATE).getInt("sort_documentaries", -1));
        assertTrue(context.getSharedPreferences("PRODUCTS", Context.MODE_PRIVATE).contains("products_remove_ads"));

        tabs.getTabAt(1).select();
        // Selecting tab 1 stores 1 at once, with no idling in between.
        assertEquals(1, context.getSharedPreferences("FRAGMENTS", Context.MODE_PRIVATE).getInt("selected_fragment", -1));
    }
}
