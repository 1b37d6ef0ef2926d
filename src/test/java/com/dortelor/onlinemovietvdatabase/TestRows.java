package com.dortelor.onlinemovietvdatabase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dortelor.onlinemovietvdatabase.CardView.ObjectMovie;
import com.dortelor.onlinemovietvdatabase.Fragments.PerformActions;
import com.google.android.material.tabs.TabLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/** Rows made and read through PerformActions, and the screens the card options start. */
final class TestRows {

    static PerformActions actions() {
        return new PerformActions(RuntimeEnvironment.getApplication());
    }

    @SuppressWarnings("unchecked")
    static List<ObjectMovie> rows(int list, int button) {
        ArrayList<ObjectMovie> found = actions().getAllList(list, button);
        return found == null ? new ArrayList<>() : found;
    }

    /** A small JPEG poster on external storage, as the add form writes one; returns its path. */
    static String poster(String title) {
        try {
            File file = File.createTempFile(title, ".jpg", Environment.getExternalStorageDirectory());
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(12, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 50, out);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A movie (or documentary) row with a poster, as the add form saves it; returns its id. */
    static String movie(String title, int list, int button) {
        actions().addMovie(title, poster(title), "1995", "170", "Crime", "Cinema", "10", "USD", "DVD", "USA", "English", "8",
                "A heist.", "Seen twice", "1-2-2020", "10:30:0", list, button);
        return newest(title, list, button);
    }

    /** A TV drama row with a poster, as the add form saves it; returns its id. */
    static String drama(String title, String season, String episode, int button) {
        actions().addDrama(title, poster(title), "2004", "45", "Drama", "TV", "20", "EUR", "Cloud", "USA", "English", "9",
                "An island.", "Season two", "1-2-2020", "10:30:0", season, episode, 3, button);
        return newest(title, 3, button);
    }

    /** The id of the last row saved under this title. */
    static String newest(String title, int list, int button) {
        String id = null;
        for (ObjectMovie row : rows(list, button)) {
            if (row.getTitle().equals(title) && (id == null || Integer.parseInt(row.getID()) > Integer.parseInt(id))) {
                id = row.getID();
            }
        }
        return id;
    }

    /** Picks a category tab of MainActivity and taps one of its list buttons; returns the tab's view. */
    static View tab(MainActivity main, int category, int listButton) {
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(category).select();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = shownTab(main);
        tab.findViewById(listButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    /** The view of the tab MainActivity shows: the one resumed fragment. */
    static View shownTab(MainActivity main) {
        View tab = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isResumed()) tab = fragment.getView();
        }
        return tab;
    }

    /** Taps the card of this title on the tab, then an item of the Options dialog it opens; returns the latest dialog. */
    static AlertDialog option(View tab, String title, int item) {
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.card_m_movie1)).getText().toString().equals(title)) {
                list.getChildAt(i).findViewById(R.id.card_movie_medium).performClick();
            }
        }
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Clicks a dialog button; the dialog hands the click to its listener through the main looper. */
    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int editText, String text) {
        ((EditText) activity.findViewById(editText)).setText(text);
    }

    /** MainActivity as a user who has granted storage, so it starts nothing on resume. */
    static MainActivity main() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the activity that {@code from} last started, with the intent it built. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }
}
