// Stand-in for the AVLoadingIndicatorView library (not on any reachable registry): a plain view
// where the animated loading indicator would be.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
