/*
 * Shows a paged three-column grid of movies for the list type passed in the launching intent, and
 * fetches each page as JSON over HTTP. onCreate sets up the grid and a scroll listener, then calls
 * loadMovies. loadMovies runs loadInBackground on a new thread and posts the parsed page back to
 * the main thread through handler. That main-thread callback appends the results to the shared
 * movies list and either advances presentPage or sets pagesOver. The scroll listener's loading and
 * previousTotal fields hold back the next request until the previous page has been added. When the
 * network receiver reports a connection, banner and interstitial ads load unless a stored
 * preference flag turns them off.
 */
package com.dortelor.onlinemovietvdatabase.TMDB.MovieDetails;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dortelor.onlinemovietvdatabase.NetworkStateReceiver;
import com.dortelor.onlinemovietvdatabase.OnlineSettings;
import com.dortelor.onlinemovietvdatabase.R;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityAllMovies extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Backing list shared with moviesAdapter by reference. Items are appended to it only in the
     * main-thread callback of loadMovies, which then notifies the adapter.
     */
    private List<Movie> movies;
    private AllMoviesAdapter moviesAdapter;
    private ProgressDialog progressDialog;
    /**
     * Taken from the "movies_type" extra. Values 1 to 4 pick an endpoint under movie/, 5 picks the
     * weekly trending list, and -1 means the extra was absent.
     */
    private int moviesType;
    private String moviesTitle;
    private TextView message;
    private Handler handler;
    private RecyclerView recyclerView;
    /**
     * Page number sent with the next request. It starts at 1 and grows by one after each page that
     * is not the last.
     */
    private int presentPage = 1;
    /**
     * The item count when the last load finished. A load counts as done once the count grows past
     * this value, or when it fails.
     */
    private int previousTotal = 0;
    /**
     * How many items past the first visible one may remain before the next page is requested.
     */
    private int visibleThreshold = 5;
    /**
     * Starts true because onCreate issues the first load itself, so scrolling cannot start a
     * second one until that page lands.
     */
    private boolean loading = true;
    /**
     * Set once a response reports its page equal to its total_pages. After that, loadMovies
     * returns at once.
     */
    private boolean pagesOver = false;
    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * Written by onResume and onPause and read by the interstitial check. Both run on the main
     * thread.
     */
    private boolean isInForeground;
    /**
     * Created on the main thread in onCreate, so runnables that the timer thread posts to it run
     * on the main thread.
     */
    private Handler handlerInterstitial;
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        moviesType = intent.getIntExtra("movies_type", -1);
        moviesTitle = intent.getStringExtra("movies_title");
        if (moviesType == -1) finish();
        setTitle(moviesTitle);
        message = findViewById(R.id.message);

        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Registered here and unregistered in onDestroy. The receiver calls networkAvailable,
        // which is what loads the ads.
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        recyclerView = findViewById(R.id.recycler_view);
        movies = new ArrayList<>();
        moviesAdapter = new AllMoviesAdapter(this, movies);
        recyclerView.setAdapter(moviesAdapter);
        // Three columns, to match the adapter, which sizes each poster to 31% of the screen width.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Load the next page when the list nears its end
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = gridLayoutManager.getChildCount();
                int totalItemCount = gridLayoutManager.getItemCount();
                int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                // Example: previousTotal is 20 and a page of 20 has just been appended. The next
                // scroll reads totalItemCount as 40, which clears loading and records 40.
                if (loading) {
                    if (totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                // Example: with 40 items, 12 children laid out and the first visible at 23,
                // 40-12=28 <= 23+5=28, so the next page is requested.
                if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                    loadMovies();
                    // Set after the call, which only starts a thread, so every later scroll waits
                    // until the item count grows past previousTotal again.
                    loading = true;
                }
            }
        });
        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setTitle(this.getResources().getString(R.string.Loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(moviesTitle);
        progressDialog.show();
        // Bound to the main looper, so the worker thread in loadMovies can hand its result back to
        // the UI through it.
        handler = new Handler();
        handlerInterstitial = new Handler();
        loadMovies();
    }

    /**
     * Requests page presentPage on a new thread and applies the result on the main thread. Each
     * call starts its own thread; only the loading flag and pagesOver stop calls from piling up.
     */
    private void loadMovies() {
        if (pagesOver) return;
        new Thread() {
            @Override
            public void run() {
                // Blocking network request and JSON parsing on the worker thread. A null result
                // means either a non-200 status or an exception.
                final MoviesResponse nowResponse = loadInBackground();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (nowResponse == null) {
                            message.setText(getResources().getString(R.string.error_occured));
                            message.setVisibility(View.VISIBLE);
                            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                            // Nothing arrived, so the next scroll may ask for this page again.
                            loading = false;
                            return;
                        }
                        if (nowResponse.getResults() == null) {
                            message.setText(getResources().getString(R.string.No_Results_Found));
                            message.setVisibility(View.VISIBLE);
                            return;
                        }
                        // Appends rather than replaces, so earlier pages stay in the grid and
                        // previousTotal keeps matching the running count.
                        for (Movie movieNow : nowResponse.getResults()) {
                            movies.add(movieNow);
                        }
                        moviesAdapter.notifyDataSetChanged();
                        if (movies != null) message.setVisibility(View.GONE);
                        // Example: page 3 of 3 sets pagesOver, so no further request is made. Page
                        // 2 of 3 moves presentPage to 3.
                        if (nowResponse.getPage() == nowResponse.getTotalPages())
                            pagesOver = true;
                        else
                            presentPage++;
                        // A page whose entries were all filtered out adds nothing to scroll to, so
                        // the next one is asked for at once.
                        if (nowResponse.getResults().isEmpty()) loadMovies();
                        // dismiss can throw when the activity's window is already gone. The
                        // RuntimeException is caught so it cannot escape the posted runnable.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            try {
                                progressDialog.dismiss();
                            } catch (RuntimeException e) {
                                StringWriter errors = new StringWriter();
                                e.printStackTrace(new PrintWriter(errors));
                            }
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Blocking, so it must run off the main thread. It maps moviesType to an endpoint, requests
     * page presentPage, and builds a MoviesResponse from page, total_pages and the filtered
     * results. A non-200 status returns null, and so does any exception, which is caught below.
     */
    public MoviesResponse loadInBackground() {
        String type = "";
        if (moviesType == 1) type = "now_playing";
        else if (moviesType == 2) type = "popular";
        else if (moviesType == 3) type = "upcoming";
        else if (moviesType == 4) type = "top_rated";
        try {
            MoviesResponse moviesResponse;
            JSONArray results;
            String urlString;
            // Types 1 to 4 share the movie/ path with the name chosen above, and type 5 uses the
            // weekly trending path. Any other type leaves an empty string, which new URL rejects
            // with an exception, so the catch returns null.
            if (moviesType >= 1 && moviesType <= 4)
                urlString = OnlineSettings.tmdbApi() + "movie/" + type + "?api_key=" + "YOUR_TMDB_API_KEY" + "&page=" + String.valueOf(presentPage);
            else if (moviesType == 5)
                urlString = OnlineSettings.tmdbApi() + "trending/movie/week?api_key=" + "YOUR_TMDB_API_KEY" + "&page=" + String.valueOf(presentPage);
            else
                urlString = "";
            URL url = new URL(urlString);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();
            // Only a 200 status is parsed. Any other status returns null, which the caller shows
            // as an error and treats as a chance to retry the same page.
            if (urlConnection.getResponseCode() != 200) {
                urlConnection.disconnect();
                return null;
            }
            InputStream inputStream = urlConnection.getInputStream();
            Scanner scanner = new Scanner(inputStream);
            String resultString = "";
            // Lines are joined without separators, which the JSON parser does not need.
            while (scanner.hasNext()) {
                resultString += scanner.nextLine();
            }
            urlConnection.disconnect();
            JSONObject jsonObject = new JSONObject(resultString);
            moviesResponse = new MoviesResponse();
            moviesResponse.setPage(jsonObject.getInt("page"));
            moviesResponse.setTotalPages(jsonObject.getInt("total_pages"));
            results = jsonObject.getJSONArray("results");
            List<Movie> moviesArrayList = new ArrayList<>();
            // Each field is read in its own try, so a missing field falls back to -1 or an empty
            // string instead of failing the whole page.
            for (int i = 0; i < results.length(); i++) {
                JSONObject movieObject = (JSONObject) results.get(i);
                Movie movieNow = new Movie();
                int id;
                try {
                    id = movieObject.getInt("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                    id = -1;
                }
                String title;
                try {
                    title = movieObject.getString("title");
                } catch (JSONException e) {
                    e.printStackTrace();
                    title = "";
                }
                String posterPath;
                try {
                    // A JSON null would read as the text "null", so it counts as blank.
                    posterPath = movieObject.isNull("poster_path") ? "" : movieObject.getString("poster_path");
                } catch (JSONException e) {
                    e.printStackTrace();
                    posterPath = "";
                }
                String backdropPath;
                try {
                    backdropPath = movieObject.isNull("backdrop_path") ? "" : movieObject.getString("backdrop_path");
                } catch (JSONException e) {
                    e.printStackTrace();
                    backdropPath = "";
                }
                String releaseDate;
                try {
                    releaseDate = movieObject.getString("release_date");
                } catch (JSONException e) {
                    e.printStackTrace();
                    releaseDate = "";
                }
                String originalTitle;
                try {
                    originalTitle = movieObject.getString("original_title");
                } catch (JSONException e) {
                    e.printStackTrace();
                    originalTitle = "";
                }
                // Keeps only entries with a non-blank title, poster, backdrop and release date; id
                // and original title are not checked. Example: a result whose poster_path is JSON
                // null becomes "" above and is dropped here. So a page can hold fewer entries than
                // the server sent, or none.
                if (title != null && !title.trim().isEmpty() && posterPath != null && !posterPath.trim().isEmpty() && backdropPath != null && !backdropPath.trim().isEmpty() && releaseDate != null && !releaseDate.trim().isEmpty()) {
                    movieNow.setId(id);
                    movieNow.setTitle(title);
                    movieNow.setPosterPath(posterPath);
                    movieNow.setBackdropPath(backdropPath);
                    movieNow.setReleaseDate(releaseDate);
                    movieNow.setOriginalTitle(originalTitle);
                    moviesArrayList.add(movieNow);
                }
            }
            moviesResponse.setResults(moviesArrayList);
            return moviesResponse;
        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog != null) progressDialog.dismiss();
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        isInForeground = true;
    }

    @Override
    public void onPause() {
        isInForeground = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate. The interstitial thread sees isDestroyed and
        // stops at its next wake.
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }

    @Override
    public void networkAvailable() {
        // When "products_remove_ads" in the PRODUCTS preferences is true, neither the banner nor
        // the interstitial is requested.
        SharedPreferences sharedPreferencesProducts = getSharedPreferences("PRODUCTS", 0);
        boolean noAds = sharedPreferencesProducts.getBoolean("products_remove_ads", false);
        if (!noAds) {
            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The banner stays as the layout defines it until an ad has actually loaded.
                    adView.setVisibility(View.VISIBLE);
                }
            });
            adView.loadAd(adRequest);
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTITIAL_ALL_MOVIES));
            AdRequest adRequestInterstitial = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequestInterstitial);
            // Starts the timer at once. The first check runs 55 seconds later, by which time the
            // interstitial may have loaded.
            showInterstitial();
        }
    }

    /**
     * Ads that are already loaded stay in place when the connection drops.
     */
    @Override
    public void networkUnavailable() {

    }

    /**
     * Every 55 seconds, posts a check to the main thread. It shows the interstitial only if the
     * activity is in the foreground and the ad has finished loading. The thread ends at its first
     * wake after the activity is destroyed.
     */
    private void showInterstitial() {
        new Thread() {
            @Override
            public void run() {
                while (!isDestroyed()) {
                    try {
                        sleep(55000);
                        handlerInterstitial.sendEmptyMessage(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    handlerInterstitial.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isInForeground)
                                if (interstitialAd != null && interstitialAd.isLoaded())
                                    interstitialAd.show();
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen and returns to the previous one.
        if (id == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

}
