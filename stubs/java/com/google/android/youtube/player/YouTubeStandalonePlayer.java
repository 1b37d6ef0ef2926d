// Stand-in for the YouTube Android Player API (not on any reachable registry). The player is not
// rebuilt: the intent only carries what it was given, so whatever handles it can play that video.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;

public class YouTubeStandalonePlayer {

    public static final String ACTION_PLAY = "com.google.android.youtube.player.standin.PLAY";

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId,
                                           int timeMillis, boolean autoplay, boolean lightboxMode) {
        return new Intent(ACTION_PLAY)
                .putExtra("video_id", videoId)
                .putExtra("developer_key", developerKey)
                .putExtra("start_time_millis", timeMillis)
                .putExtra("autoplay", autoplay)
                .putExtra("lightbox_mode", lightboxMode);
    }
}
