package com.dortelor.onlinemovietvdatabase;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dortelor.onlinemovietvdatabase.Fragments.frag0_hollywood;
import com.dortelor.onlinemovietvdatabase.Fragments.frag1_indian;
import com.dortelor.onlinemovietvdatabase.Fragments.frag2_others;
import com.dortelor.onlinemovietvdatabase.Fragments.frag3_tv;
import com.dortelor.onlinemovietvdatabase.Fragments.frag4_documentaries;

/**
 * Gives the main screen's ViewPager one category fragment per tab, in the tab order: Hollywood,
 * Indian, Others, TV drama, documentaries. Only the page on screen is resumed.
 */
public class PagerAdapter extends FragmentStatePagerAdapter {

    private int numberOfTabs;

    public PagerAdapter(FragmentManager fragmentManager, int numberOfTabs) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.numberOfTabs = numberOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1: return new frag1_indian();
            case 2: return new frag2_others();
            case 3: return new frag3_tv();
            case 4: return new frag4_documentaries();
            default: return new frag0_hollywood();
        }
    }

    @Override
    public int getCount() {
        return numberOfTabs;
    }
}
