/*
 * Passes the video id from the launching intent to the YouTube standalone player and finishes at
 * once, so it never shows a screen of its own. If the player cannot be started, it shows a toast
 * and still finishes.
 */
package com.dortelor.onlinemovietvdatabase.YouTube;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.dortelor.onlinemovietvdatabase.R;

public class PlayerActivity extends YouTubeBaseActivity {

    private final static String Youtube_API_KEY = "YOUR_YOUTUBE_API_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // The arguments after the id are a start time of 0 ms, autoplay on and lightbox mode
            // off.
            Intent intent = YouTubeStandalonePlayer.createVideoIntent(this, Youtube_API_KEY, getIntent().getStringExtra("VIDEO_ID"), 0, true, false);
            startActivity(intent);
            finish();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(PlayerActivity.this, getResources().getString(R.string.check_youtube_app), Toast.LENGTH_LONG).show();
            finish();
        } catch (Exception e) {
            Toast.makeText(PlayerActivity.this, getResources().getString(R.string.check_youtube_app), Toast.LENGTH_LONG).show();
            finish();
        }
    }
}
