/*
 * Robolectric tests that drive the add form end to end. Each test opens MainActivity, switches to
 * a category tab and list, clicks the add button, fills fields through TestRows.type and presses
 * Save. It then reads the stored rows back through TestRows.rows and
 * PerformActions.getTitleWithID. Besides plain saves, the tests cover the validation alerts, the
 * duplicate-title prompt, the plot editor's round trip, camera and gallery posters, and the date
 * and time pickers. Replies from started activities are fed back by hand with receiveResult,
 * because nothing runs the other screen.
 */
package com.dortelor.onlinemovietvdatabase;

import static com.dortelor.onlinemovietvdatabase.TestRows.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Spinner;

import com.dortelor.onlinemovietvdatabase.Add_Edit.ActivityAdd;
import com.dortelor.onlinemovietvdatabase.Add_Edit.ActivityPlot;
import com.dortelor.onlinemovietvdatabase.CardView.ObjectMovie;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

/** Add: the form a tab's add button opens for the list on show. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAddTest {

    /**
     * Returns the controller rather than the activity, so a test can run lifecycle steps such as
     * pause and resume on the same form; TestRows.next picks up the ActivityAdd that the click
     * started.
     */
    private static ActivityController<ActivityAdd> openAdd(int category, int listButton) {
        MainActivity main = TestRows.main();
        TestRows.tab(main, category, listButton).findViewById(R.id.fabAdd).performClick();
        return TestRows.next(main, ActivityAdd.class);
    }

    /**
     * Reads the title of the newest alert. These tests tell validation failures apart by title,
     * except the empty-title case, which is checked by message.
     */
    private static String latestAlertTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    @Test
    public void savesATvDramaWithItsFieldsToTheChosenList() {
        // The watch button on category 3 saves into list 1, which is why the row is read back from
        // rows(3, 1).
        ActivityAdd add = openAdd(3, R.id.buttonWatch).get();
        type(add, R.id.editTitle, "Lost");
        type(add, R.id.editReleased, "22-9-2004");
        type(add, R.id.editRuntime, "45");
        type(add, R.id.editSeason, "2");
        type(add, R.id.editEpisode, "7");
        type(add, R.id.editCountry, "USA");
        type(add, R.id.editNotes, "Rewatch");
        ((Spinner) add.findViewById(R.id.spinnerGenres)).setSelection(7);
        // Stars count from zero: clicking star7 saves the rating "8".
        add.findViewById(R.id.star7).performClick();
        add.findViewById(R.id.buttonSave).performClick();

        // A successful save finishes the form.
        assertTrue(add.isFinishing());
        assertEquals(1, TestRows.rows(3, 1).size());
        ObjectMovie row = TestRows.rows(3, 1).get(0);
        assertEquals("Lost", row.getTitle());
        assertEquals("22-9-2004", row.getReleased());
        assertEquals("45", row.getRunTime());
        assertEquals("Drama", row.getGenres());
        assertEquals("2", row.getSeason());
        assertEquals("7", row.getEpisode());
        assertEquals("USA", row.getCountry());
        assertEquals("8", row.getRating());
        // Column 14 of the row holds the notes text.
        assertEquals("Rewatch", TestRows.actions().getTitleWithID(row.getID(), 3, 1, 14));
    }

    @Test
    public void badFieldsShowTheirAlertAndSaveNothing() {
        // Rows for the purchased button are read back as list 3 of category 0.
        ActivityAdd add = openAdd(0, R.id.buttonPurchased).get();
        // With no title at all, the form alerts by message and stops there.
        add.findViewById(R.id.buttonSave).performClick();
        assertEquals("Please enter a movie title", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        type(add, R.id.editTitle, "Heat");
        // "1995-12" is refused while the bare year "1995" below passes, so a year-month release is
        // not an accepted form.
        type(add, R.id.editReleased, "1995-12");
        add.findViewById(R.id.buttonSave).performClick();
        assertEquals("Invalid Release", latestAlertTitle());

        type(add, R.id.editReleased, "1995");
        // A runtime of 1000 is refused and 170 is accepted.
        type(add, R.id.editRuntime, "1000");
        add.findViewById(R.id.buttonSave).performClick();
        assertEquals("Invalid Run Time", latestAlertTitle());

        type(add, R.id.editRuntime, "170");
        // A price of "10" with no currency chosen is refused as an invalid currency.
        type(add, R.id.editPrice, "10");
        add.findViewById(R.id.buttonSave).performClick();
        assertEquals("Invalid Currency", latestAlertTitle());
        // None of the four failed saves wrote a row.
        assertEquals(0, TestRows.rows(0, 3).size());

        // A TV drama saved with only a title fails on the episode check; the watched button maps
        // to list 0.
        ActivityAdd drama = openAdd(3, R.id.buttonWatched).get();
        type(drama, R.id.editTitle, "Lost");
        drama.findViewById(R.id.buttonSave).performClick();
        assertEquals("Invalid Episode", latestAlertTitle());
        assertEquals(0, TestRows.rows(3, 0).size());
    }

    @Test
    public void aDuplicateTitleAsksBeforeSaving() {
        // Seeds an existing "Heat" in the same category and list the form will save to.
        TestRows.movie("Heat", 0, 1);
        ActivityAdd add = openAdd(0, R.id.buttonWatch).get();
        // Lower-case "heat" still matches the stored "Heat", so the duplicate check ignores case.
        type(add, R.id.editTitle, "heat");

        add.findViewById(R.id.buttonSave).performClick();
        // Cancelling the prompt saves nothing and leaves the form open for a second try.
        TestRows.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, TestRows.rows(0, 1).size());

        add.findViewById(R.id.buttonSave).performClick();
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(asked).getMessage().toString().startsWith("\"heat\" is already saved in"));
        // Confirming the prompt saves a second row beside the first.
        TestRows.press(asked, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, TestRows.rows(0, 1).size());
    }

    @Test
    public void thePlotEditorReturnsItsTextToTheForm() {
        ActivityAdd add = openAdd(0, R.id.buttonWatch).get();
        type(add, R.id.editTitle, "Heat");
        // Clicking the plot field starts the plot editor for a result instead of editing in place.
        add.findViewById(R.id.editPlot).performClick();

        ShadowActivity.IntentForResult request = shadowOf(add).getNextStartedActivityForResult();
        // Builds the plot editor from the same intent the form sent, so it starts with whatever
        // the form passed in.
        ActivityPlot plot = Robolectric.buildActivity(ActivityPlot.class, request.intent).setup().get();
        type(plot, R.id.editPlot, "A heist goes wrong.");
        plot.findViewById(R.id.return1).performClick();
        // Hands the editor's result code and intent back to the form, as the system would on
        // return.
        shadowOf(add).receiveResult(request.intent, shadowOf(plot).getResultCode(), shadowOf(plot).getResultIntent());

        add.findViewById(R.id.buttonSave).performClick();
        String id = TestRows.rows(0, 1).get(0).getID();
        // Column 13 of the row holds the plot text.
        assertEquals("A heist goes wrong.", TestRows.actions().getTitleWithID(id, 0, 1, 13));
    }

    @Test
    public void theCameraPhotoBecomesTheSavedPosterFile() {
        // CAMERA is granted before the click, because the capture intent is expected to start
        // right after it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityAdd add = openAdd(0, R.id.buttonSaved).get();
        type(add, R.id.editTitle, "Up");
        add.findViewById(R.id.imageCamera).performClick();

        ShadowActivity.IntentForResult camera = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The reply carries an 8 by 8 bitmap under the "data" extra, the thumbnail key that an
        // ACTION_IMAGE_CAPTURE reply uses.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, photo);
        add.findViewById(R.id.buttonSave).performClick();

        // The saved button maps to list 4. The poster file must be named after the title and must
        // exist on disk.
        String path = TestRows.rows(0, 4).get(0).getPath();
        assertTrue(path, new File(path).getName().startsWith("Up") && new File(path).exists());
    }

    @Test
    public void aGalleryImageWithoutAFilePathBecomesTheSavedPosterFile() {
        ActivityAdd add = openAdd(0, R.id.buttonSaved).get();
        type(add, R.id.editTitle, "Up");
        add.findViewById(R.id.imageGallery).performClick();

        // the picker hands a content URI that no query maps to a file path
        ShadowActivity.IntentForResult gallery = shadowOf(add).getNextStartedActivityForResult();
        // Only a URI is handed over. registerInputStream makes the resolver return these PNG bytes
        // when the form opens that URI.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(add.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(add).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        add.findViewById(R.id.buttonSave).performClick();

        String path = TestRows.rows(0, 4).get(0).getPath();
        // A non-empty file shows that the image bytes were copied from the stream, not just a name
        // recorded.
        assertTrue(path, new File(path).getName().startsWith("Up") && new File(path).length() > 0);
    }

    @Test
    public void thePickedDateAndTimeAreSavedAcrossAResume() {
        ActivityController<ActivityAdd> controller = openAdd(0, R.id.buttonWatch);
        ActivityAdd add = controller.get();
        add.findViewById(R.id.pickDate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based in updateDate, so 2 becomes the "3" in the saved "5-3-2001": day
        // first, with no zero padding.
        date.updateDate(2001, 2, 5);
        TestRows.press(date, DialogInterface.BUTTON_POSITIVE);
        add.findViewById(R.id.pickTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hour 7 and minute 8 are saved as "7:8", without padding.
        time.updateTime(7, 8);
        TestRows.press(time, DialogInterface.BUTTON_POSITIVE);

        // Pausing and resuming between picking and saving checks that the picked date and time
        // survive a resume.
        controller.pause().resume();
        type(add, R.id.editTitle, "Heat");
        add.findViewById(R.id.buttonSave).performClick();

        ObjectMovie row = TestRows.rows(0, 1).get(0);
        assertEquals("5-3-2001", row.getDate());
        assertEquals("7:8", row.getTime());
    }
}
