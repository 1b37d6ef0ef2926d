/*
 * Runs one form screen that adds a movie, TV drama or documentary entry to a list, or updates an
 * existing one when rowId is set. onCreate reads fragmentNumber and selectedButton from the
 * launching intent and uses them to pick the heading, the list name and which optional sections
 * are shown. The user fills in the fields, sets a 1 to 10 star rating and may take a poster from
 * the gallery or camera. Save checks for a blank title and for duplicates through PerformActions,
 * then proceed() validates the remaining fields, writes the poster as a JPEG on external storage,
 * adds or updates the row, shows a toast and finishes. Spinner positions are recorded in the
 * SPINNERS preferences, and ads are loaded whenever the network comes up unless the PRODUCTS
 * preferences mark them as removed.
 */
package com.dortelor.onlinemovietvdatabase.Add_Edit;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.dortelor.onlinemovietvdatabase.Fragments.PerformActions;
import com.dortelor.onlinemovietvdatabase.NetworkStateReceiver;
import com.dortelor.onlinemovietvdatabase.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Calendar;

/**
 * The activity is its own click, network and spinner listener, so onClick tells its views apart by
 * identity and onItemSelected tells its spinners apart by view id.
 */
public class ActivityAdd extends AppCompatActivity implements View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener,
                                                              AdapterView.OnItemSelectedListener {

    /**
     * editRating is a TextView holding the star count as text, "0" to "10", which onClick sets and
     * proceed() reads back. heading and listName are set once in onCreate.
     */
    TextView heading, editRating, listName;

    //Gallery application
    private Uri selectedImageURI;
    /**
     * The button that opens the gallery picker. selectedImageURI keeps the URI returned by the
     * last successful pick.
     */
    private ImageView imageGallery;

    //Camera
    private Bitmap selectedImageBitmap;
    /**
     * The button that starts the camera. selectedImageBitmap is whichever bitmap the last gallery
     * or camera result produced, and proceed() compresses it to JPEG when imageReady is true.
     */
    private ImageView imageCamera;

    //Image
    ImageView image, imageDelete;

    //Date&Time
    int mDay, mMonth, mYear;
    /**
     * Filled by getCurrentDate and getCurrentTime in onResume. mMonth is Calendar's zero-based
     * month, so it is shown as mMonth + 1. The date and time pickers also start from these values.
     */
    int mHour, mMinute, mSecond;
    /**
     * Icons that open the release date, watch date and watch time pickers.
     */
    private ImageView pickReleased, pickDate, pickTime;

    /**
     * proceed() trims these only for its checks. The values it stores are the untrimmed texts.
     */
    EditText editTitle, editReleased, editRunTime, editPrice, editSeason, editEpisode, editCountry,
            editPlot, editNotes, editDate, editTime;

    /**
     * Each spinner is filled from a string array resource. The entry text "Select" is treated as
     * no choice and stored as an empty string.
     */
    Spinner spinnerGenres, spinnerWatchedIn, spinnerCurrencies, spinnerStorages, spinnerLanguages;

    /**
     * stars[i] stands for a rating of i + 1, so stars[0] is one star and stars[9] is ten.
     */
    ImageView[] stars = new ImageView[10];

    /**
     * All three buttons are handled in onClick.
     */
    private Button btnCancel, btnReset, btnSave;

    //Layout
    private LinearLayout layoutWatchedIn, layoutPriceCurrency, layoutStorages, layoutSeasonEpisode;

    //Rating
    private boolean[] bstars = new boolean[10];

    //Broadcast receiver
    private NetworkStateReceiver networkStateReceiver;

    //Advertisement
    private AdView adView;

    //Other
    private boolean imageReady = false;

    /**
     * Per the branches below, fragmentNumber 0, 1 and 2 mean a movie, 3 a TV drama and 4 a
     * documentary. selectedButton 0 is Seen, 3 Purchase and 4 Storage. A missing extra gives -1,
     * which sets no heading and shows no optional section.
     */
    int fragmentNumber, selectedButton;
    /**
     * Title text as typed when Save was pressed. It is used for the duplicate check and in the
     * duplicate message.
     */
    private String mainTitle;

    // Set by ActivityEdit: the row that Save writes back, its stored title and its poster path.
    // rowId stays null while adding.
    String rowId, rowTitle, rowPath = "";

    /**
     * Wires every view to this activity and fills the spinners. It also shows sections and the
     * heading from the intent extras and registers the network receiver that onDestroy
     * unregisters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit);

        Intent intent = getIntent();
        // Both extras default to -1 when the caller leaves them out.
        fragmentNumber = intent.getIntExtra("fragmentNumber", -1);
        selectedButton = intent.getIntExtra("selectedButton", -1);

        //Button
        btnCancel = (Button) findViewById(R.id.buttonCancel);
        btnReset = (Button) findViewById(R.id.buttonReset);
        btnSave = (Button) findViewById(R.id.buttonSave);
        // Cancel, Reset and Save all go to onClick, which compares the view with each button
        // field.
        btnCancel.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        btnSave.setOnClickListener(this);

        //EditText
        editTitle = (EditText) findViewById(R.id.editTitle); //Title
        editReleased = (EditText) findViewById(R.id.editReleased); //Released
        editRunTime = (EditText) findViewById(R.id.editRuntime); //Runtime
        editPrice = (EditText) findViewById(R.id.editPrice); //Price
        editSeason = (EditText) findViewById(R.id.editSeason); //Season
        editEpisode = (EditText) findViewById(R.id.editEpisode); //Episode
        editCountry = (EditText) findViewById(R.id.editCountry); //Country
        editRating = (TextView) findViewById(R.id.editRating); //Rating
        editPlot = (EditText) findViewById(R.id.editPlot); //Plot
        editNotes = (EditText) findViewById(R.id.editNotes); //Notes
        editDate = (EditText) findViewById(R.id.editDate); //Date
        editTime = (EditText) findViewById(R.id.editTime); //Time

        //Spinner
        spinnerGenres = (Spinner) findViewById(R.id.spinnerGenres); //Genre
        spinnerLanguages = (Spinner) findViewById(R.id.spinnerLanguages); //Languages
        spinnerWatchedIn = (Spinner) findViewById(R.id.spinnerWatchedIn); //Watched in
        spinnerCurrencies = (Spinner) findViewById(R.id.spinnerCurrencies); //Currencies
        spinnerStorages = (Spinner) findViewById(R.id.spinnerStorages); //Storages

        //Date Picker
        pickReleased = (ImageView) findViewById(R.id.pickReleased);
        pickDate = (ImageView) findViewById(R.id.pickDate);
        pickTime = (ImageView) findViewById(R.id.pickTime);
        // The picker icons open dialogs in onClick that start from mYear, mMonth and mDay (or
        // mHour and mMinute). onResume sets those values, and it has already run by the time a
        // user can tap.
        pickReleased.setOnClickListener(this);
        pickDate.setOnClickListener(this);
        pickTime.setOnClickListener(this);

        //Image
        image = (ImageView) findViewById(R.id.imageMovie);
        imageDelete = (ImageView) findViewById(R.id.imageDelete);
        imageGallery = (ImageView) findViewById(R.id.imageGallery);
        imageCamera = (ImageView) findViewById(R.id.imageCamera);
        // Delete, gallery and camera icons are handled in onClick. Gallery and camera results come
        // back through onActivityResult.
        imageDelete.setOnClickListener(this);
        imageGallery.setOnClickListener(this);
        imageCamera.setOnClickListener(this);

        //Rating stars
        stars[0] = (ImageView) findViewById(R.id.star0);
        stars[1] = (ImageView) findViewById(R.id.star1);
        stars[2] = (ImageView) findViewById(R.id.star2);
        stars[3] = (ImageView) findViewById(R.id.star3);
        stars[4] = (ImageView) findViewById(R.id.star4);
        stars[5] = (ImageView) findViewById(R.id.star5);
        stars[6] = (ImageView) findViewById(R.id.star6);
        stars[7] = (ImageView) findViewById(R.id.star7);
        stars[8] = (ImageView) findViewById(R.id.star8);
        stars[9] = (ImageView) findViewById(R.id.star9);
        // Every star shares onClick, where the branch for each index keeps bstars and the
        // drawables in step.
        stars[0].setOnClickListener(this);
        stars[1].setOnClickListener(this);
        stars[2].setOnClickListener(this);
        stars[3].setOnClickListener(this);
        stars[4].setOnClickListener(this);
        stars[5].setOnClickListener(this);
        stars[6].setOnClickListener(this);
        stars[7].setOnClickListener(this);
        stars[8].setOnClickListener(this);
        stars[9].setOnClickListener(this);

        // These arrays are the spinner contents. Reset selects position 0 of each spinner, and
        // proceed() maps the text "Select" to an empty string wherever it appears.
        String[] array_genres = getResources().getStringArray(R.array.array_genres);
        String[] array_languages = getResources().getStringArray(R.array.array_languages);
        String[] array_watched_in = getResources().getStringArray(R.array.array_watched_in);
        String[] array_currencies = getResources().getStringArray(R.array.array_currencies);
        String[] array_storages = getResources().getStringArray(R.array.array_storages);

        //Convert String[] to ArrayAdapter, and set to Spinner
        ArrayAdapter<String> adapterGenres = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, array_genres);
        ArrayAdapter<String> adapterLanguages = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, array_languages);
        ArrayAdapter<String> adapterWatchedIn = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, array_watched_in);
        ArrayAdapter<String> adapterCurrencies = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, array_currencies);
        ArrayAdapter<String> adapterStorages = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, array_storages);

        //Genres
        adapterGenres.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Each spinner reports selections to onItemSelected, which records the position under its
        // own key in SPINNERS.
        spinnerGenres.setAdapter(adapterGenres);
        spinnerGenres.setOnItemSelectedListener(this);

        //Languages
        adapterLanguages.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLanguages.setAdapter(adapterLanguages);
        spinnerLanguages.setOnItemSelectedListener(this);

        //Watched In
        adapterWatchedIn.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerWatchedIn.setAdapter(adapterWatchedIn);
        spinnerWatchedIn.setOnItemSelectedListener(this);

        //Currencies
        adapterCurrencies.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCurrencies.setAdapter(adapterCurrencies);
        spinnerCurrencies.setOnItemSelectedListener(this);

        //Storages
        adapterStorages.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerStorages.setAdapter(adapterStorages);
        spinnerStorages.setOnItemSelectedListener(this);

        //Layouts
        layoutWatchedIn = (LinearLayout) findViewById(R.id.layoutWatchedIn);
        layoutPriceCurrency = (LinearLayout) findViewById(R.id.layoutPriceCurrency);
        layoutStorages = (LinearLayout) findViewById(R.id.layoutStorages);
        layoutSeasonEpisode = (LinearLayout) findViewById(R.id.layoutSeasonEpisode);

        //Check selected button
        if (selectedButton == 0) { //Seen
            // At most one of these sections is made visible, chosen by selectedButton. Values 1
            // and 2, and -1, leave all three as the layout defines them.
            layoutWatchedIn.setVisibility(LinearLayout.VISIBLE);
        } else if (selectedButton == 3){ //Purchase
            layoutPriceCurrency.setVisibility(LinearLayout.VISIBLE);
        } else if (selectedButton == 4) { //Storage
            layoutStorages.setVisibility(LinearLayout.VISIBLE);
        }

        //Check fragment number for tv drama
        if (fragmentNumber == 3) {
            // The season and episode row appears only for fragmentNumber 3. proceed() validates
            // season and episode only in that case.
            layoutSeasonEpisode.setVisibility(LinearLayout.VISIBLE);
        }

        // This PerformActions instance only supplies the list name. Save and proceed() each create
        // their own instance.
        PerformActions performActions = new PerformActions(this);

        heading = (TextView) findViewById(R.id.movieTitle);
        // A fragmentNumber outside 0 to 4 matches no branch, so the heading keeps its layout text.
        if (fragmentNumber == 0 || fragmentNumber == 1 || fragmentNumber == 2) { //Movie
            heading.setText(getResources().getString(R.string.Add_Movie));
        } else if (fragmentNumber == 3) { //TV Drama
            heading.setText(getResources().getString(R.string.Add_TV_Drama));
        } else if (fragmentNumber == 4) { //Documentary
            heading.setText(getResources().getString(R.string.Add_Documentary));
        }

        //Show list name
        listName = (TextView) findViewById(R.id.listName);
        // The list name depends on both the content type and the list button, through
        // PerformActions.getListName.
        listName.setText(performActions.getListName(fragmentNumber, selectedButton));

        //Rating
        Arrays.fill(bstars, false);

        //Plot
        editPlot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the plot field opens ActivityPlot with the current text. The edited text
                // comes back under "MOVIE_PLOT" with request code 7362, which onActivityResult
                // writes back into editPlot.
                Intent intent = new Intent(ActivityAdd.this, ActivityPlot.class);
                intent.putExtra("MOVIE_PLOT", editPlot.getText().toString());
                startActivityForResult(intent, 7362);
            }
        });

        //Broadcast receiver
        networkStateReceiver = new NetworkStateReceiver();
        // The listener is added before registration so that the first broadcast the receiver gets
        // already reaches networkAvailable or networkUnavailable.
        networkStateReceiver.addListener(this);
        // The receiver listens for connectivity change broadcasts for the lifetime of the screen,
        // and onDestroy unregisters it.
        this.registerReceiver(networkStateReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume runs on every return to this screen, including from the gallery, the camera,
        // the permission dialog and the plot screen. editDate and editTime take the current clock
        // only while they are empty, so a picked or stored date and time stay.
        getCurrentDate();
        getCurrentTime();

        //Set new date and time
        if (editDate.getText().toString().isEmpty()) editDate.setText(mDay + "-" + (mMonth + 1) + "-" + mYear);
        // The date is written as day-month-year with no zero padding, and the month index is
        // shifted by one so that index 0 shows as 1. Times are unpadded too, so 9:05:07 shows as
        // 9:5:7.
        if (editTime.getText().toString().isEmpty()) editTime.setText(mHour + ":" + mMinute + ":" + mSecond);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Undoes both steps of the receiver setup in onCreate, the listener and the registration, so
     * that no callback reaches a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }

    /**
     * Runs on each network-available callback, so a fresh ad request is made every time
     * connectivity returns. If "products_remove_ads" is true in the PRODUCTS preferences, no ad is
     * requested at all. The ad view becomes visible only once an ad has loaded.
     */
    @Override
    public void networkAvailable() {
        SharedPreferences purchases = getSharedPreferences("PRODUCTS", MODE_PRIVATE);
        boolean removeAds = purchases.getBoolean("products_remove_ads", false);

        //Check products_remove_ads
        if (!removeAds) {
            adView = (AdView) findViewById(R.id.adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                }
            });
            adView.loadAd(adRequest);
        }
    }

    /**
     * Does nothing, so an ad view already shown stays visible.
     */
    @Override
    public void networkUnavailable() {

    }

    /**
     * Dispatches on the clicked view. Cancel and Reset act on the form directly, and Save runs the
     * title and duplicate checks before proceed(). The pickers, image icons and stars each update
     * their own fields.
     */
    @Override
    public void onClick(View view) {
        if (view == btnCancel) { //Cancel
            // Cancel writes position 0 for the currency spinner into SPINNERS before closing, so
            // that key no longer holds the last currency chosen here. The other spinner keys keep
            // their last values. commit() writes synchronously before finish().
            SharedPreferences.Editor editor = getSharedPreferences("SPINNERS", MODE_PRIVATE).edit();
            editor.putInt("spinner_currencies", 0);
            editor.commit();
            finish();
        } else if (view == btnReset) { //Reset
            // Reset empties every field, selects the first spinner entry, clears the stars and
            // drops any chosen or stored poster. rowId is kept, so saving after a reset still
            // updates the same row.
            try {
                editTitle.setText("");
                image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add_white_24dp));
                editReleased.setText("");
                editRunTime.setText("");
                spinnerGenres.setSelection(0);
                spinnerWatchedIn.setSelection(0);
                editPrice.setText("");
                spinnerCurrencies.setSelection(0);
                spinnerStorages.setSelection(0);
                editSeason.setText("");
                editEpisode.setText("");
                editCountry.setText("");
                spinnerLanguages.setSelection(0);
                editRating.setText("0");
                editPlot.setText("");
                editNotes.setText("");
                editDate.setText("");
                // Date and time stay empty until onResume runs again and refills them with the
                // current clock. A save made before then stores them empty.
                editTime.setText("");
                imageReady = false;
                rowPath = "";
                for (int i = 0; i < 10; i++) {
                    bstars[i] = false;
                    stars[i].setImageResource(R.drawable.ic_baseline_star_outline_24);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view == btnSave) { //Save
            // title ends up true when the title is blank after trimming. For example, "   " counts
            // as blank and blocks the save.
            boolean title = false;

            mainTitle = editTitle.getText().toString();
            if (mainTitle.trim().length() > 0) {

            } else {
                title = true;
            }

            // With a blank title, only an alert is shown and the form stays open. A fragmentNumber
            // outside 0 to 4 shows nothing at all.
            if (title) {
                if (fragmentNumber == 0 || fragmentNumber == 1 || fragmentNumber == 2) { //Movie
                    alert(getResources().getString(R.string.Add_Movie), getResources().getString(R.string.please_enter_a_movie_title));
                } else if (fragmentNumber == 3) { //TV Drama
                    alert(getResources().getString(R.string.Add_TV_Drama), getResources().getString(R.string.please_enter_a_tv_drama_title));
                } else if (fragmentNumber == 4) { //Documentary
                    alert(getResources().getString(R.string.Add_Documentary), getResources().getString(R.string.please_enter_a_documentary_title));
                }
            } else {
                PerformActions performActions = new PerformActions(this);
                boolean checked = false;
                // Movies and documentaries are matched by title alone. TV dramas are matched by
                // title plus the untrimmed season and episode texts. Any other fragmentNumber, -1
                // included, takes the drama path.
                if (fragmentNumber == 0 || fragmentNumber == 1 || fragmentNumber == 2 || fragmentNumber == 4) { //Movie or Documentary
                    checked = performActions.checkMovie(mainTitle, fragmentNumber, selectedButton);
                } else { //TV Drama
                    String season = editSeason.getText().toString();
                    String episode = editEpisode.getText().toString();
                    checked = performActions.checkDrama(mainTitle, season, episode, fragmentNumber, selectedButton);
                }

                // For a duplicate, the user may still save another copy through the positive
                // button, or cancel and stay on the form. A row being edited does not count as a
                // duplicate of itself.
                if (checked && !mainTitle.equalsIgnoreCase(rowTitle)) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                    if (fragmentNumber == 0 || fragmentNumber == 1 || fragmentNumber == 2) { //Movie
                        alertDialog.setTitle(getResources().getString(R.string.Add_Movie));
                    } else if (fragmentNumber == 3) { //TV Drama
                        alertDialog.setTitle(getResources().getString(R.string.Add_TV_Drama));
                    } else if (fragmentNumber == 4) { //Documentary
                        alertDialog.setTitle(getResources().getString(R.string.Add_Documentary));
                    }
                    // The message quotes the typed title and names the list it is already saved
                    // in.
                    alertDialog.setMessage("\"" + mainTitle + "\" " + getResources().getString(R.string.is_already_saved_in) + " " + performActions.getListName(fragmentNumber, selectedButton));

                    alertDialog.setPositiveButton(R.string.alert_dialog_duplicate,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Choosing to keep the duplicate runs the same validation and
                                    // save as the non-duplicate path.
                                    proceed();
                                }
                            });
                    alertDialog.setNegativeButton(R.string.alert_dialog_cancel,
                            new DialogInterface.OnClickListener() {
                                // Cancel only dismisses the dialog, leaving the form as it was.
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    alertDialog.create().show();
                } else {
                    // Reached when no duplicate is found, or when the match is the edited row's
                    // own title, compared ignoring case.
                    proceed();
                }
            }
        } else if (view == pickReleased) { //Release date picker
            // The picked release date is written as d-M-yyyy without zero padding. proceed()
            // accepts that form because it checks only the length and where the dashes fall.
            DatePickerDialog dialog = new DatePickerDialog(ActivityAdd.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    editReleased.setText(dayOfMonth + "-" + (month + 1) + "-" + year);
                }
            }, mYear, mMonth, mDay);
            dialog.show();
        } else if (view == pickDate) { //Date picker
            DatePickerDialog dialog = new DatePickerDialog(ActivityAdd.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // Writes the watch date in the same unpadded day-month-year form that onResume
                    // uses, which replaces the current-clock default.
                    editDate.setText(dayOfMonth + "-" + (month + 1) + "-" + year);
                }
            }, mYear, mMonth, mDay);
            dialog.show();
        } else if (view == pickTime) { //Time picker
            // The dialog uses a 12-hour view (false), but the result written is the 24-hour hour
            // and minute with no seconds. For example, 14 and 5 give "14:5".
            TimePickerDialog dialog = new TimePickerDialog(ActivityAdd.this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    editTime.setText(hourOfDay + ":" + minute);
                }
            }, mHour, mMinute, false);
            dialog.show();
        } else if (view == imageDelete) { //Delete image
            // Clearing rowPath as well as imageReady means the next save stores no poster path,
            // even for an edited row that had one.
            image.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add_white_24dp));
            imageReady = false;
            rowPath = "";
        } else if (view == imageGallery) { //Gallery image
            importGallery();
        } else if (view == imageCamera) { //Camera image
            // The camera opens only after the CAMERA permission is confirmed or granted through
            // checkCameraPermissions.
            checkCameraPermissions();

        } else if (view == stars[0]) { //Rating 0
            // bstars always holds a run of true entries from index 0 whose length equals the
            // rating. Tapping an unset star k fills 0 to k. Tapping a set star k that has a set
            // star above it cuts the run back to k + 1. Tapping the top set star clears
            // everything. Example: with rating 5, tapping stars[2] gives 3, and tapping stars[4]
            // gives 0.
            if (!bstars[0]) {
                editRating.setText("1");
                bstars[0] = true;
                stars[0].setImageResource(R.drawable.ic_baseline_star_rate_gold_24);
                // Only bstars[0] needs setting here, because bstars[0] being false means no higher
                // entry is true.
                for (int i = 1; i < 10; i++) {
                    stars[i].setImageResource(R.drawable.ic_baseline_star_outline_24);
                }
            } else if (bstars[1]) { //Remove stars above
                editRating.setText("1");
                for (int i = 1; i < 10; i++) {
                    bstars[i] = false;
                    stars[i].setImageResource(R.drawable.ic_baseline_star_outline_24);
                }
            } else { //Remove all
                editRating.setText("0");
                for (int i = 0; i < 10; i++) {
                    bstars[i] = false;
                    stars[i].setImageResource(R.drawable.ic_baseline_star_outline_24);
                }
            }
        } else if (view == stars[1]) { //Rating 1
            // Same three cases for two stars. For example, with rating 2 (indices 0 and 1 set,
            // index 2 not), a tap here clears the rating to 0.
            if (!bstars[1]) {
                editRating.setText("2");
                for (int i = 0; i < 2; i++) {
                    bstars[i] = true;
                    stars[i].setImageResource(R.drawable.ic_baseline_star_rate_gold_24);
                }
                for (int i = 2; i < 10; i++) {
                    stars[i].setImageResource(R.drawable.ic_baseline_star_outline_24);
                }
            } else if (bstars[2]) { //Remove stars above
                editRating.setText("2");
                for (int i = 2; i < 10; i++) {
                    bstars[i] = false;
                    stars[i].setImageResource(R.drawable.ic_baseline_star_outline_24);
                }
            } else { //Remove all
                editRating.setText("0");
                for (int i = 0; i < 10; i++) {
                    bstars[i] = false;
                    stars[i].setImageResource(R.drawable.ic_baseline_star_outline_24);
                }
            }
        } else if (view == stars[2]) { //Rating 2
            // Since this branch is reached only when bstars[2] is false, the entries above it are
            // already false and only the drawables are refreshed.
            if (!bstars[2]) {
                editRating.setText("3");
                for (int i = 0; i < 3; i++) {
                    bstars[i] = true;
                    stars[i].setImageResource(R.drawable.ic_baseline_star_rate_gold_24);
                }
                for (int i = 3; i < 10; i++) {
                    stars[i].setImageResource(R.drawable.ic_baseline_star_outline_24);
                }
            } else if (bstars[3]) { //Remove stars above
                editRating.setText("3");
                for (int i = 3; i < 10; i++) {
                    bstars[i] = false;
                    stars[i].setImageResource(R.drawable.ic_baseline_star_outline_24);
                }
            } else { //Remove all
                editRating.setText("0");
                for (int i = 0; i < 10; i++) {
                    bstars[i] = false;
                    stars[i].setImageResource(R.drawable.ic_baseline_star_outline_24);
                }
            }
        } else if (view == stars[3]) { //Rating 3
            if (!bstars[3]) {
                editRating.setText("4");
                for (int i = 0; i < 4; i++) {
                    bstars[i] = true;
                    stars[i].setImageResource(R.drawable.ic_baseline_star_rate_gold_24);
                }
                for (int i = 4; i < 10; i++) {
                    stars[i].setImageResource(R.drawable.ic_baseline_star_outline_24);
                }
            } else if (bstars[4]) { //Remove stars above
                editRating.setText("4");
                for (int i = 4; i < 10; i++) {
                    bstars[i] = false;
                    stars[i].setImageResource(R.drawable.ic_baseline_star_outline_24);
                }
            } else { //Remove all
                editRating.setText("0");
                for (int i = 0; i < 10; i++) {
                    bstars[i] = false;
                    stars[i].setImageResource(R.drawable.ic_baseline_star_outline_24);
                }
            }
        } else if (view == stars[4]) { //Rating 4
            if (!bstars[4]) {
                editRating.setText("5");
                for (int i = 0; i < 5; i++) {
                    bstars[i] = true;
                    stars[i].setImageResource(R.drawable.ic_baseline_star_rate_gold_24);
                }
                for (int i = 5; i < 10; i++) {
                    stars[i].setImageResource(R.drawable.ic_baseline_star_outline_24);
                }
            } else if (bstars[5]) { //Remove stars above
                editRating.setText("5");
                for (int i = 5; i < 10; i++) {
                    bstars[i] = false;
                    stars[i].setImageResource(R.drawable.ic_baseline_star_outline_24);
                }
            } else { //Remove all
                editRating.setText("0");
                for (int i = 0; i < 10; i++) {
                    bstars[i] = false;
                    stars[i].setImageResource(R.drawable.ic_baseline_star_outline_24);
                }
            }
        } else if (view == stars[5]) { //Rating 5
            if (!bstars[5]) {
                editRating.setText("6");
                for (int i = 0; i < 6; i++) {
                    bstars[i] = true;
                    stars[i].setImageResource(R.drawable.ic_baseline_star_rate_gold_24);
                }
                for (int i = 6; i < 10; i++) {
                    stars[i].setImageResource(R.drawable.ic_baseline_star_outline_24);
                }
            } else if (bstars[6]) { //Remove stars above
                editRating.setText("6");
                for (int i = 6; i < 10; i++) {
                    bstars[i] = false;
                    stars[i].setImageResource(R.drawable.ic_baseline_star_outline_24);
                }
            } else { //Remove all
                editRating.setText("0");
                for (int i = 0; i < 10; i++) {
                    bstars[i] = false;
                    stars[i].setImageResource(R.drawable.ic_baseline_star_outline_24);
                }
            }
        } else if (view == stars[6]) { //Rating 6
            if (!bstars[6]) {
                editRating.setText("7");
                for (int i = 0; i < 7; i++) {
                    bstars[i] = true;
                    stars[i].setImageResource(R.drawable.ic_baseline_star_rate_gold_24);
                }
                for (int i = 7; i < 10; i++) {
                    stars[i].setImageResource(R.drawable.ic_baseline_star_outline_24);
                }
            } else if (bstars[7]) { //Remove stars above
                editRating.setText("7");
                for (int i = 7; i < 10; i++) {
                    bstars[i] = false;
                    stars[i].setImageResource(R.drawable.ic_baseline_star_outline_24);
                }
            } else { //Remove all
                editRating.setText("0");
                for (int i = 0; i < 10; i++) {
                    bstars[i] = false;
                    stars[i].setImageResource(R.drawable.ic_baseline_star_outline_24);
                }
            }
        } else if (view == stars[7]) { //Rating 7
            if (!bstars[7]) {
                editRating.setText("8");
                for (int i = 0; i < 8; i++) {
                    bstars[i] = true;
                    stars[i].setImageResource(R.drawable.ic_baseline_star_rate_gold_24);
                }
                for (int i = 8; i < 10; i++) {
                    stars[i].setImageResource(R.drawable.ic_baseline_star_outline_24);
                }
            } else if (bstars[8]) { //Remove stars above
                editRating.setText("8");
                for (int i = 8; i < 10; i++) {
                    bstars[i] = false;
                    stars[i].setImageResource(R.drawable.ic_baseline_star_outline_24);
                }
            } else { //Remove all
                editRating.setText("0");
                for (int i = 0; i < 10; i++) {
                    bstars[i] = false;
                    stars[i].setImageResource(R.drawable.ic_baseline_star_outline_24);
                }
            }
        } else if (view == stars[8]) { //Rating 8
            if (!bstars[8]) {
                editRating.setText("9");
                for (int i = 0; i < 9; i++) {
                    bstars[i] = true;
                    stars[i].setImageResource(R.drawable.ic_baseline_star_rate_gold_24);
                }
                for (int i = 9; i < 10; i++) {
                    stars[i].setImageResource(R.drawable.ic_baseline_star_outline_24);
                }
            } else if (bstars[9]) { //Remove stars above
                editRating.setText("9");
                for (int i = 9; i < 10; i++) {
                    bstars[i] = false;
                    stars[i].setImageResource(R.drawable.ic_baseline_star_outline_24);
                }
            } else { //Remove all
                editRating.setText("0");
                for (int i = 0; i < 10; i++) {
                    bstars[i] = false;
                    stars[i].setImageResource(R.drawable.ic_baseline_star_outline_24);
                }
            }
        } else if (view == stars[9]) { //Rating 9
            // The last star has no star above it, so there is no truncate case. A tap either fills
            // all ten or clears the rating to 0.
            if (!bstars[9]) {
                editRating.setText("10");
                for (int i = 0; i < 10; i++) {
                    bstars[i] = true;
                    stars[i].setImageResource(R.drawable.ic_baseline_star_rate_gold_24);
                }
            } else { //Remove all
                editRating.setText("0");
                for (int i = 0; i < 10; i++) {
                    bstars[i] = false;
                    stars[i].setImageResource(R.drawable.ic_baseline_star_outline_24);
                }
            }
        }
    }

    /**
     * Validates release, runtime, price and currency, episode and season in that order. The first
     * failure shows an alert and returns with the form left open. After that it gathers the
     * values, writes the poster if one is ready, adds or updates the row, toasts the outcome and
     * finishes.
     */
    private void proceed() {
        boolean error1, error2, error3, error4, error5, error7;

        //Released
        error7 = false;
        String released = editReleased.getText().toString().trim();
        // An empty release or a four-character one, for example a year on its own, passes without
        // further checks.
        if (released.length() == 0 || released.length() == 4) { //Can be blank or yyyy like 2019
        } else if (released.length() == 8 || released.length() == 9 || released.length() == 10) {
            int first = released.indexOf("-");
            int last = released.lastIndexOf("-");

            // Only the length and the positions of the first and last dash are checked. The four
            // accepted layouts are d-M-yyyy, d-MM-yyyy, dd-MM-yyyy and dd-M-yyyy, giving first and
            // last dash positions of 1 and 3, 1 and 4, 2 and 5, and 2 and 4.
            if (first == 1 && last == 3) {
            } else if (first == 1 && last == 4) {
            } else if (first == 2 && last == 5) {
            } else if (first == 2 && last == 4) {
            } else {
                error7 = true;
            }
        } else {
            error7 = true;
        }

        if (error7) {
            alert(getResources().getString(R.string.Invalid_Release), getResources().getString(R.string.enter_valid_release));
            return;
        }

        //Run Time
        error3 = false;
        String runTime = editRunTime.getText().toString().trim();
        if (!runTime.equals("")) {
            // An empty runtime is allowed. Otherwise the value must lie from 0 to 999, inclusive
            // at both ends.
            int run = Integer.parseInt(runTime);
            if (run >= 0 && run <= 999) {
            } else {
                error3 = true;
            }
        }

        if (error3) {
            alert(getResources().getString(R.string.Invalid_RunTime), getResources().getString(R.string.enter_valid_runtime));
            return;
        }

        //Price
        error2 = false;
        error5 = false;
        // Only the Purchase list has price rules: price and currency must both be given or both be
        // absent. With a price but no currency, the currency alert shows. With a currency but no
        // price, the price alert shows.
        if (selectedButton == 3) {
            error2 = false;
            String price = editPrice.getText().toString().trim();
            String currencies = spinnerCurrencies.getSelectedItem().toString().trim();

            if (price.length() == 0) {
                if (!currencies.equalsIgnoreCase("Select")) {
                    error2 = true;
                }
            } else if (price.length() > 0) {
                if (currencies.equalsIgnoreCase("Select")) {
                    error5 = true;
                }
            }

            if (error5) {
                alert(getResources().getString(R.string.Invalid_Currency), getResources().getString(R.string.enter_valid_currency));
                return;
            }

            if (error2) {
                alert(getResources().getString(R.string.Invalid_Price), getResources().getString(R.string.enter_valid_price));
                return;
            }
        }

        //Episode
        error4 = false;
        // For TV dramas the episode is required and must lie from 1 to 999. For example, "0" and
        // "1000" are both rejected.
        if (fragmentNumber == 3) {
            error4 = false;
            String episode = editEpisode.getText().toString().trim();
            if (episode.length() == 0) {//episode is nessasary
                error4 = true;
            } else if (episode.length() > 0) {
                if ((Integer.parseInt(episode.trim()) <= 0) || (Integer.parseInt(episode.trim()) >= 1000)) {
                    error4 = true;
                }
            }

            if (error4) {
                alert(getResources().getString(R.string.Invalid_Episode), getResources().getString(R.string.enter_valid_episode));
                return;
            }
        }

        //Season
        error1 = false;
        // Season may be empty. Otherwise it must lie from 1 to 99.
        if (fragmentNumber == 3) {
            error1 = false;
            String season = editSeason.getText().toString().trim();
            if (season.length() != 0) {
                if ((Integer.parseInt(season) <= 0) || (Integer.parseInt(season) >= 100)) {
                    error1 = true;
                }
            }

            if (error1) {
                alert(getResources().getString(R.string.Invalid_Season), getResources().getString(R.string.enter_valid_season));
                return;
            }
        }

        if (error1 || error2 || error4 || error7) {
        } else {
            // These are the untrimmed field texts, so stored values keep any leading or trailing
            // spaces the user typed.
            String title = editTitle.getText().toString();
            String released_final = editReleased.getText().toString();
            String runTime_final = editRunTime.getText().toString();
            String genres = spinnerGenres.getSelectedItem().toString();
            String watchedIn = spinnerWatchedIn.getSelectedItem().toString();
            String price = editPrice.getText().toString();
            String currencies = spinnerCurrencies.getSelectedItem().toString();
            String storages = spinnerStorages.getSelectedItem().toString();
            String season = editSeason.getText().toString();
            String episode = editEpisode.getText().toString();
            String country = editCountry.getText().toString();
            String languages = spinnerLanguages.getSelectedItem().toString();
            String rating = editRating.getText().toString();
            String plot = editPlot.getText().toString();
            String notes = editNotes.getText().toString();

            // The stored date and time are those in editDate and editTime.
            String date = editDate.getText().toString();
            String time = editTime.getText().toString();

            // Spinner placeholders become empty strings, and a rating of "0" is stored as empty so
            // that no rating is saved for it.
            if (genres.equalsIgnoreCase("Select")) {
                genres = "";
            }
            if (watchedIn.equalsIgnoreCase("Select")) {
                watchedIn = "";
            }
            if (currencies.equalsIgnoreCase("Select")) {
                currencies = "";
            }
            if (storages.equalsIgnoreCase("Select")) {
                storages = "";
            }
            if (languages.equalsIgnoreCase("Select")) {
                languages = "";
            }
            if (rating.equalsIgnoreCase("0")) {
                rating = "";
            }

            //Image
            String path_image = rowPath;
            // imageReady is set only by a successful gallery or camera result, and cleared by
            // delete and by reset. With it false, path_image stays the edited row's poster ("" when
            // adding) and no file is written.
            if (imageReady) {
                // Posters go into one folder under the external storage root, which is created the
                // first time it is needed.
                File folder = new File(Environment.getExternalStorageDirectory() + "/OMTV Database/");
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // The image file is named after the title text as typed, untrimmed, with path
                // separators as '_' so that "AC/DC" gives "AC_DC.jpg" and no subfolder.
                String file_name = editTitle.getText().toString().replace(File.separatorChar, '_'); //The title will be the name of the image [ title.jpg ]
                File file = new File(folder, file_name + ".jpg");

                // Existing files are never overwritten. If "Title.jpg" exists, the next tried
                // names are "Title1.jpg", then "Title2.jpg", and so on until a free name is found.
                int i = 1;
                while (file.exists()) {
                    file = new File(folder, file_name + i + ".jpg"); //Check file name availability
                    i++;
                }
                // The absolute path is what gets stored with the row, unless the write below
                // fails.
                path_image = file.getAbsolutePath();

                FileOutputStream fos = null;
                try {
                    // If the stream cannot be opened, fos stays null. The compress step below then
                    // falls into the catch, which restores the previous path.
                    fos = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // The JPEG is written at quality 50 of 100. When this write fails, path_image goes
                // back to the edited row's poster ("" when adding).
                try {
                    //Compress the image
                    selectedImageBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                    fos.flush();
                } catch (Exception e1) {
                    path_image = rowPath;
                    e1.printStackTrace();
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
            }

            PerformActions performActions = new PerformActions(this);
            boolean added = false;
            // A non-null rowId means an edit. The update methods return a count, and a value above
            // 0 counts as success. Without rowId a new row is added, using the movie or drama
            // method chosen by fragmentNumber as in the duplicate check.
            if (rowId != null && (fragmentNumber == 0 || fragmentNumber == 1 || fragmentNumber == 2 || fragmentNumber == 4)) { //Edit Movie or Documentary
                added = performActions.updateMovie(rowId, title, path_image, released_final, runTime_final, genres, watchedIn, price, currencies, storages, country, languages, rating, plot, notes, date, time, fragmentNumber, selectedButton) > 0;
            } else if (rowId != null) { //Edit TV Drama
                added = performActions.updateDrama(rowId, title, path_image, released_final, runTime_final, genres, watchedIn, price, currencies, storages, country, languages, rating, plot, notes, date, time, season, episode, fragmentNumber, selectedButton) > 0;
            } else if (fragmentNumber == 0 || fragmentNumber == 1 || fragmentNumber == 2 || fragmentNumber == 4) { //Movie or Documentary
                added = performActions.addMovie(title, path_image, released_final, runTime_final, genres, watchedIn, price, currencies, storages, country, languages, rating, plot, notes, date, time, fragmentNumber, selectedButton);
            } else { //TV Drama
                added = performActions.addDrama(title, path_image, released_final, runTime_final, genres, watchedIn, price, currencies, storages, country, languages, rating, plot, notes, date, time, season, episode, fragmentNumber, selectedButton);
            }
            // The toast names the list and says whether the row was saved. Either way the screen
            // closes next.
            if (added) {
                Toast.makeText(this, "\"" + title + "\" " + getResources().getString(R.string.is_added_to) + " " + performActions.getListName(fragmentNumber, selectedButton),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "\"" + title + "\" " + getResources().getString(R.string.is_not_added_to) + " " + performActions.getListName(fragmentNumber, selectedButton),
                        Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    }

    //Gallery application
    public void importGallery() {
        // Opens a picker for any image type. The chosen URI comes back in onActivityResult under
        // request code 111.
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        startActivityForResult(i, 111);
    }

    //Camera
    public void importCamera() {
        // Without an output URI, the capture returns its picture as a small bitmap under the
        // "data" extra, which onActivityResult reads for request code 222.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(cameraIntent, 222);
    }

    /**
     * Opens the camera directly when CAMERA is already granted. Otherwise it asks first, and
     * onRequestPermissionsResult opens the camera after a grant.
     */
    public void checkCameraPermissions() {
        if (!isCameraAllowed()) {
            requestCameraPermission(33);
        } else {
            importCamera();
        }
    }

    public boolean isCameraAllowed() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for CAMERA under request code 33, the code onRequestPermissionsResult checks for.
     */
    public void requestCameraPermission(int requestCode) {
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);

        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA},
                33);
    }

    /**
     * An empty grantResults array, as when the request is interrupted, is treated like a denial
     * and shows the toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 33) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                importCamera();
            } else {
                Toast.makeText(this, getResources().getString(R.string.permission_denied_to_camera), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 111, 222 and 7362 match the gallery, camera and plot launches in this
        // class. A result with any other code is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 111://Gallery
                if (resultCode == RESULT_OK) {
                    // The preview is loaded by Glide from the URI. The bitmap that later gets
                    // saved is decoded separately, from the file path in the MediaStore DATA
                    // column when there is one, so the two can come from different sources.
                    selectedImageURI = data.getData();

                    //Get the file path of the gallery image
                    // The query can give no cursor, no row or no path; picturePath is then null.
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Asks the content resolver for the DATA column of the picked image, which
                    // holds a file path when the provider exposes one.
                    Cursor cursor = getContentResolver().query(selectedImageURI, filePathColumn, null, null, null);
                    String picturePath = null;
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            picturePath = cursor.getString(columnIndex);
                        }
                        cursor.close();
                    }

                    // The preview is centre-cropped into the poster view. If loading fails, the
                    // error image is shown instead.
                    Glide.with(getApplicationContext())
                            .asBitmap()
                            .load(selectedImageURI)
                            .centerCrop()
                            .error(R.drawable.error_image)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(image);

                    // This full-size decode is what proceed() compresses to JPEG when imageReady
                    // is true. Without a readable file path it is decoded from the URI itself, and
                    // an image that cannot be decoded leaves imageReady false.
                    selectedImageBitmap = BitmapFactory.decodeFile(picturePath);
                    if (selectedImageBitmap == null) {
                        try (InputStream stream = getContentResolver().openInputStream(selectedImageURI)) {
                            selectedImageBitmap = BitmapFactory.decodeStream(stream);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    imageReady = selectedImageBitmap != null;
                }
                break;
            // The returned bitmap is both the preview and what proceed() saves, so the flag is set
            // without a separate decode step.
            case 222: //Camera
                if (resultCode == RESULT_OK) {
                    selectedImageBitmap = (Bitmap) data.getExtras().get("data");
                    image.setImageBitmap(selectedImageBitmap);
                    imageReady = true;
                }
                break;
            // The plot screen's returned text replaces editPlot whatever the result code is.
            case 7362: //Plot
                String plot = data.getStringExtra("MOVIE_PLOT");
                editPlot.setText(plot);
                break;
        }
    }

    /**
     * Writes the selected position under a separate key for each spinner into SPINNERS on every
     * selection, committing synchronously. A spinner id not listed still commits an empty edit.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        SharedPreferences.Editor editor = getSharedPreferences("SPINNERS", MODE_PRIVATE).edit();
        switch (adapterView.getId()) {
            case R.id.spinnerGenres:
                editor.putInt("spinner_genres", i);
                break;
            case R.id.spinnerLanguages:
                editor.putInt("spinner_languages", i);
                break;
            case R.id.spinnerWatchedIn:
                editor.putInt("spinner_watchedin", i);
                break;
            case R.id.spinnerCurrencies:
                editor.putInt("spinner_currencies", i);
                break;
            case R.id.spinnerStorages:
                editor.putInt("spinner_storages", i);
                break;
        }
        editor.commit();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Takes the day, the zero-based month and the year from the device clock in the default time
     * zone.
     */
    private void getCurrentDate() {
        final Calendar c = Calendar.getInstance();
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mMonth = c.get(Calendar.MONTH);
        mYear = c.get(Calendar.YEAR);
    }

    /**
     * Takes the 24-hour hour, the minute and the second from the device clock.
     */
    private void getCurrentTime() {
        final Calendar c = Calendar.getInstance();
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        mSecond = c.get(Calendar.SECOND);
    }

    /**
     * Shows a titled message with a single OK button. Its null listener means a tap only dismisses
     * the dialog.
     */
    private void alert(String title, String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(R.string.alert_dialog_ok, null);
        alertDialog.show();
    }

}
