// Stand-in for the YouTube Android Player API (not on any reachable registry). The player is not
// rebuilt: the base activity is a plain Activity.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
