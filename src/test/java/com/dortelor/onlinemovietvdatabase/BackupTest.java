/*
 * Robolectric test of database export and import through the drawer's Backup sub-menu. It seeds
 * one movie and one TV drama through PerformActions, confirms the export prompt, and then opens
 * the copied file read-only to count the rows in each table. Finally it checks that import only
 * answers with the coming-soon message.
 */
package com.dortelor.onlinemovietvdatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.Menu;

import com.dortelor.onlinemovietvdatabase.Fragments.PerformActions;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** Backup, through the drawer's Backup sub-menu of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {

    @Test
    public void exportCopiesTheDatabaseToExternalStorageAndImportSaysComingSoon() {
        Context context = RuntimeEnvironment.getApplication();
        // Storage permissions are granted up front so that the export can write to external
        // storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PerformActions actions = new PerformActions(context);
        // Category 0, list 0 lands in TABLE_HOLLYWOOD_WATCHED, and the drama's category 3, list 6
        // lands in TABLE_TV_DRAMA_FAVOURITES, as the counts below show.
        actions.addMovie("Heat", "", "15-12-1995", "170", "Crime", "", "", "", "", "USA", "English", "8", "", "", "", "", 0, 0);
        actions.addDrama("Lost", "", "22-09-2004", "45", "Drama", "", "", "", "", "USA", "English", "8", "", "", "", "", "1", "1", 3, 6);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // The sub-menu item is selected before export, following the path a user takes through the
        // drawer.
        activity.onNavigationItemSelected(menu.findItem(R.id.back_up));
        activity.onNavigationItemSelected(menu.findItem(R.id.export_db));
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued main-looper work, so the export and its result dialog are done before
        // the message is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(context.getString(R.string.Database_exported), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        File backup = new File(Environment.getExternalStorageDirectory(), "OnlineMovieTVDatabase.db");
        assertTrue(backup.exists());
        SQLiteDatabase database = SQLiteDatabase.openDatabase(backup.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // One row in each table shows that the backup holds the seeded data, not an empty
        // database.
        assertEquals(1, DatabaseUtils.queryNumEntries(database, "TABLE_HOLLYWOOD_WATCHED"));
        assertEquals(1, DatabaseUtils.queryNumEntries(database, "TABLE_TV_DRAMA_FAVOURITES"));
        database.close();

        activity.onNavigationItemSelected(menu.findItem(R.id.import_db));
        // Import does no work and only shows the coming-soon message.
        assertEquals(context.getString(R.string.coming_soon), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
