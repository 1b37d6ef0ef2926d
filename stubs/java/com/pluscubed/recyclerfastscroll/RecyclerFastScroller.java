// Stand-in for the RecyclerFastScroller library (not on any reachable registry): a plain view with
// the members the app calls; the list still scrolls by itself, only the drag handle is missing.
package com.pluscubed.recyclerfastscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerFastScroller extends FrameLayout {

    public RecyclerFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
    }

    public void setHandleNormalColor(int color) {
    }
}
