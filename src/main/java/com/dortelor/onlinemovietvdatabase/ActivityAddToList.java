/*
 * Lets the user file one movie or TV show, identified by intent extras, into one chosen list.
 * onCreate reads the extras and starts a background thread that stores the poster as a local JPEG.
 * It also starts a second thread that fetches the title's details as JSON into a Movie or TV
 * object; each thread reports back through a main-thread Handler by setting a done flag. A radio
 * choice is written to the "RADIO" SharedPreferences as fragment, button and execute values. OK
 * reads that choice back, waits for both flags, checks PerformActions for a duplicate, and
 * saveMovie or saveTV turns the fetched fields into display strings for addMovie or addDrama.
 * Cancel, back and the not-added paths delete the poster file, and onDestroy resets execute to 0.
 */
package com.dortelor.onlinemovietvdatabase;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dortelor.onlinemovietvdatabase.Fragments.PerformActions;
import com.dortelor.onlinemovietvdatabase.TMDB.MovieDetails.Genre;
import com.dortelor.onlinemovietvdatabase.TMDB.MovieDetails.Movie;
import com.dortelor.onlinemovietvdatabase.TMDB.TVDetails.TV;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for both kinds of input: onClick serves the OK and Cancel buttons, and
 * onCheckedChanged records which list radio was picked.
 */
public class ActivityAddToList extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener{
    private Toolbar toolbar;
    /**
     * Both groups call onCheckedChanged, so a pick in either one writes to the same three
     * preference keys.
     */
    private RadioGroup radioMovies, radioTVDrama;
    private ScrollView scrollViewMovies, scrollViewTVDrama;
    private TextView title;
    private Button buttonOK, buttonCancel;
    /**
     * Stays null until the poster thread has picked a file name; it also stays null when the
     * download fails, which the null checks before each delete allow for.
     */
    private File imageFile;

    /**
     * Each group lists its seven lists in the same order (watched, watch, ignore, purchased,
     * saved, buy, favourites), and that order matches the button values 0 to 6 written in
     * onCheckedChanged.
     */
    private RadioButton hollywoodWatchedList, hollywoodWatchList, hollywoodIgnoreList, hollywoodPurchasedList, hollywoodSavedList, hollywoodBuyList, hollywoodFavouritesList;
    private RadioButton indianWatchedList, indianWatchList, indianIgnoreList, indianPurchasedList, indianSavedList, indianBuyList, indianFavouritesList;
    private RadioButton othersWatchedList, othersWatchList, othersIgnoreList, othersPurchasedList, othersSavedList, othersBuyList, othersFavouritesList;
    private RadioButton tvDramaWatchedList, tvDramaWatchList, tvDramaIgnoreList, tvDramaPurchasedList, tvDramaSavedList, tvDramaBuyList, tvDramaFavouritesList;

    /**
     * Read from the "id" extra, with -1 when it is absent, and inserted into the details request
     * path in loadMovie and loadTV.
     */
    private int intentID;
    /**
     * intentPoster first holds the remote poster path from the extras, and savePoster then
     * overwrites it with a local file path or "".
     */
    private String intentTitle, intentMedia, intentPoster;

    /**
     * Only one of these is filled, by whichever loader intentMedia selects; the other stays as a
     * freshly built empty object.
     */
    private Movie movie;
    private TV tv;

    /**
     * Row index matches the "fragment" value stored for a pick (0 hollywood, 1 indian, 2 others, 3
     * tv drama), and column index matches the "button" value.
     */
    private RadioButton radioButtons[][] = new RadioButton[4][7];

    /**
     * Each flag is set only on the main thread, by the runnable a loader posts, and only after a
     * 200 response; OK checks the flag before it reads movie or tv.
     */
    boolean movieDone, tvDone;
    /**
     * Set on the main thread through handlerPoster once the poster thread has ended, so OK reads
     * intentPoster only after that thread has written it. OK waits for it as well.
     */
    boolean posterDone;
    /**
     * Written on a loader thread and read later in the runnable that thread posts to the main
     * thread.
     */
    private int httpCodeMovie, httpCodeTV;

    /**
     * All three are built with the no-argument constructor inside onCreate, so they are tied to
     * the main looper and their posted runnables run on the UI thread.
     */
    private Handler handlerPoster, handlerMovie, handlerTV;
    /**
     * Accumulates the response body line by line. Both loaders append to it, but onCreate starts
     * at most one of them, so it holds a single response.
     */
    private String jsonString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_list);

        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Cleared before any loader can post, so OK stays inactive until fresh data arrives.
        movieDone = false;
        tvDone = false;

        jsonString = "";

        Intent intent = getIntent();
        // Both loaders build their request path from this value.
        intentID = intent.getIntExtra("id", -1);
        intentTitle = intent.getStringExtra("title");
        intentMedia = intent.getStringExtra("media");
        intentPoster = intent.getStringExtra("poster");

        title = findViewById(R.id.title);
        buttonCancel = findViewById(R.id.buttonCancel);
        buttonOK = findViewById(R.id.buttonOK);
        buttonCancel.setOnClickListener(this);
        buttonOK.setOnClickListener(this);
        scrollViewMovies = findViewById(R.id.scroll_layout_movies);
        scrollViewTVDrama = findViewById(R.id.scroll_layout_tv_drama);
        radioMovies = findViewById(R.id.radioMovies);
        radioTVDrama = findViewById(R.id.radioTVDrama);
        radioMovies.setOnCheckedChangeListener(this);
        radioTVDrama.setOnCheckedChangeListener(this);

        hollywoodWatchedList = findViewById(R.id.hollywood_watched_list);
        hollywoodWatchList = findViewById(R.id.hollywood_watch_list);
        hollywoodIgnoreList = findViewById(R.id.hollywood_ignore_list);
        hollywoodPurchasedList = findViewById(R.id.hollywood_purchased_list);
        hollywoodSavedList = findViewById(R.id.hollywood_saved_list);
        hollywoodBuyList = findViewById(R.id.hollywood_buy_list);
        hollywoodFavouritesList = findViewById(R.id.hollywood_favourites_list);

        indianWatchedList = findViewById(R.id.indian_watched_list);
        indianWatchList = findViewById(R.id.indian_watch_list);
        indianIgnoreList = findViewById(R.id.indian_ignore_list);
        indianPurchasedList = findViewById(R.id.indian_purchased_list);
        indianSavedList = findViewById(R.id.indian_saved_list);
        indianBuyList = findViewById(R.id.indian_buy_list);
        indianFavouritesList = findViewById(R.id.indian_favourites_list);

        othersWatchedList = findViewById(R.id.others_watched_list);
        othersWatchList = findViewById(R.id.others_watch_list);
        othersIgnoreList = findViewById(R.id.others_ignore_list);
        othersPurchasedList = findViewById(R.id.others_purchased_list);
        othersSavedList = findViewById(R.id.others_saved_list);
        othersBuyList = findViewById(R.id.others_buy_list);
        othersFavouritesList = findViewById(R.id.others_favourites_list);

        tvDramaWatchedList = findViewById(R.id.tv_drama_watched_list);
        tvDramaWatchList = findViewById(R.id.tv_drama_watch_list);
        tvDramaIgnoreList = findViewById(R.id.tv_drama_ignore_list);
        tvDramaPurchasedList = findViewById(R.id.tv_drama_purchased_list);
        tvDramaSavedList = findViewById(R.id.tv_drama_saved_list);
        tvDramaBuyList = findViewById(R.id.tv_drama_buy_list);
        tvDramaFavouritesList = findViewById(R.id.tv_drama_favourites_list);

        // Fills the 4x7 grid in the same row and column order that onCheckedChanged uses for its
        // fragment and button values.
        radioButtons[0][0] = hollywoodWatchedList;
        radioButtons[0][1] = hollywoodWatchList;
        radioButtons[0][2] = hollywoodIgnoreList;
        radioButtons[0][3] = hollywoodPurchasedList;
        radioButtons[0][4] = hollywoodSavedList;
        radioButtons[0][5] = hollywoodBuyList;
        radioButtons[0][6] = hollywoodFavouritesList;

        radioButtons[1][0] = indianWatchedList;
        radioButtons[1][1] = indianWatchList;
        radioButtons[1][2] = indianIgnoreList;
        radioButtons[1][3] = indianPurchasedList;
        radioButtons[1][4] = indianSavedList;
        radioButtons[1][5] = indianBuyList;
        radioButtons[1][6] = indianFavouritesList;

        radioButtons[2][0] = othersWatchedList;
        radioButtons[2][1] = othersWatchList;
        radioButtons[2][2] = othersIgnoreList;
        radioButtons[2][3] = othersPurchasedList;
        radioButtons[2][4] = othersSavedList;
        radioButtons[2][5] = othersBuyList;
        radioButtons[2][6] = othersFavouritesList;

        radioButtons[3][0] = tvDramaWatchedList;
        radioButtons[3][1] = tvDramaWatchList;
        radioButtons[3][2] = tvDramaIgnoreList;
        radioButtons[3][3] = tvDramaPurchasedList;
        radioButtons[3][4] = tvDramaSavedList;
        radioButtons[3][5] = tvDramaBuyList;
        radioButtons[3][6] = tvDramaFavouritesList;

        title.setText(intentTitle);
        // Created before the threads start, so saveMovie, saveTV and the duplicate check never see
        // a null object even when loading fails.
        movie = new Movie();
        tv = new TV();
        // Must exist before savePoster runs, because the poster thread posts its completion
        // through this handler.
        handlerPoster = new Handler();
        // The poster download runs for every media type, at the same time as the details request.
        savePoster();
        // Matching ignores case, so "Movie" and "MOVIE" both work. Any other value starts no
        // loader, and OK then shows the error toast and closes.
        if (intentMedia.equalsIgnoreCase("movie")){
            handlerMovie = new Handler();
            loadMovie();
        }else if (intentMedia.equalsIgnoreCase("tv")){
            // TV titles swap which list panel is visible, so only the TV drama radios can be
            // picked and execute can only become 2.
            scrollViewMovies.setVisibility(View.GONE);
            scrollViewTVDrama.setVisibility(View.VISIBLE);
            handlerTV = new Handler();
            loadTV();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting execute to 0 means the next launch starts with no pick. The fragment and
        // button keys are left in place but are ignored, because OK acts only when execute is 1 or
        // 2.
        SharedPreferences pref = getSharedPreferences("RADIO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("execute", 0);
        editor.commit();
    }

    @Override
    public void onClick(View view) {
        // Cancel removes the poster file this screen wrote, so abandoned adds leave no image
        // behind.
        if(view == buttonCancel){
            if (imageFile != null && imageFile.exists()){
                imageFile.delete();
            }
            finish();
        }else if (view == buttonOK){
            if (intentMedia.equalsIgnoreCase("movie")){
                // OK does nothing until loadMovie has received a 200 response and the poster
                // thread has ended. Before that, a tap is ignored without any message.
                if (movieDone && posterDone){
                    SharedPreferences pref = getSharedPreferences("RADIO", Context.MODE_PRIVATE);
                    // execute is 1 only after a hollywood, indian or others radio was picked. The
                    // value 0 (no pick, or reset by onDestroy) and the TV value 2 both fall to the
                    // not-added branch.
                    if(pref.getInt("execute", 0) == 1){
                        int fragment = pref.getInt("fragment", -1);
                        int button = pref.getInt("button", -1);
                        final PerformActions actions = new PerformActions(this);
                        // When checkMovie reports the title already present in the chosen list,
                        // the user is asked first; otherwise the movie is saved at once.
                        if (actions.checkMovie(intentTitle, fragment, button)){
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle(getResources().getString(R.string.Add_Movie));
                            builder.setMessage("\"" + intentTitle + "\" " + getResources().getString(R.string.is_already_saved_in) + " " + actions.getListName(fragment, button));
                            // Choosing this button saves a second entry anyway, using the same
                            // fragment and button.
                            builder.setPositiveButton(R.string.alert_dialog_duplicate, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    saveMovie(fragment, button);
                                }
                            });
                            // Cancelling only closes the dialog, so the screen stays open and
                            // another list can be picked.
                            builder.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }else {
                            saveMovie(fragment, button);
                        }
                    }else{
                        // No list was picked, so nothing is stored; the poster file is deleted and
                        // the screen closes.
                        Toast.makeText(this, getResources().getString(R.string.movie_not_added_to_list), Toast.LENGTH_LONG).show();
                        if (imageFile != null && imageFile.exists()){
                            imageFile.delete();
                        }
                        finish();
                    }
                }
            }else if (intentMedia.equalsIgnoreCase("tv")){
                if (tvDone && posterDone){
                    SharedPreferences pref = getSharedPreferences("RADIO", Context.MODE_PRIVATE);
                    // Only a TV drama pick sets execute to 2, so a stored movie pick is treated as
                    // no pick here.
                    if (pref.getInt("execute", 0) == 2){
                        final int fragment = pref.getInt("fragment", -1);
                        final int button = pref.getInt("button", -1);
                        final PerformActions actions = new PerformActions(this);
                        // The duplicate check also compares seasons and episodes as text. For
                        // example, 3 seasons and 24 episodes become "3" and "24", and a count
                        // missing from the response goes in as "-1".
                        if (actions.checkDrama(intentTitle, String.valueOf(tv.getNumberOfSeasons()), String.valueOf(tv.getNumberOfEpisodes()), fragment, button)){
                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle(getResources().getString(R.string.Add_TV_Drama));
                            builder.setMessage("\"" + intentTitle + "\" " + getResources().getString(R.string.is_already_saved_in) + " " + actions.getListName(fragment, button));
                            builder.setPositiveButton(R.string.alert_dialog_duplicate, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    saveTV(fragment, button);
                                }
                            });
                            builder.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                        }else {
                            saveTV(fragment, button);
                        }
                    }else{
                        Toast.makeText(this, getResources().getString(R.string.tv_drama_not_added_to_list), Toast.LENGTH_LONG).show();
                        if (imageFile != null && imageFile.exists()){
                            imageFile.delete();
                        }
                        finish();
                    }
                }
            }else {
                // Reached when the media extra is neither "movie" nor "tv"; nothing is saved and
                // the screen closes.
                Toast.makeText(this, getResources().getString(R.string.error_occured), Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    /**
     * Downloads the poster on a background thread and writes it as a JPEG at quality 50 under
     * "OMTV Database" on external storage. After this runs, imageFile points at the written file
     * and intentPoster holds its absolute path instead of the remote path, or "" when the poster
     * could not be downloaded or written. saveMovie and saveTV store that path, and the cancel and
     * back paths delete this file.
     */
    private void savePoster(){
        // Runs off the main thread because it does network and file I/O; its only signal back to
        // the UI is the posterDone runnable at the end.
        Thread thread = new Thread(){
            @Override
            public void run() {
                try{
                    URL url = null;
                    try {
                        // The poster path from the extras is joined to the image base URL with the
                        // "w1280/" size segment.
                        url = new URL(OnlineSettings.tmdbImage() + "w1280/" + intentPoster);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    Bitmap bitmap = null;
                    try {
                        // decodeStream returns null when the data is not a decodable image, and a
                        // failed request leaves bitmap null as well, so both end at the null check
                        // below.
                        bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A poster that could not be downloaded leaves no file: the entry stores ""
                    // (no poster), and the outer catch skips the file below.
                    if (bitmap == null){
                        intentPoster = "";
                        throw new IOException("No poster from " + url);
                    }
                    // Any path separator in the title becomes '_'. For example, "AC/DC" becomes
                    // "AC_DC", so the title cannot add a folder level. A null title becomes the
                    // text "null".
                    String file_name = String.valueOf(intentTitle).replace(File.separatorChar, '_');
                    // The folder sits at the root of external storage and is created on first use.
                    String extr = Environment.getExternalStorageDirectory() + "/OMTV Database/";
                    File folder = new File(extr);
                    if (!folder.exists()){
                        folder.mkdirs();
                    }
                    File file = new File(folder, file_name + ".jpg");
                    // Appends a counter until the name is free. If "Title.jpg" and "Title1.jpg"
                    // exist, the loop tries "Title1.jpg", then "Title2.jpg", and uses that.
                    int i = 1;
                    while (file.exists()){
                        file = new File(folder, file_name + i + ".jpg");
                        i++;
                    }
                    // imageFile and intentPoster are set before the write, so Cancel and back can
                    // delete even a file whose write then failed.
                    imageFile = file;
                    intentPoster = imageFile.getAbsolutePath();
                    FileOutputStream fileOutputStream = null;
                    try {
                        // If the file cannot be opened, the stream stays null. compress then
                        // throws, the inner catch sets intentPoster to "", and the finally skips
                        // close.
                        fileOutputStream = new FileOutputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    try{
                        // JPEG quality 50 keeps the stored file smaller than a full-quality copy
                        // of the w1280 image.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream);
                        fileOutputStream.flush();
                    }catch (Exception e){
                        // The file could not be written, so the entry stores no poster.
                        intentPoster = "";
                        e.printStackTrace();
                    }finally {
                        if (fileOutputStream != null){
                            fileOutputStream.close();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The post sits after the outer try, so posterDone becomes true after success and
                // after every caught failure alike, and OK never waits forever on the poster.
                handlerPoster.post(new Runnable() {
                    @Override
                    public void run() {
                        posterDone = true;
                    }
                });
            }
        };
        thread.start();
    }

    private void saveMovie(int fragment, int button){
        // Each value stays "" when the fetched data has nothing usable, and the add call receives
        // that empty text.
        String movieTitle = "", movieReleaseDate = "", movieOriginalLanguage = "";

        // Prefers the localized title, falls back to the original title, and leaves "" when both
        // are null or only whitespace.
        if (movie.getTitle() != null && !movie.getTitle().trim().isEmpty()){
            movieTitle = movie.getTitle();
        }else if (movie.getOriginalTitle() != null && !movie.getOriginalTitle().trim().isEmpty()){
            movieTitle = movie.getOriginalTitle();
        }

        try {
            String date = "";
            // Reorders a yyyy-MM-dd release date into dd-MM-yyyy, for example "1999-03-31" becomes
            // "31-03-1999". Text that does not parse leaves "".
            if (movie.getReleaseDate() != null && !movie.getReleaseDate().trim().isEmpty()){
                date = movie.getReleaseDate();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat finalDate = new SimpleDateFormat("dd-MM-yyyy");
                try {
                    movieReleaseDate = finalDate.format(simpleDateFormat.parse(date));
                } catch (ParseException e) {
                    movieReleaseDate = "";
                    e.printStackTrace();
                } catch (Exception e) {
                    movieReleaseDate = "";
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            movieReleaseDate = "";
            e.printStackTrace();
        }

        // A runtime of null or 0 gives "", and any other value is stored as its digits, for
        // example 142 becomes "142".
        int movieLength = 0;
        if (movie.getRunTime() != null && movie.getRunTime() != 0){
            movieLength = movie.getRunTime();
        }
        String movieLengthString = "";
        if (movieLength != 0){
            movieLengthString = Integer.toString(movieLength);
        }

        // Joins the genre names with ", " and skips null entries. For example, Action and Drama
        // give "Action, Drama", and a null or empty list gives "".
        String genreString = "";
        List<Genre> genreList = movie.getGenres();
        if (genreList != null){
            for (int i=0; i < genreList.size(); i++){
                if (genreList.get(i) != null){
                    Genre genre = genreList.get(i);
                    if (i == (genreList.size()-1)){
                        genreString = genreString.concat(genre.getGenreName());
                    }else {
                        genreString = genreString.concat(genre.getGenreName() + ", ");
                    }
                }
            }
        }

        movieOriginalLanguage = movie.getOriginalLanguage();

        // Rounds the vote average to a whole number, so 7.5 gives "8" and 6.4 gives "6". Anything
        // that rounds to 0 or below, including a missing average, gives "".
        double rating = movie.getVoteAverage();
        int ratingInInteger = (int)Math.round(rating);
        String movieRating = "";
        if (ratingInInteger > 0){
            movieRating = Integer.toString(ratingInInteger);
        }
        String movieSummary = movie.getOverview();
        String movieTag = movie.getTagline();
        // Records when the entry was added, in the unpadded formats that getCurrentDate and
        // getCurrentTime produce.
        String movieDate = getCurrentDate();
        String movieTime = getCurrentTime();
        boolean done = false;
        // Maps the ISO code to a display name by matching index between the two string arrays. For
        // example, if "en" sits at index 2 of the code array, the name at index 2 of the language
        // array is used.
        String []languages = getResources().getStringArray(R.array.array_language_codes);
        for (int i=0; i<languages.length; i++){
            if (languages[i].equalsIgnoreCase(movieOriginalLanguage)){
                movieOriginalLanguage = getResources().getStringArray(R.array.array_languages)[i];
                done = true;
            }
            if (done){
                break;
            }
        }
        // A null code or a code not found in the array gets the last entry of array_languages, so
        // the stored language is never left blank.
        if (!done){
            movieOriginalLanguage = getResources().getStringArray(R.array.array_languages)[languages.length-1];
        }
        PerformActions actions = new PerformActions(this);
        // intentPoster now holds the local file path, or "" when no poster was saved. The boolean
        // from addMovie only selects which toast to show, and the screen closes either way.
        if (actions.addMovie(movieTitle, intentPoster, movieReleaseDate, movieLengthString, genreString, "", "", "", "", "", movieOriginalLanguage, movieRating, movieSummary, movieTag, movieDate, movieTime, fragment, button)){
            Toast.makeText(this, "\"" + intentTitle + "\" " + getResources().getString(R.string.is_added_to) + " " + actions.getListName(fragment, button), Toast.LENGTH_LONG).show();
        }else{
            Toast.makeText(this, "\"" + intentTitle + "\" " + getResources().getString(R.string.is_not_added_to) + " " + actions.getListName(fragment, button), Toast.LENGTH_LONG).show();
        }
        finish();
    }

    private void saveTV(int fragment, int button){
        String tvTitle = "", tvReleaseDate = "", tvOriginalLanguage = "";

        // Prefers the show's name over its original name. Unlike saveMovie, this only rejects an
        // exactly empty string, so a name of spaces is kept.
        if (tv.getTitle() != null && !tv.getTitle().equalsIgnoreCase("")){
            tvTitle = tv.getTitle();
        }else if (tv.getOriginalName() != null && !tv.getOriginalName().equalsIgnoreCase("")){
            tvTitle = tv.getOriginalName();
        }

        try {
            String date = "";
            // Converts the first air date from yyyy-MM-dd into day-month-year order; a value that
            // does not parse leaves "".
            if (tv.getFirstAirDate() != null && !tv.getFirstAirDate().trim().isEmpty()){
                date = tv.getFirstAirDate();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat finalDate = new SimpleDateFormat("dd-MM-yyy");
                try {
                    tvReleaseDate = finalDate.format(simpleDateFormat.parse(date));
                } catch (ParseException e) {
                    tvReleaseDate = "";
                    e.printStackTrace();
                } catch (Exception e) {
                    tvReleaseDate = "";
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            tvReleaseDate = "";
            e.printStackTrace();
        }


        // Builds the same ", "-separated genre text as saveMovie, for example "Drama, Crime".
        String genreString = "";
        List<Genre> genreList = tv.getGenres();
        if (genreList != null){
            for (int i=0; i < genreList.size(); i++){
                if (genreList.get(i) != null){
                    Genre genre = genreList.get(i);
                    if (i == (genreList.size()-1)){
                        genreString = genreString.concat(genre.getGenreName());
                    }else {
                        genreString = genreString.concat(genre.getGenreName() + ", ");
                    }
                }
            }
        }

        tvOriginalLanguage = tv.getOriginalLanguage();
        // Rounds the same way as saveMovie, so 8.3 gives "8" and a missing average gives "".
        double rating = tv.getVoteAverage();
        int ratingInInteger = (int)Math.round(rating);
        String tvRating = "";
        if (ratingInInteger > 0){
            tvRating = Integer.toString(ratingInInteger);
        }
        String tvSummary = tv.getOverview();
        String tvTag = tv.getTagline();
        String tvDate = getCurrentDate();
        String tvTime = getCurrentTime();
        // String.valueOf turns the counts into text; a count that loadTV could not read becomes
        // "-1".
        String seasons = String.valueOf(tv.getNumberOfSeasons());
        String episodes = String.valueOf(tv.getNumberOfEpisodes());
        boolean done = false;
        // Same index lookup as saveMovie, with the last language name as the fallback for a null
        // or unknown code.
        String []languages = getResources().getStringArray(R.array.array_language_codes);
        for (int i=0; i<languages.length; i++){
            if (languages[i].equalsIgnoreCase(tvOriginalLanguage)){
                tvOriginalLanguage = getResources().getStringArray(R.array.array_languages)[i];
                done = true;
            }
            if (done){
                break;
            }
        }
        if (!done){
            tvOriginalLanguage = getResources().getStringArray(R.array.array_languages)[languages.length-1];
        }
        PerformActions actions = new PerformActions(this);
        // TV entries pass "" in the position where saveMovie passes the runtime, and they add
        // seasons and episodes before the list indexes.
        if (actions.addDrama(tvTitle, intentPoster, tvReleaseDate, "", genreString, "", "", "", "", "", tvOriginalLanguage, tvRating, tvSummary, tvTag, tvDate, tvTime, seasons, episodes, fragment, button)){
            Toast.makeText(this, "\"" + intentTitle + "\" " + getResources().getString(R.string.is_added_to) + " " + actions.getListName(fragment, button), Toast.LENGTH_LONG).show();
        }else{
            Toast.makeText(this, "\"" + intentTitle + "\" " + getResources().getString(R.string.is_not_added_to) + " " + actions.getListName(fragment, button), Toast.LENGTH_LONG).show();
        }
        finish();
    }

    private void loadMovie(){
        // Fetches the movie's details with a GET request and copies them into movie; the main
        // thread learns the outcome only through the runnable posted at the end.
        Thread thread = new Thread(){
            @Override
            public void run() {
                try{
                    URL url = new URL(OnlineSettings.tmdbApi() + "movie/" + intentID + "?api_key=YOUR_TMDB_API_KEY");
                    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.connect();
                    // Any status other than 200 skips reading and parsing, so movieDone stays
                    // false and OK keeps ignoring taps.
                    httpCodeMovie = conn.getResponseCode();
                    if (httpCodeMovie == 200){
                        InputStream inputStream = conn.getInputStream();
                        Scanner scanner = new Scanner(inputStream);
                        // Lines are joined without their line breaks, which JSON parsing does not
                        // need.
                        while (scanner.hasNext()){
                            jsonString += scanner.nextLine();
                        }
                        scanner.close();
                        conn.disconnect();

                        // If the body is not valid JSON, the outer catch is reached and movie
                        // stays empty. movieDone is still set, because it depends only on the
                        // status code.
                        JSONObject jsonObject = new JSONObject(jsonString);
                        String backdropPath = "";
                        // Each key has its own try, so a missing or mistyped key leaves only that
                        // field at its default ("" or -1, budget null, voteAverage 0) while the
                        // others still load.
                        try {
                            backdropPath = jsonObject.getString("backdrop_path");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Long budget = null;
                        try {
                            budget = jsonObject.getLong("budget");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        int id = -1;
                        try {
                            id = jsonObject.getInt("id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String originalLanguage = "";
                        try {
                            originalLanguage = jsonObject.getString("original_language");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String originalTitle = "";
                        try {
                            originalTitle = jsonObject.getString("original_title");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String overview = "";
                        try {
                            overview = jsonObject.getString("overview");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String posterPath = "";
                        try {
                            posterPath = jsonObject.getString("poster_path");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String releaseDate = "";
                        try {
                            releaseDate = jsonObject.getString("release_date");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        long revenue = -1;
                        try {
                            revenue = jsonObject.getLong("revenue");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        int runTime = -1;
                        try {
                            runTime = jsonObject.getInt("runtime");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String status = "";
                        try {
                            status = jsonObject.getString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String title = "";
                        try {
                            title = jsonObject.getString("title");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String tagline = "";
                        try {
                            tagline = jsonObject.getString("tagline");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        boolean video = false;
                        try {
                            video = jsonObject.getBoolean("video");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        double voteAverage = 0;
                        try {
                            voteAverage = jsonObject.getDouble("vote_average");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The genre reads inside this loop have no try of their own. A malformed
                        // entry therefore jumps to the outer catch, and none of the setters below
                        // run.
                        List<Genre> genreList = new ArrayList<Genre>();
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = jsonObject.getJSONArray("genres");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSONObject jsonObject1 = null;
                        if (jsonArray != null){
                            for (int i=0; i<jsonArray.length(); i++){
                                jsonObject1 = (JSONObject)jsonArray.get(i);
                                Genre genre = new Genre();
                                genre.setId(jsonObject1.getInt("id"));
                                genre.setGenreName(jsonObject1.getString("name"));
                                genreList.add(genre);
                            }
                        }

                        // The setters run only after every read has finished, so movie is either
                        // fully updated or left untouched by a failure in the genre loop.
                        movie.setBackdropPath(backdropPath);
                        movie.setBudget(budget);
                        movie.setId(id);
                        movie.setOriginalLanguage(originalLanguage);
                        movie.setOriginalTitle(originalTitle);
                        movie.setOverview(overview);
                        movie.setPosterPath(posterPath);
                        movie.setReleaseDate(releaseDate);
                        movie.setRevenue(revenue);
                        movie.setRunTime(runTime);
                        movie.setStatus(status);
                        movie.setTitle(title);
                        movie.setTagline(tagline);
                        movie.setVideo(video);
                        movie.setVoteAverage(voteAverage);
                        movie.setGenres(genreList);
                    }
                }catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e){
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posted after the try, so the flag is decided on the main thread once the request
                // and parsing have finished or failed.
                handlerMovie.post(new Runnable() {
                    @Override
                    public void run() {
                        if (httpCodeMovie == 200){
                            movieDone = true;
                        }
                    }
                });
            }
        };
        thread.start();
    }

    private void loadTV(){
        // Mirrors loadMovie for a TV show: a GET request, per-key parsing into tv, and a runnable
        // posted to set tvDone.
        Thread thread = new Thread(){
            @Override
            public void run() {
                try{
                    URL url = new URL(OnlineSettings.tmdbApi() + "tv/" + intentID + "?api_key=YOUR_TMDB_API_KEY");
                    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.connect();
                    // Only a 200 response lets tvDone become true; any other code leaves OK
                    // waiting.
                    httpCodeTV = conn.getResponseCode();
                    if (httpCodeTV == 200){
                        InputStream inputStream = conn.getInputStream();
                        Scanner scanner = new Scanner(inputStream);
                        while (scanner.hasNext()){
                            jsonString += scanner.nextLine();
                        }
                        scanner.close();
                        conn.disconnect();

                        // An invalid body skips every tv setter, yet tvDone is still set because
                        // the status was 200.
                        JSONObject jsonObject = new JSONObject(jsonString);
                        String backdropPath = "";
                        try {
                            backdropPath = jsonObject.getString("backdrop_path");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Counts default to -1 when absent, and saveTV and the duplicate check
                        // pass that -1 on as text.
                        int numberOfEpisodes = -1;
                        try {
                            numberOfEpisodes = jsonObject.getInt("number_of_episodes");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String firstAirDate = "";
                        try {
                            firstAirDate = jsonObject.getString("first_air_date");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        List<Genre> genreList = new ArrayList<Genre>();
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = jsonObject.getJSONArray("genres");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSONObject jsonObject1 = null;
                        if (jsonArray != null){
                            for (int i=0; i<jsonArray.length(); i++){
                                // As in loadMovie, a bad genre entry throws out of the loop and
                                // skips all the setters below, not just this genre.
                                jsonObject1 = (JSONObject)jsonArray.get(i);
                                Genre genre = new Genre();
                                genre.setId(jsonObject1.getInt("id"));
                                genre.setGenreName(jsonObject1.getString("name"));
                                genreList.add(genre);
                            }
                        }

                        int id = -1;
                        try {
                            id = jsonObject.getInt("id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String lastAirDate = "";
                        try {
                            lastAirDate = jsonObject.getString("last_air_date");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String name = "";
                        try {
                            name = jsonObject.getString("name");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String originalLanguage = "";
                        try {
                            originalLanguage = jsonObject.getString("original_language");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String originalName = "";
                        try {
                            originalName = jsonObject.getString("original_name");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String overview = "";
                        try {
                            overview = jsonObject.getString("overview");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String posterPath = "";
                        try {
                            posterPath = jsonObject.getString("poster_path");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        int numOfSeasons = -1;
                        try {
                            numOfSeasons = jsonObject.getInt("number_of_seasons");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String status = "";
                        try {
                            status = jsonObject.getString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String type = "";
                        try {
                            type = jsonObject.getString("type");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        double voteAverage = 0;
                        try {
                            voteAverage = jsonObject.getDouble("vote_average");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // The show's "name" goes into the title field, which saveTV and the
                        // duplicate check read through getTitle.
                        tv.setBackdropPath(backdropPath);
                        tv.setNumberOfEpisodes(numberOfEpisodes);
                        tv.setFirstAirDate(firstAirDate);
                        tv.setGenres(genreList);
                        tv.setId(id);
                        tv.setLastAirDate(lastAirDate);
                        tv.setTitle(name);
                        tv.setOriginalLanguage(originalLanguage);
                        tv.setOriginalName(originalName);
                        tv.setOverview(overview);
                        tv.setPosterPath(posterPath);
                        tv.setNumberOfSeasons(numOfSeasons);
                        tv.setStatus(status);
                        tv.setType(type);
                        tv.setVoteAverage(voteAverage);
                    }
                }catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e){
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                handlerTV.post(new Runnable() {
                    @Override
                    public void run() {
                        if (httpCodeTV == 200){
                            tvDone = true;
                        }
                    }
                });
            }
        };
        thread.start();
    }

    private String getCurrentDate(){
        // Builds day-month-year with no zero padding and with Calendar's zero-based month shifted
        // by one. For example, day 5 of the third month gives "5-3-" followed by the year.
        Calendar calendar = Calendar.getInstance();
        return (calendar.get(Calendar.DAY_OF_MONTH) + "-" + (calendar.get(Calendar.MONTH)+1)
                + "-" + calendar.get(Calendar.YEAR));
    }

    private String getCurrentTime(){
        // Uses the 24-hour clock without zero padding, so 9:05:07 in the evening gives "21:5:7".
        Calendar calendar = Calendar.getInstance();
        return (calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE)
                + ":" + calendar.get(Calendar.SECOND));
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int radio) {
        // Stores the pick as three ints that onClick reads back. For example, indian_buy_list
        // stores fragment 1, button 5, execute 1. A radio id not listed here, or -1 when a group
        // is cleared, commits nothing and leaves the earlier values stored.
        SharedPreferences pref = getSharedPreferences("RADIO", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        switch (radio){
            case R.id.hollywood_watched_list:{
                editor.putInt("fragment", 0);
                editor.putInt("button", 0);
                editor.putInt("execute", 1);
                // commit writes synchronously, so the value is already stored when OK reads it in
                // a later tap.
                editor.commit();
                break;
            }case R.id.hollywood_watch_list:{
                editor.putInt("fragment", 0);
                editor.putInt("button", 1);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            }case R.id.hollywood_ignore_list:{
                editor.putInt("fragment", 0);
                editor.putInt("button", 2);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            }case R.id.hollywood_purchased_list:{
                editor.putInt("fragment", 0);
                editor.putInt("button", 3);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            }case R.id.hollywood_saved_list:{
                editor.putInt("fragment", 0);
                editor.putInt("button", 4);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            }case R.id.hollywood_buy_list:{
                editor.putInt("fragment", 0);
                editor.putInt("button", 5);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            }case R.id.hollywood_favourites_list:{
                editor.putInt("fragment", 0);
                editor.putInt("button", 6);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            }case R.id.indian_watched_list:{
                editor.putInt("fragment", 1);
                editor.putInt("button", 0);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            }case R.id.indian_watch_list:{
                editor.putInt("fragment", 1);
                editor.putInt("button", 1);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            }case R.id.indian_ignore_list:{
                editor.putInt("fragment", 1);
                editor.putInt("button", 2);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            }case R.id.indian_purchased_list:{
                editor.putInt("fragment", 1);
                editor.putInt("button", 3);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            }case R.id.indian_saved_list:{
                editor.putInt("fragment", 1);
                editor.putInt("button", 4);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            }case R.id.indian_buy_list:{
                editor.putInt("fragment", 1);
                editor.putInt("button", 5);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            }case R.id.indian_favourites_list:{
                editor.putInt("fragment", 1);
                editor.putInt("button", 6);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            }case R.id.others_watched_list:{
                editor.putInt("fragment", 2);
                editor.putInt("button", 0);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            }case R.id.others_watch_list:{
                editor.putInt("fragment", 2);
                editor.putInt("button", 1);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            }case R.id.others_ignore_list:{
                editor.putInt("fragment", 2);
                editor.putInt("button", 2);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            }case R.id.others_purchased_list:{
                editor.putInt("fragment", 2);
                editor.putInt("button", 3);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            }case R.id.others_saved_list:{
                editor.putInt("fragment", 2);
                editor.putInt("button", 4);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            }case R.id.others_buy_list:{
                editor.putInt("fragment", 2);
                editor.putInt("button", 5);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            }case R.id.others_favourites_list:{
                editor.putInt("fragment", 2);
                editor.putInt("button", 6);
                editor.putInt("execute", 1);
                editor.commit();
                break;
            }case R.id.tv_drama_watched_list:{
                // The TV drama radios store fragment 3 and execute 2; only the TV branch of
                // onClick accepts execute 2.
                editor.putInt("fragment", 3);
                editor.putInt("button", 0);
                editor.putInt("execute", 2);
                editor.commit();
                break;
            }case R.id.tv_drama_watch_list:{
                editor.putInt("fragment", 3);
                editor.putInt("button", 1);
                editor.putInt("execute", 2);
                editor.commit();
                break;
            }case R.id.tv_drama_ignore_list:{
                editor.putInt("fragment", 3);
                editor.putInt("button", 2);
                editor.putInt("execute", 2);
                editor.commit();
                break;
            }case R.id.tv_drama_purchased_list:{
                editor.putInt("fragment", 3);
                editor.putInt("button", 3);
                editor.putInt("execute", 2);
                editor.commit();
                break;
            }case R.id.tv_drama_saved_list:{
                editor.putInt("fragment", 3);
                editor.putInt("button", 4);
                editor.putInt("execute", 2);
                editor.commit();
                break;
            }case R.id.tv_drama_buy_list:{
                editor.putInt("fragment", 3);
                editor.putInt("button", 5);
                editor.putInt("execute", 2);
                editor.commit();
                break;
            }case R.id.tv_drama_favourites_list:{
                editor.putInt("fragment", 3);
                editor.putInt("button", 6);
                editor.putInt("execute", 2);
                editor.commit();
                break;
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Up only finishes the screen; unlike Cancel and back, it does not delete the poster
            // file.
            case android.R.id.home:{
                finish();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, and the poster file is deleted afterwards, so leaving
        // with back keeps no image from an add that never happened.
        super.onBackPressed();
        if (imageFile != null && imageFile.exists()){
            imageFile.delete();
        }
    }
}
