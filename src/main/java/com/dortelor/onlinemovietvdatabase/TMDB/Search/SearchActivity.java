/*
 * Searches movies or TV dramas page by page and lists the results, and loads ads once the network
 * is reported available. A query comes either from the launch intent or from the toolbar
 * SearchView. Either path resets the paging fields, shows a progress dialog and calls
 * loadSearchResults, which fetches the current page on a worker thread and posts the result back
 * through handler to the main thread. A scroll listener requests the next page as the list nears
 * its end, and pagesOver stops further requests after the last page.
 */
package com.dortelor.onlinemovietvdatabase.TMDB.Search;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dortelor.onlinemovietvdatabase.NetworkConnection;
import com.dortelor.onlinemovietvdatabase.NetworkStateReceiver;
import com.dortelor.onlinemovietvdatabase.R;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {
    /**
     * Launch mode read from the intent: 1 searches the "query" extra at once, and 2 shows a
     * prompt. For -1 (no extra) or any other value, onCreate does neither.
     */
    private int code = 0;
    /**
     * The 1-based page the next request asks for. It moves forward only after a page arrives that
     * is not the last.
     */
    private int presentPage = 1;
    //variables for loading search result pagewise
    private int previousTotal = 0;
    /**
     * When this many items or fewer remain below the visible ones, the next page is requested.
     */
    private int visibleThreshold = 5;
    /**
     * Set when a response's page equals its total pages. loadSearchResults then returns at once
     * until a new search clears it.
     */
    private boolean pagesOver = false;
    /**
     * True while a page is awaited. It starts true so scrolling before the first page arrives
     * cannot start a second request.
     */
    private boolean loading = true;
    /**
     * Counts the submitted searches, so a page that arrives for an earlier query can be told apart.
     */
    private int searchCount = 0;
    private AdView adView;
    private List<SearchResult> searchResults;
    private SearchAdapter searchResultsAdapter;

    private String type;
    private String query;
    private TextView message;
    private TextView search;
    private RecyclerView searchResultsRecyclerView;
    private ProgressDialog progressDialog;
    /**
     * Created in onCreate on the main thread, so runnables that worker threads post to it run on
     * the main thread and may touch views.
     */
    private Handler handler;
    private NetworkStateReceiver networkStateReceiver;
    private Handler handlerInterstitial;
    private InterstitialAd interstitialAd;
    /**
     * Set in onResume and cleared in onPause; the interstitial is shown only while it is true.
     */
    private boolean isInForeground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_online);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent= getIntent();

        // The intent must carry a "type" extra. It is compared here and in onCreateOptionsMenu
        // without a null check, and it is passed to every search request.
        type=intent.getStringExtra("type");
        code = intent.getIntExtra("code", -1);
        if(type.equalsIgnoreCase("movie")){
            setTitle(R.string.Search_Movies);
        }else if(type.equalsIgnoreCase("tv")){
            setTitle(R.string.Search_TV_Dramas);
        }


        search = (TextView) findViewById(R.id.search);
        message = (TextView) findViewById(R.id.message);

        //register for network event
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Registered here and unregistered in onDestroy. The receiver reports to this activity
        // through networkAvailable and networkUnavailable.
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        //recyclerview to display search results
        searchResultsRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_search);
        searchResults = new ArrayList<SearchResult>();
        searchResultsAdapter = new SearchAdapter(this,searchResults);
        searchResultsRecyclerView.setAdapter(searchResultsAdapter);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL,false);
        searchResultsRecyclerView.setLayoutManager(linearLayoutManager);
        searchResultsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Worked case with visibleThreshold 5: 20 items loaded, 8 on screen and the first
                // visible at position 7 gives 20-8 = 12 <= 7+5 = 12, so the next page is
                // requested.
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                if(loading){
                    if(totalItemCount > previousTotal){
                        loading = false;
                        previousTotal = totalItemCount;
                    }
                }
                if(!loading && (totalItemCount-visibleItemCount) <= (firstVisibleItem+visibleThreshold)){
                    loadSearchResults();
                    // Set even when loadSearchResults returned early because pagesOver is set. The
                    // count then stops rising, so loading stays true and later scrolls do nothing
                    // until a new search resets it.
                    loading = true;
                }
            }
        });

        handler=new Handler();
        handlerInterstitial=new Handler();

        if(code==1) {
            query = intent.getStringExtra("query");
            search.setText(getResources().getString(R.string.Search)+": \""+query+"\"");
            search.setVisibility(View.VISIBLE);
            //clear previous search results & layout views
            searchResults.clear();
            searchResultsRecyclerView.removeAllViewsInLayout();
            //reinitialize variables for loading
            pagesOver = false;
            // Same reset as in onQueryTextSubmit, except that searchCount is not raised; the
            // callback compares against the unchanged value, so this first page is kept.
            presentPage = 1;
            previousTotal = 0;
            loading = true;
            
            // Dismissed by whichever branch of the posted callback runs.
            progressDialog = new ProgressDialog(SearchActivity.this, R.style.MyAlertDialogStyle);
            progressDialog.setTitle(getResources().getString(R.string.Searching));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getResources().getString(R.string.Looking_for) +": \""+query+"\"");
            progressDialog.show();

            loadSearchResults();
        }else if(code==2){
            if(type.equalsIgnoreCase("movie")) {
                // Any type other than "movie" gets the TV dramas wording in the prompt.
                message.setText(getResources().getString(R.string.Enter_query_to_search_in)+" "+getResources().getString(R.string.Movies));
            }else{
                message.setText(getResources().getString(R.string.Enter_query_to_search_in)+" "+getResources().getString(R.string.TV_Dramas));
            }
            message.setVisibility(View.VISIBLE);
        }
    }

    private void loadSearchResults() {
        if(pagesOver) {
            return;
        }
        // Copied into a final local so the callback still has the value from request time, while
        // the field itself may have been raised by a later submit.
        final int count = searchCount;
        Thread thread = new Thread()
        {
            @Override
            public void run() {
                // Runs off the main thread. query, presentPage and type are read from the fields
                // when this thread runs, not when loadSearchResults was called.
                final SearchResponse searchResponse = new SearchManually(query,String.valueOf(presentPage), type).loadInBackground();

                // Every field and view update for this page happens inside this runnable, on the
                // main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A page asked for before another query was submitted is dropped.
                        if(count != searchCount){
                            return;
                        }
                        // Shows the error text. presentPage and pagesOver are left unchanged.
                        if(searchResponse==null){
                            message.setText(R.string.error_occured);
                            message.setVisibility(View.VISIBLE);
                            // Nothing arrived, so the next scroll may ask for this page again.
                            loading = false;
                            if(progressDialog != null && progressDialog.isShowing()){
                                // An exception from dismiss is caught and its trace is written
                                // into a local writer, so it does not escape the posted runnable;
                                // the two branches below do the same.
                                try {
                                    progressDialog.dismiss();
                                } catch (final RuntimeException e) {
                                    final StringWriter sw = new StringWriter();
                                    e.printStackTrace(new PrintWriter(sw));
                                }
                            }
                        }else if(searchResponse.getResults()==null){
                            message.setText(R.string.No_Results_Found);
                            message.setVisibility(View.VISIBLE);
                            if(progressDialog != null && progressDialog.isShowing()){
                                try {
                                    progressDialog.dismiss();
                                } catch (final RuntimeException e) {
                                    final StringWriter sw = new StringWriter();
                                    e.printStackTrace(new PrintWriter(sw));
                                }

                            }
                        }else{
                            // Null entries are skipped. The adapter holds this same list, so
                            // notifyDataSetChanged is enough to show what was added.
                            for(SearchResult object : searchResponse.getResults()){
                                if(object!=null){
                                    searchResults.add(object);
                                }
                            }

                            searchResultsAdapter.notifyDataSetChanged();

                            // Checked after adding, so a page whose entries were all null still
                            // shows the no-results text when the list is empty.
                            if(searchResults.isEmpty()){
                                message.setText(R.string.No_Results_Found);
                                message.setVisibility(View.VISIBLE);
                            }else{
                                message.setVisibility(View.GONE);
                            }

                            // For example, page 3 of 3 sets pagesOver, while page 1 of 3 moves
                            // presentPage to 2 for the next scroll-triggered load.
                            if(searchResponse.getPage()==searchResponse.getTotalPages()){
                                pagesOver = true;
                            }else{
                                //update page to next only if there is more result pages
                                presentPage++;
                            }

                            if(progressDialog != null && progressDialog.isShowing()){
                                try {
                                    progressDialog.dismiss();
                                } catch (final RuntimeException e) {
                                    final StringWriter sw = new StringWriter();
                                    e.printStackTrace(new PrintWriter(sw));
                                }

                            }
                        }
                    }
                });
            }
        };
        thread.start();
    }

    @Override
    public void onResume(){
        super.onResume();
        isInForeground = true;
    }

    @Override
    public void onPause(){
        isInForeground = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, removing both the listener and the receiver.
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }

    @Override
    public void networkAvailable() {
        // The "products_remove_ads" flag defaults to false, so ads load unless it has been stored
        // as true.
        SharedPreferences sharedPreferences = getSharedPreferences("PRODUCTS", 0);
        if (!sharedPreferences.getBoolean("products_remove_ads", false)) {  //if ads have not already been removed
            //admob -- show ads on internet connected
            adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The banner becomes visible only after an ad has actually loaded.
                    adView.setVisibility(View.VISIBLE); //force to visible when ad is loaded
                }
            });
            adView.loadAd(adRequest);

            //prepare interstitial ad
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTITIAL_SEARCH)); //specify Id of ad unit.
            AdRequest adRequestInterstitial = new AdRequest.Builder().build();   //load an ad
            interstitialAd.loadAd(adRequestInterstitial);
            showInterstitial();//show at specific time intervals
        }

    }

    @Override
    public void networkUnavailable() {
        //no operation
    }
    /**
     * Every 55 seconds, posts a check to the main thread. The interstitial is shown only if the
     * activity is in the foreground and an ad has loaded. The thread ends at its first wake after
     * the activity is destroyed.
     */
    private void showInterstitial(){
        final Thread thread = new Thread() {
            @Override
            public void run() {
                while(!isDestroyed()) {
                    try {
                        Thread.sleep(55000);//after every 55 seconds...
                        handlerInterstitial.sendEmptyMessage(0);
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }

                    handlerInterstitial.post(new Runnable() {
                        @Override
                        public void run() {
                            // interstitialAd is read when the runnable runs, so the check uses the
                            // interstitial most recently created by networkAvailable.
                            if(isInForeground && interstitialAd!=null && interstitialAd.isLoaded()){
                                interstitialAd.show(); //show interstitial
                            }
                        }
                    });

                }
            }
        };

        thread.start();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search, menu);
        final MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchMenuItem.getActionView();

        // search_src_text is the EditText inside the AppCompat SearchView. It is looked up here so
        // its text colour, background, size and hint can be restyled.
        EditText theTextArea = (EditText)searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        theTextArea.setTextColor(ContextCompat.getColor(this, R.color.colorBlack));
        theTextArea.setBackgroundResource(R.drawable.search_edit_rounded);
        theTextArea.setTextSize(16);
        theTextArea.setHintTextColor(Color.GRAY);
        // Types other than "movie" and "tv" keep the SearchView's default hint.
        if(type.equalsIgnoreCase("movie")){
            theTextArea.setHint(getResources().getString(R.string.search_movies_online));
        }else if(type.equalsIgnoreCase("tv")){
            theTextArea.setHint(getResources().getString(R.string.search_tv_dramas_online));
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                // When offline, submitting only shows the network dialog; the current query and
                // results are left as they were.
                if (NetworkConnection.isNetworkConnected(SearchActivity.this)) {
                    query = s;
                    // Raised before the reset so that any page still in flight for the previous
                    // query is discarded by its callback.
                    searchCount++;
                    //clear previous search results & layout views
                    searchResults.clear();
                    searchResultsRecyclerView.removeAllViewsInLayout();
                    //reinitialize variables for loading
                    pagesOver = false;
                    presentPage = 1;
                    previousTotal = 0;
                    loading = true;

                    searchMenuItem.collapseActionView();
                    progressDialog = new ProgressDialog(SearchActivity.this, R.style.MyAlertDialogStyle);
                    progressDialog.setTitle(getResources().getString(R.string.Searching));
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getResources().getString(R.string.Looking_for) +": \""+query+"\"");
                    progressDialog.show();
                    search.setText(getResources().getString(R.string.Search)+": \""+ query +"\"");
                    search.setVisibility(View.VISIBLE);

                    loadSearchResults();
                } else {
                    networkError();
                }
                // Returning true marks the submit as handled, so SearchView does not run its
                // default submit action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // While the field is empty, the label shows the last submitted query, or empty
                // quotes if none; a null query is replaced by "". Both branches return false, so
                // SearchView still handles the change itself.
                if (TextUtils.isEmpty(query)) {
                    if(SearchActivity.this.query == null){
                        SearchActivity.this.query = "";
                    }
                    search.setText(getResources().getString(R.string.Search)+": \""+ SearchActivity.this.query+"\"");
                    return false;
                } else {
                    search.setText(getResources().getString(R.string.Search)+": \""+ query+"\"");
                    search.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow finishes this activity, and the call still falls through to super.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    private void networkError() {
        // Same dialog as in the adapters, but built on this activity, with an OK button that only
        // closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.Network_Error));
        builder.setMessage(getResources().getString(R.string.check_internet_connection));
        builder.setIcon(R.drawable.ic_baseline_error_outline_24);
        builder.setPositiveButton(R.string.alert_dialog_ok, null);
        builder.show();
    }
}
