/*
 * Builds the whole detail page once, in onCreate. It reads the row's keys from the intent, loads
 * the row with one getDetails call and two single-column reads, then fills the title bar, one
 * details text and the poster. The details text is built in display order by repeated calls to
 * line, so reordering those calls reorders the screen. Nothing is refreshed after onCreate, so
 * changes made elsewhere appear only when the activity is started again.
 */
package com.dortelor.onlinemovietvdatabase;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dortelor.onlinemovietvdatabase.CardView.ObjectMovie;
import com.dortelor.onlinemovietvdatabase.Fragments.PerformActions;

/**
 * Shows one stored title whole: its poster (no_image when there is none) and every field, plot
 * and notes included, with the list it is in. Started from the card options with the row's id,
 * fragmentNumber and selectedButton.
 */
public class ActivityShow extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show);

        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        // Both ints default to -1 when the extra is missing, and that value is passed on to
        // PerformActions unchanged.
        int fragmentNumber = intent.getIntExtra("fragmentNumber", -1);
        int selectedButton = intent.getIntExtra("selectedButton", -1);

        PerformActions performActions = new PerformActions(this);
        // getDetails leaves out plot and notes, columns 13 and 14, so they are read on their own.
        ObjectMovie objectMovie = performActions.getDetails(id, fragmentNumber, selectedButton);
        String plot = performActions.getTitleWithID(id, fragmentNumber, selectedButton, 13);
        String notes = performActions.getTitleWithID(id, fragmentNumber, selectedButton, 14);

        // getTitle never returns null, so an empty title leaves the bar and the heading blank
        // rather than failing.
        setTitle(objectMovie.getTitle());
        ((TextView) findViewById(R.id.titleShow)).setText(objectMovie.getTitle());

        StringBuilder details = new StringBuilder();
        line(details, "List", performActions.getListName(fragmentNumber, selectedButton));
        // Only rows opened with fragmentNumber 3 get Season and Episode lines; every other list
        // skips them.
        if (fragmentNumber == 3) {
            line(details, "Season", objectMovie.getSeason());
            line(details, "Episode", objectMovie.getEpisode());
        }
        line(details, "Released", objectMovie.getReleased());
        line(details, "Run time", objectMovie.getRunTime());
        line(details, "Genres", objectMovie.getGenres());
        line(details, "Watched in", objectMovie.getWatchedIn());
        // The two strings are joined with no separator, so a price of "12" with currency "USD"
        // shows as "12USD", and a blank price shows only the currency.
        line(details, "Price", objectMovie.getPrice() + objectMovie.getCurrency());
        line(details, "Storage", objectMovie.getStorage());
        line(details, "Country", objectMovie.getCountry());
        line(details, "Language", objectMovie.getLanguage());
        line(details, "Rating", objectMovie.getRating());
        line(details, "Date", objectMovie.getDate());
        line(details, "Time", objectMovie.getTime());
        line(details, "Plot", plot == null ? "" : plot);
        line(details, "Notes", notes == null ? "" : notes);
        ((TextView) findViewById(R.id.detailsShow)).setText(details.toString());

        ImageView image = (ImageView) findViewById(R.id.imageShow);
        // getPath gives "" rather than null when no path is stored; decodeFile returns null for
        // that and for any file it cannot read, and both cases fall to no_image.
        Bitmap poster = BitmapFactory.decodeFile(objectMovie.getPath());
        if (poster != null) {
            image.setImageBitmap(poster);
        } else {
            image.setImageResource(R.drawable.no_image);
        }
    }

    /**
     * Each entry is "Label: value" followed by two newlines, so entries are separated by one blank
     * line, e.g. "Rating: 4\n\n".
     */
    private void line(StringBuilder details, String label, String value) {
        details.append(label).append(": ").append(value).append("\n\n");
    }
}
