/*
 * Shows a three-column grid of TV shows fetched page by page from the TMDB API and appends each
 * new page as the user scrolls near the end. onCreate reads the list type and title from the
 * intent, shares the tv list with the adapter and starts the first load. After that, the scroll
 * listener calls loadTVShows each time the previous load has finished. Each load runs
 * loadInBackground on a worker thread and then posts to the main-thread handler, which appends the
 * results, advances presentPage or sets pagesOver, and dismisses the progress dialog. When the
 * connectivity receiver reports a network, banner and interstitial ads load unless a stored
 * remove-ads flag is set.
 */
package com.dortelor.onlinemovietvdatabase.TMDB.TVDetails;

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

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the network listener in onCreate, so it must remove itself and unregister
 * the receiver in onDestroy.
 */
public class ActivityAllTVDramas extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Chooses the endpoint in loadInBackground: 1 to 4 pick a tv list category, 5 picks the weekly
     * trending list, and -1 means the intent extra was missing.
     */
    private int tvType;
    private String tvTitle;
    /**
     * The adapter holds this same list object, so items appended here appear once
     * notifyDataSetChanged runs; items are only added inside the runnable posted to the main
     * thread.
     */
    private List<TV> tv;
    private AllTVDramasAdapter allTVDramasAdapter;
    /**
     * Created in onCreate on the main thread, so runnables posted to it run where views may be
     * touched.
     */
    private Handler handler;
    private Handler handlerInterstitial;
    private NetworkStateReceiver networkStateReceiver;
    private InterstitialAd interstitialAd;
    /**
     * Set in onResume and cleared in onPause; the delayed interstitial is shown only while this is
     * true.
     */
    private boolean isInForeground;
    private RecyclerView recyclerView;
    private ProgressDialog progressDialog;

    private TextView message;

    /**
     * Page number sent with the next request. It starts at 1 and advances only after a page
     * arrives that is not the last, so a failed page is asked for again.
     */
    private int presentPage = 1;
    /**
     * Item count at the end of the last finished load; the scroll listener compares against it to
     * tell when appended items have arrived.
     */
    private int previousTotal = 0;
    /**
     * How close to the end of the list, in items, a scroll may get before the next page is
     * requested.
     */
    private int visibleThreshold = 5;
    /**
     * Starts true because onCreate issues the first load itself, so scrolling cannot also request
     * page 1 while that load is in flight.
     */
    private boolean loading = true;
    /**
     * Set once a response reports that its page equals total_pages; from then on loadTVShows
     * returns at once.
     */
    private boolean pagesOver = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();

        tvType = intent.getIntExtra("tv_type", -1);
        tvTitle = intent.getStringExtra("tv_title");

        // Without a list type there is no endpoint to call, so the screen is closed.
        if(tvType == -1) {
            finish();
        }

        setTitle(tvTitle);

        // The receiver calls networkAvailable or networkUnavailable on this activity as
        // connectivity broadcasts arrive.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        handler = new Handler();
        handlerInterstitial = new Handler();

        message = (TextView) findViewById(R.id.message);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        tv = new ArrayList<>();
        allTVDramasAdapter = new AllTVDramasAdapter(this, tv);
        recyclerView.setAdapter(allTVDramasAdapter);

        // Three columns; the adapter sizes each poster to 31% of the screen width so that three
        // fit across.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                // These count items, not rows: visible children, all items, and
                // the first visible position.
                int visibleItemCount = gridLayoutManager.getChildCount();
                int totalItemCount = gridLayoutManager.getItemCount();
                int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();

                // A load counts as finished when the item count grows. A page that adds nothing
                // ends it in the handler instead: a failure lets the next scroll ask again, and a
                // page whose entries were all filtered out asks for the next one at once.
                if(loading) {
                    if(totalItemCount > previousTotal) {
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }

                // Example: with 20 items, 9 children on screen and position 6 first visible, 20 -
                // 9 = 11 and 6 + 5 = 11, so the next page is requested. Setting loading right
                // after means later scroll events wait until the count grows.
                if(!loading && (totalItemCount - visibleItemCount)<= (firstVisibleItem + visibleThreshold)) {
                    loadTVShows();
                    loading = true;
                }

            }
        });

        // Shown only for the first load; each result branch dismisses it if it is still showing,
        // so later pages load without it.
        progressDialog = new ProgressDialog(this, R.style.MyAlertDialogStyle);
        progressDialog.setTitle(getResources().getString(R.string.Loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(tvTitle);
        progressDialog.show();

        loadTVShows();
    }

    /**
     * Fetches presentPage off the main thread and applies the result on the main thread, so
     * presentPage, pagesOver and the list change only in the posted runnable.
     */
    private void loadTVShows() {

        if(pagesOver) {
            return;
        }

        // The network call must stay off the main thread; the response is kept in a field of the
        // thread so that the posted runnable can read it.
        new Thread() {
            public TVResponse nowResponse;
            public void run() {

                nowResponse = loadInBackground();

                handler.post(new Runnable() {


                    @Override
                    public void run() {

                        // Null means a non-200 status or an exception in loadInBackground.
                        // Clearing loading lets the next scroll retry the same presentPage, which
                        // was not advanced.
                        if(nowResponse == null) {
                            message.setText(getResources().getString(R.string.error_occured));
                            message.setVisibility(View.VISIBLE);
                            loading = false;

                            if(progressDialog != null) {
                                if(progressDialog.isShowing()) {
                                    // A RuntimeException from dismiss is caught so the callback
                                    // still ends normally; the trace goes only into a local
                                    // StringWriter.
                                    try {
                                        progressDialog.dismiss();
                                    } catch (final RuntimeException e) {
                                        final StringWriter sw = new StringWriter();
                                        final PrintWriter pw = new PrintWriter(sw);
                                        e.printStackTrace(pw);
                                    }
                                }
                            }

                            return;
                        }

                        // Returns without clearing loading, so the scroll listener requests no
                        // further pages after this.
                        if(nowResponse.getResults() == null) {
                            message.setText(getResources().getString(R.string.No_Results_Found));
                            message.setVisibility(View.VISIBLE);

                            if(progressDialog != null) {
                                if(progressDialog.isShowing()) {
                                    try {
                                        progressDialog.dismiss();
                                    } catch (final RuntimeException e) {
                                        final StringWriter sw = new StringWriter();
                                        final PrintWriter pw = new PrintWriter(sw);
                                        e.printStackTrace(pw);
                                    }
                                }
                            }

                            return;
                        }

                        // Appends rather than replaces, so earlier pages stay in place and the
                        // positions already shown do not shift.
                        for(TV tv1 :  nowResponse.getResults()) {
                            tv.add(tv1);
                        }

                        allTVDramasAdapter.notifyDataSetChanged();

                        if(tv != null) {
                            message.setVisibility(View.GONE);
                        }

                        // Example: page 3 with total_pages 3 sets pagesOver; page 2 of 3 moves
                        // presentPage to 3 for the next call.
                        if(nowResponse.getPage() == nowResponse.getTotalPages()) {
                            pagesOver = true;
                        }
                        else {
                            presentPage++;
                        }

                        // If the empty page was also the last, pagesOver is already set and this
                        // call returns immediately.
                        if(nowResponse.getResults().isEmpty()) {
                            loadTVShows();
                        }

                        if(progressDialog != null) {
                            if(progressDialog.isShowing()) {
                                try {
                                    progressDialog.dismiss();
                                } catch (final RuntimeException e) {
                                    final StringWriter sw = new StringWriter();
                                    final PrintWriter pw = new PrintWriter(sw);
                                    e.printStackTrace(pw);
                                }
                            }
                        }

                    }
                });
            }
        }.start();
    }

    /**
     * Runs on the worker thread and builds one TVResponse from a single HTTP GET, returning null
     * on a non-200 status or on any exception. Entries are filtered below, so a page can come back
     * with fewer results, or none, while page and total_pages are still set.
     */
    public TVResponse loadInBackground() {
        TVResponse response;
        URL url;
        String urlString = "";

        String apiURL;

        String sortBy = "";

        // Types 1 to 4 map to the TMDB tv list categories; any other value leaves sortBy empty.
        if(tvType == 1) {
            sortBy = "airing_today";
        } else if(tvType == 2) {
            sortBy = "on_the_air";
        } else if(tvType == 3) {
            sortBy = "popular";
        } else if(tvType == 4) {
            sortBy = "top_rated";
        }

        // Type 5 uses the weekly trending endpoint, which is sent without a region. Any other type
        // leaves the URL empty, which new URL rejects, so the method returns null.
        if(tvType >= 1 && tvType <= 4) {
            apiURL = OnlineSettings.tmdbApi() + "tv/" + sortBy + "?api_key=" + "YOUR_TMDB_API_KEY" + "&page=" + String.valueOf(presentPage) + "&region=us";
        } else if(tvType == 5) {
            apiURL = OnlineSettings.tmdbApi() + "trending/tv/week?api_key=" + "YOUR_TMDB_API_KEY" + "&page=" + String.valueOf(presentPage);
        } else {
            apiURL = urlString;
        }

        try {
            url = new URL(apiURL);
            HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            // Only status 200 is parsed; any other status disconnects and returns null without
            // reading the body.
            if(urlConnection.getResponseCode() == 200) {
                InputStream responseStream = urlConnection.getInputStream();

                Scanner scanner = new Scanner(responseStream);
                String jsonData = "";

                // nextLine drops the line breaks, and JSON needs none between its tokens, so the
                // joined text still parses.
                while(scanner.hasNext()) {
                    jsonData += scanner.nextLine();
                }
                urlConnection.disconnect();

                JSONObject jsonResponse = new JSONObject(jsonData);
                response = new TVResponse();
                // getInt throws when page or total_pages is missing, which lands in a catch below
                // and turns the whole page into null.
                response.setPage(jsonResponse.getInt("page"));
                response.setTotalPages(jsonResponse.getInt("total_pages"));

                JSONArray jsonArray1 = jsonResponse.getJSONArray("results");
                List<TV> tvShowsList = new ArrayList<>();

                for(int i = 0; i < jsonArray1.length(); i++) {
                    JSONObject tvShowObject = (JSONObject) jsonArray1.get(i);
                    TV tv = new TV();

                    // These defaults stand in for fields that fail to read. Each field is read in
                    // its own try, so one bad field costs at most that entry and never the whole
                    // page.
                    int id = -1;
                    String name = "";
                    String poster_path = "";
                    String backdrop_path = "";
                    String first_air_date = "";
                    String original_name = "";

                    try {
                        id = tvShowObject.getInt("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        name = tvShowObject.getString("name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        // A JSON null would read as the text "null", so it counts as blank.
                        poster_path = tvShowObject.isNull("poster_path") ? "" : tvShowObject.getString("poster_path");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        backdrop_path = tvShowObject.isNull("backdrop_path") ? "" : tvShowObject.getString("backdrop_path");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        first_air_date = tvShowObject.getString("first_air_date");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        original_name = tvShowObject.getString("original_name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // An entry is kept only if name, poster_path, backdrop_path and first_air_date
                    // are all non-blank. id and original_name are not checked, so a kept entry can
                    // carry id -1 or an empty original name.
                    if(name == null || name.trim().isEmpty() || poster_path == null || poster_path.trim().isEmpty() || backdrop_path == null || backdrop_path.trim().isEmpty() || first_air_date == null || first_air_date.trim().isEmpty()) {
                        continue;
                    }

                    tv.setId(id);
                    tv.setTitle(name);
                    tv.setPosterPath(poster_path);
                    tv.setFirstAirDate(first_air_date);
                    tv.setBackdropPath(backdrop_path);
                    tv.setOriginalName(original_name);

                    tvShowsList.add(tv);
                }

                response.setResults(tvShowsList);

                return response;
            }

            else {
                urlConnection.disconnect();
                return null;
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
            if(progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (IOException e) {
            e.printStackTrace();
            if(progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if(progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(progressDialog != null) {
                progressDialog.dismiss();
            }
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

    /**
     * Undoes both steps from onCreate so that connectivity broadcasts stop reaching this activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        networkStateReceiver.removeListener(this);
        unregisterReceiver(networkStateReceiver);
    }

    /**
     * Reads the remove-ads flag from the PRODUCTS preferences each time a network is reported.
     * When the flag is false, the banner stays hidden until an ad actually loads, and an
     * interstitial is loaded and scheduled.
     */
    @Override
    public void networkAvailable() {

        SharedPreferences sharedPreferences = getSharedPreferences("PRODUCTS", 0);

        boolean removeAdsPurchased = sharedPreferences.getBoolean("products_remove_ads", false);

        if(!removeAdsPurchased) {

            final AdView adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                }
            });

            adView.loadAd(adRequest);


            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTITIAL_ALL_TV_DRAMAS));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);
            // The interstitial loads in the background; showInterstitial checks isLoaded only
            // once, after its delay, so an ad that is still loading by then is not shown.
            showInterstitial();

        }
    }

    @Override
    public void networkUnavailable() {

    }

    /**
     * Sleeps 55 seconds on its own thread, then posts to the main thread. There the ad is shown
     * only if the activity is in the foreground and the ad has finished loading.
     */
    private void showInterstitial() {

        new Thread() {

            @Override
            public void run() {

                try {
                    Thread.sleep(55*1000);
                    handlerInterstitial.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                handlerInterstitial.post(new Runnable() {
                    @Override
                    public void run() {

                        if(!isInForeground) {
                            return;
                        }

                        if(interstitialAd != null) {
                            if(interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                        }
                    }
                });

            }

        }.start();

    }

    /**
     * The toolbar up arrow closes this screen; finish does not return, so the item is still passed
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if(id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

}
