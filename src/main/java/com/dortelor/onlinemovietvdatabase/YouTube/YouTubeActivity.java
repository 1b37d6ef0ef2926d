package com.dortelor.onlinemovietvdatabase.YouTube;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.ResourceId;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.Thumbnail;
import com.dortelor.onlinemovietvdatabase.NetworkConnection;
import com.dortelor.onlinemovietvdatabase.NetworkStateReceiver;
import com.dortelor.onlinemovietvdatabase.OnlineSettings;
import com.dortelor.onlinemovietvdatabase.R;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Searches YouTube for the title passed in the intent, lists the results and pages through them.
 * Four pages past the first can be reached.
 */
public class YouTubeActivity extends AppCompatActivity implements Runnable, View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener {

    private AdView adView;
    private NetworkStateReceiver networkStateReceiver;
    private String selectedTitle;
    private RecyclerView recyclerView;
    private YouTubeAdapter youtubeAdapter;
    private ProgressDialog progressDialog;
    private List<YouTubeVideoItem> searchResults;
    private Button buttonNextPage;
    private Button buttonPreviousPage;
    private String nextPageToken;
    private String previousPageToken;
    private int pageCounter = 0;
    private boolean nextPage = false;
    private boolean previousPage = false;
    private TextView message;
    private int errorFlag;
    private YouTube.Search.List query;
    private YouTube youtube;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        selectedTitle = getIntent().getStringExtra("selectedTitle");

        // Without a non-empty title nothing is set up: no views are looked up, no receiver is
        // registered and no search runs.
        if ((selectedTitle != null) && (!selectedTitle.equals(""))) {
            String title = getResources().getString(R.string.YouTube) + ": \"" + selectedTitle + "\"";
            setTitle(title);

            message = (TextView) findViewById(R.id.message);
            recyclerView = (RecyclerView) findViewById(R.id.youtube_recycler_view);

            buttonNextPage = (Button) findViewById(R.id.buttonNext);
            buttonPreviousPage = (Button) findViewById(R.id.buttonPrevious);
            buttonNextPage.setOnClickListener(this);
            buttonPreviousPage.setOnClickListener(this);


            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            networkStateReceiver = new NetworkStateReceiver();
            networkStateReceiver.addListener(this);
            // Registered here and unregistered in onDestroy; the two must stay paired.
            this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

            runYouTubeSearch();
        }
    }


    /**
     * Each call shows a new spinner and starts run() on a worker thread. The handler dismisses the
     * spinner when the result arrives.
     */
    public void runYouTubeSearch() {

        progressDialog = new ProgressDialog(YouTubeActivity.this, R.style.MyAlertDialogStyle);
        progressDialog.setTitle(getResources().getString(R.string.Search_YouTube));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getResources().getString(R.string.Finding_videos_for) + ": \"" + selectedTitle + "\"");
        progressDialog.show();

        Thread search = new Thread(this);
        search.start();
    }


    /**
     * Created on the main thread, so UI work here is allowed. Flag 1 means success, 0 no results,
     * -1 client setup failed, -2 the request failed.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Dismiss can throw if the window is gone. The exception is caught so the result below
            // is still shown.
            if (progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (RuntimeException e) {

                    //writes the complete stacktrace of the exception, and then move on
                    StringWriter errors = new StringWriter();
                    e.printStackTrace(new PrintWriter(errors));
                }
            }

            // A missing key reads as 0 and is shown as "no results".
            int flag = msg.getData().getInt("flag");

            if (flag == 0)
                message.setText(getResources().getString(R.string.No_results_found_for) + " " + selectedTitle);

            else if (flag == 1) {
                try {
                    message.setText("");
                    fillYoutubeVideos();
                    // The last page of a short result set has no next token.
                    buttonNextPage.setEnabled(pageCounter < 4 && nextPageToken != null);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    message.setText(getResources().getString(R.string.error_occured));
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    message.setText(getResources().getString(R.string.error_occured));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    message.setText(getResources().getString(R.string.error_occured));
                } catch (Exception e) {
                    e.printStackTrace();
                    message.setText(getResources().getString(R.string.error_occured));
                }
            } else if (flag == -1) {
                message.setText(getResources().getString(R.string.Youtube_Initialization_Error));
            } else if (flag == -2) {
                message.setText(getResources().getString(R.string.Server_side_error));
            }

        }
    };


    /**
     * Runs off the main thread and reports only through the handler. youTubeConnector returns only
     * 1 or -1, so a message is always posted.
     */
    @Override
    public void run() {

        Message message = new Message();
        Bundle bundle = new Bundle();


        // The client and query are rebuilt on every search, including page changes, so no page
        // token carries over unless set below.
        errorFlag = youTubeConnector();                    //connects to youtube database
        if (errorFlag == 1) {
            // Null means the request or parsing failed; an empty list means no videos matched.
            searchResults = search(selectedTitle);            //implements youtube search method
            if (searchResults == null) {
                bundle.putInt("flag", -2);      //server side error
            } else if (searchResults.isEmpty()) {
                bundle.putInt("flag", 0);       //no result found
            } else {
                bundle.putInt("flag", 1);       //successful search
            }
            message.setData(bundle);
            handler.sendMessage(message);
        } else if (errorFlag == -1) {
            bundle.putInt("flag", -1);      //youtube connection error
            message.setData(bundle);
            handler.sendMessage(message);
        }

    }


    // Connect to youtube database to get videoId

    private int youTubeConnector() {

        // Returns 1 once the client and query are built, and -1 on any failure in either step.
        try {

            //This object is used to make YouTube Data API requests. The last argument is required, but because we don’t need anything initialized when the HttpRequest is initialized, we override the interface and provide a no-op function.
            youtube = new YouTube.Builder(new NetHttpTransport(), new JacksonFactory(), new HttpRequestInitializer() {
                @Override
                public void initialize(HttpRequest request) {

                }
            }).setRootUrl(OnlineSettings.youtubeRoot()).setApplicationName(getResources().getString(R.string.app_name)).build();

        } catch (ExceptionInInitializerError e) {
            e.printStackTrace();
            return -1;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        // The "snippet" part supplies title, description and thumbnail. The field mask must keep
        // id/kind, which setItemsList filters on, and both page tokens, or paging stops working.
        try {

            /**
             * Define the API request for retrieving search results.
             * This object is used to make API request for search operation.
             */
            query = youtube.search().list("id,snippet");

            // youtube api key
            query.setKey("YOUR_YOUTUBE_API_KEY");

            // This code is to get only video and not get channel/ playlist etc.
            query.setType("video");

            /**
             * This method is to reduce amount of transmitted data.
             * You can specify here which fields of the response are actually required, and the server will return only those fields.
             */
            query.setFields("items(id/kind,id/videoId,snippet/title,snippet/description,snippet/thumbnails/high/url),nextPageToken,prevPageToken,pageInfo");

        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return 1;
    }


    // Input movie/tv name, then get up to 40 results of YouTube

    public List<YouTubeVideoItem> search(String name) {

        // Set the keyword
        query.setQ(name);


        // Set the number of results per page.
        query.setMaxResults((long) 40);


        // A pending page token is applied once and its flag cleared. With neither flag set the
        // first page is fetched.
        if (nextPage) {
            query.setPageToken(nextPageToken);
            nextPage = false;
        } else if (previousPage) {
            query.setPageToken(previousPageToken);
            previousPage = false;
        }

        try {

            //Send a request to the YouTube server, asking it to process the search API request and return the results.
            SearchListResponse searchResponse = query.execute();


            // Store the nextPageToken and previousPageToken so control can be passed later through other methods.
            nextPageToken = searchResponse.getNextPageToken();
            // These tokens are stored for the next button press; a fresh query is built each time.
            previousPageToken = searchResponse.getPrevPageToken();


            /**
             * The API response contains a list of resources that match the criteria specified by the search query.
             * The SearchResults which holds two fields, ResourceId and snippet.
             */
            List<SearchResult> searchResultList = searchResponse.getItems();


            // Return empty list if no results found
            List<YouTubeVideoItem> youTubeVideoList = new ArrayList<>();


            // A response with no items list gives an empty result, shown as "no results".
            if (searchResultList != null) {
                // Null from setItemsList passes through and is reported as a server-side error.
                youTubeVideoList = setItemsList(searchResultList.iterator());   //make a list of youtube video based on the search query
            }
            return youTubeVideoList;

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Builds the list of video items from the search results; returns null if a result cannot be read.
     */
    private List<YouTubeVideoItem> setItemsList(Iterator<SearchResult> iteratorSearchResults) {

        List<YouTubeVideoItem> videoItems = new ArrayList<>();

        while (iteratorSearchResults.hasNext()) {

            SearchResult singleVideo = iteratorSearchResults.next();
            ResourceId rId = singleVideo.getId();

            // Confirm that the result represents a video. Otherwise, the item will not contain necessary data to display each result properly.
            try {
                // A null id or kind throws here and makes the whole page null, not just this item.
                // Non-video kinds are skipped.
                if (rId.getKind().equals("youtube#video")) {
                    YouTubeVideoItem item = new YouTubeVideoItem();
                    // The high thumbnail is the only size the field mask requests.
                    Thumbnail thumbnail = singleVideo.getSnippet().getThumbnails().getHigh(); // using the high thumbnail

                    item.setId(singleVideo.getId().getVideoId());
                    item.setTitle(singleVideo.getSnippet().getTitle());
                    item.setDescription(singleVideo.getSnippet().getDescription());
                    item.setThumbnailURL(thumbnail.getUrl());
                    videoItems.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        return videoItems;
    }


    /**
     * A new adapter replaces the previous page's list outright.
     */
    private void fillYoutubeVideos() {

        youtubeAdapter = new YouTubeAdapter(this, searchResults);
        recyclerView.setAdapter(youtubeAdapter);
        youtubeAdapter.notifyDataSetChanged();

    }


    @Override
    public void onClick(View v) {

        if (v == buttonNextPage) {

            if (NetworkConnection.isNetworkConnected(this)) {
                // pageCounter 0 is the first page. Next is disabled on reaching 4, so with 40 per
                // page at most 5 × 40 = 200 results can be viewed.
                pageCounter++;
                if (pageCounter == 4) {
                    buttonNextPage.setEnabled(false);
                }
                if ((pageCounter > 0) && (pageCounter <= 4)) {
                    buttonPreviousPage.setEnabled(true);
                }
                nextPage = true;
                runYouTubeSearch();
            } else {
                Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_LONG).show();
            }

        } else if (v == buttonPreviousPage) {

            if (NetworkConnection.isNetworkConnected(this)) {
                // Previous is disabled once back on the first page (counter below 1).
                pageCounter--;
                if (pageCounter < 1) {
                    buttonPreviousPage.setEnabled(false);
                }
                if ((pageCounter > 0) && (pageCounter <= 4)) {
                    buttonNextPage.setEnabled(true);
                }
                previousPage = true;
                runYouTubeSearch();
            } else {
                Toast.makeText(this, getResources().getString(R.string.check_internet_connection), Toast.LENGTH_LONG).show();
            }
        }

    }


    // Get called after the user comes back to this page
    // It set the state of the buttons like if they were enables or disabled before user went to other page
    @Override
    public void onResume() {
        super.onResume();
        // Without a title no buttons were looked up.
        if (buttonNextPage == null) {
            return;
        }
        // Restores button state from the counter: 0 enables only next, 4 only previous, and 1 to 3
        // both. Next also needs a next page token once a page has loaded.
        if (pageCounter < 1) {
            buttonPreviousPage.setEnabled(false);
            buttonNextPage.setEnabled(searchResults == null || nextPageToken != null);
        } else if (pageCounter > 3) {
            buttonPreviousPage.setEnabled(true);
            buttonNextPage.setEnabled(false);
        } else if ((pageCounter > 0) && (pageCounter < 4)) {
            buttonPreviousPage.setEnabled(true);
            buttonNextPage.setEnabled(searchResults == null || nextPageToken != null);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        //Remove network BroadcastReceiver; without a title none was registered
        if (networkStateReceiver != null) {
            networkStateReceiver.removeListener(this);
            this.unregisterReceiver(networkStateReceiver);
        }

    }


    @Override
    public void networkAvailable() {

        // Ads load only if the stored purchase flag is unset. The view is made visible only after
        // an ad actually loads.
        SharedPreferences sp = getSharedPreferences("PRODUCTS", MODE_PRIVATE);
        boolean adFlag = sp.getBoolean("products_remove_ads", false);

        if (!adFlag) {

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
     * Losing the network leaves any loaded ad in place.
     */
    @Override
    public void networkUnavailable() {

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar Up arrow closes this screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


}
