package com.dortelor.onlinemovietvdatabase.Add_Edit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Spinner;

import com.dortelor.onlinemovietvdatabase.CardView.ObjectMovie;
import com.dortelor.onlinemovietvdatabase.Fragments.PerformActions;
import com.dortelor.onlinemovietvdatabase.R;

import java.util.Arrays;

/**
 * The add form opened on an existing row, started from the card options with the row's id,
 * fragmentNumber and selectedButton. The fields are filled from the row; Save runs the add form's
 * checks and writes the row back with PerformActions.updateMovie or updateDrama.
 */
public class ActivityEdit extends ActivityAdd {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rowId = getIntent().getStringExtra("id");
        PerformActions performActions = new PerformActions(this);
        ObjectMovie row = performActions.getDetails(rowId, fragmentNumber, selectedButton);
        rowTitle = row.getTitle();
        rowPath = row.getPath();

        heading.setText(getResources().getString(R.string.Edit) + ": \"" + rowTitle + "\"");
        editTitle.setText(row.getTitle());
        editReleased.setText(row.getReleased());
        editRunTime.setText(row.getRunTime());
        editPrice.setText(row.getPrice());
        editSeason.setText(row.getSeason());
        editEpisode.setText(row.getEpisode());
        editCountry.setText(row.getCountry());
        // getDetails leaves out plot and notes, columns 13 and 14.
        editPlot.setText(performActions.getTitleWithID(rowId, fragmentNumber, selectedButton, 13));
        editNotes.setText(performActions.getTitleWithID(rowId, fragmentNumber, selectedButton, 14));
        editDate.setText(row.getDate());
        editTime.setText(row.getTime());

        select(spinnerGenres, R.array.array_genres, row.getGenres());
        select(spinnerLanguages, R.array.array_languages, row.getLanguage());
        select(spinnerWatchedIn, R.array.array_watched_in, row.getWatchedIn());
        select(spinnerCurrencies, R.array.array_currencies, row.getCurrency());
        select(spinnerStorages, R.array.array_storages, row.getStorage());

        // Tapping star n-1 on the unlit form lights stars 0..n-1, the same as a user giving n.
        if (!row.getRating().isEmpty() && Integer.parseInt(row.getRating()) > 0) {
            stars[Integer.parseInt(row.getRating()) - 1].performClick();
        }

        Bitmap poster = BitmapFactory.decodeFile(rowPath);
        if (poster != null) {
            image.setImageBitmap(poster);
        }
    }

    /**
     * A stored value that is not in the spinner's list (blank for "Select") selects "Select".
     */
    private void select(Spinner spinner, int arrayId, String value) {
        spinner.setSelection(Math.max(0, Arrays.asList(getResources().getStringArray(arrayId)).indexOf(value)));
    }
}
