/*
 * Shows the details screen for one movie, given its id, title and poster path in the starting
 * intent. onCreate wires the views and sizes the images from the screen width, then loadActivity
 * fetches the movie record on a background thread and posts the result to the main thread, where
 * the header, fact rows and overview are filled. Only after that succeeds are three more threads
 * started for videos, credits and similar movies. Each of those posts back through its own Handler
 * into a list that is already bound to a RecyclerView adapter. Network callbacks load a banner and
 * a delayed interstitial ad unless an ad-free purchase flag is set.
 */
package com.dortelor.onlinemovietvdatabase.TMDB.MovieDetails;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dortelor.onlinemovietvdatabase.ActivityAddToList;
import com.dortelor.onlinemovietvdatabase.NetworkStateReceiver;
import com.dortelor.onlinemovietvdatabase.OnlineSettings;
import com.dortelor.onlinemovietvdatabase.R;
import com.dortelor.onlinemovietvdatabase.YouTube.YouTubeActivity;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is both the screen controller and the network listener: the receiver calls
 * networkAvailable and networkUnavailable on this instance while it is registered, between
 * onCreate and onDestroy.
 */
public class ActivityMovieDetails extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Response codes of the four requests, written on the loader threads and read in the runnables
     * they post. Each stays 0 if its request fails before a response code is read, and the UI
     * treats 0 like any other non-200 code.
     */
    private int httpCode, httpCodeTrailers, httpCodeSimilarMovies, httpCodeCast;
    private Toolbar toolbar;
    private Button trailersButton;
    private Button addButton;
    private View horizontalLine1, horizontalLine2, horizontalLine3;
    private ImageView backdrop, poster;
    private TextView title, genre, trailers, cast, similarMovies, message;
    private TextView ratingTextView;
    private TextView release2, runTime2, language2, status2, budget2, revenue2;
    private TextView overviewHeading, overviewText;
    private LinearLayout ratingLayout;
    /**
     * movieId comes from the intent and keys every request; the four sizes are pixel dimensions
     * computed once in onCreate from the screen width.
     */
    private int movieId, backdropWidth, backdropHeight, posterWidth, posterHeight;
    private String movieTitle;
    private String moviePoster;
    /**
     * Becomes true only after the main record loads with HTTP 200; until then the trailers button
     * ignores taps.
     */
    private boolean done = false;
    /**
     * Collects the body of the main movie request line by line, with no separators, before it is
     * parsed as one JSON object.
     */
    private String jsonString = "";
    /**
     * Filled on the main loader thread, then read by the posted UI runnable and by the set* row
     * helpers.
     */
    private Movie movie;
    /**
     * The adapters are built around these same list instances, so posted runnables add to them in
     * place and call notifyDataSetChanged instead of replacing them.
     */
    private List<Trailer> trailersList;
    private RecyclerView trailerSRecyclerView;
    private TrailerAdapter trailerAdapter;
    private RecyclerView castsRecyclerView;
    private List<MovieCasts> casts;
    private MovieCastsAdapter castAdapter;
    /**
     * Parsed results handed from a loader thread to its posted runnable. A null here means parsing
     * stopped before the assignment, and the runnable returns early.
     */
    private TrailerResponse trailerResponse;
    private MovieCastsResponse castsResponse;
    private List<Movie> similarMoviesList;
    private RecyclerView similarMoviesRecyclerView;
    private SimilarMoviesAdapter similarMoviesAdapter;
    private MoviesResponse moviesResponse;
    /**
     * Registered in onCreate and unregistered in onDestroy; while registered it calls
     * networkAvailable and networkUnavailable.
     */
    private NetworkStateReceiver networkStateReceiver;
    private AdView adView;
    /**
     * Shown when Glide starts loading the image and hidden by the request listener on both success
     * and failure.
     */
    private AVLoadingIndicatorView posterProgressBar;
    private AVLoadingIndicatorView backdropProgressBar;
    private LinearLayout layoutRelease, layoutRunTime, layoutLanguage, layoutStatus, layoutBudget, layoutRevenue;
    /**
     * These handlers are created on the main thread so that loader threads can post UI work to it.
     * handlerActivity exists before loadActivity starts, and the other three are created just
     * before their loaders, which post to them when they finish.
     */
    private Handler handlerActivity;
    private Handler handlerTrailers;
    private Handler handlerSimilarMovies;
    private Handler handlerCasts;
    /**
     * Created anew on each networkAvailable call; showInterstitial shows it only if it has
     * finished loading by the time the delay ends.
     */
    private InterstitialAd interstitialAd;
    private Handler handlerInterstitial;
    /**
     * Maintained by onResume and onPause, so the delayed interstitial appears only while this
     * screen is visible.
     */
    private boolean isInForeground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_details);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow; onOptionsItemSelected handles its android.R.id.home press by
        // finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // -1 is the default when the caller passed no id, and it serves as the "no id" marker
        // checked below.
        movieId = intent.getIntExtra("id", -1);
        movieTitle = intent.getStringExtra("title");
        moviePoster = intent.getStringExtra("poster");

        // A missing id closes the screen.
        if (movieId == -1) {
            finish();
        }

        // The toolbar shows the title passed by the caller; the fetched title goes only into the
        // title view.
        setTitle(movieTitle);

        // An empty holder that the main loader fills field by field. It is created before the
        // thread starts, so the thread never sees it null.
        movie = new Movie();

        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Listens for connectivity broadcasts. This registration is paired with the unregister
        // call in onDestroy.
        this.registerReceiver(networkStateReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));

        message = (TextView) findViewById(R.id.message);

        // The backdrop spans the screen width at roughly 16:9. For example, a 1080 px wide screen
        // gives 1080 / 1.77 = 610.17, which the int cast truncates to 610 px.
        backdropWidth = getResources().getDisplayMetrics().widthPixels;
        backdropHeight = (int) (backdropWidth / 1.77);
        backdrop = (ImageView) findViewById(R.id.backdrop_image);
        backdrop.getLayoutParams().height = backdropHeight;
        backdropProgressBar = (AVLoadingIndicatorView) findViewById(R.id.backdrop_progress);
        // Both progress bars start hidden and appear only once the image requests begin in the
        // posted runnable.
        backdropProgressBar.setVisibility(View.GONE);

        title = (TextView) findViewById(R.id.title);
        genre = (TextView) findViewById(R.id.genre);

        trailersButton = (Button) findViewById(R.id.trailers);
        trailersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Ignored until the details load has succeeded. The YouTube screen receives only
                // the title from the intent, not the parsed trailer list.
                if (done) {
                    Intent intent = new Intent(ActivityMovieDetails.this, YouTubeActivity.class);
                    intent.putExtra("selectedTitle", movieTitle);
                    startActivity(intent);
                }
            }
        });

        ratingLayout = (LinearLayout) findViewById(R.id.layout_rating);
        ratingTextView = (TextView) findViewById(R.id.rating_movie);

        release2 = (TextView) findViewById(R.id.release2);
        runTime2 = (TextView) findViewById(R.id.runtime2);
        language2 = (TextView) findViewById(R.id.language2);
        status2 = (TextView) findViewById(R.id.status2);
        budget2 = (TextView) findViewById(R.id.budget2);
        revenue2 = (TextView) findViewById(R.id.revenue2);

        layoutRelease = (LinearLayout) findViewById(R.id.layout_release);
        layoutRunTime = (LinearLayout) findViewById(R.id.layout_runtime);
        layoutLanguage = (LinearLayout) findViewById(R.id.layout_language);
        layoutStatus = (LinearLayout) findViewById(R.id.layout_status);
        layoutBudget = (LinearLayout) findViewById(R.id.layout_budget);
        layoutRevenue = (LinearLayout) findViewById(R.id.layout_revenue);

        // The poster is 40% of the screen width at a 3:4 ratio. On a 1080 px screen it is 1080 *
        // 0.4 = 432 px wide and 432 / 0.75 = 576 px tall.
        posterWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.4);
        posterHeight = (int) (posterWidth / 0.75);
        poster = (ImageView) findViewById(R.id.poster_image);
        poster.getLayoutParams().width = posterWidth;
        poster.getLayoutParams().height = posterHeight;
        posterProgressBar = (AVLoadingIndicatorView) findViewById(R.id.poster_progress);
        posterProgressBar.setVisibility(View.GONE);

        addButton = (Button) findViewById(R.id.addMovieButton);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes the id, title and poster path from the intent, plus the fixed media type
                // "movie", to the add-to-list screen. This works even before the details have
                // loaded.
                Intent intent = new Intent(ActivityMovieDetails.this, ActivityAddToList.class);
                intent.putExtra("id", movieId);
                intent.putExtra("title", movieTitle);
                intent.putExtra("media", "movie");
                intent.putExtra("poster", moviePoster);
                startActivity(intent);
            }
        });

        overviewHeading = (TextView) findViewById(R.id.overviewHeading);
        overviewText = (TextView) findViewById(R.id.overviewDetails);

        horizontalLine1 = findViewById(R.id.horizontal_line_1);
        trailers = (TextView) findViewById(R.id.trailer);
        trailerSRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_trailers);

        // Makes the trailer row settle with one item centered after each scroll.
        SnapHelper snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(trailerSRecyclerView);

        // The adapter is given this exact list; setTrailersList later appends to it.
        trailersList = new ArrayList<>();
        trailerAdapter = new TrailerAdapter(ActivityMovieDetails.this, trailersList);
        trailerSRecyclerView.setAdapter(trailerAdapter);
        trailerSRecyclerView.setLayoutManager(new LinearLayoutManager(ActivityMovieDetails.this, LinearLayoutManager.HORIZONTAL, false));

        horizontalLine2 = findViewById(R.id.horizontal_line_2);
        cast = (TextView) findViewById(R.id.cast);
        castsRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_cast);

        casts = new ArrayList<>();
        castAdapter = new MovieCastsAdapter(ActivityMovieDetails.this, casts);
        castsRecyclerView.setAdapter(castAdapter);
        castsRecyclerView.setLayoutManager(new LinearLayoutManager(ActivityMovieDetails.this, LinearLayoutManager.HORIZONTAL, false));

        horizontalLine3 = findViewById(R.id.horizontal_line_3);
        similarMovies = (TextView) findViewById(R.id.similar);
        similarMoviesRecyclerView = (RecyclerView) findViewById(R.id.recycler_view_similar);

        similarMoviesList = new ArrayList<>();
        similarMoviesAdapter = new SimilarMoviesAdapter(ActivityMovieDetails.this, similarMoviesList);
        similarMoviesRecyclerView.setAdapter(similarMoviesAdapter);
        similarMoviesRecyclerView.setLayoutManager(new LinearLayoutManager(ActivityMovieDetails.this, LinearLayoutManager.HORIZONTAL, false));

        // Handler() binds to the looper of the thread that creates it, here the main thread.
        // Runnables posted from the loader threads therefore run where views may be touched.
        handlerActivity = new Handler();
        handlerInterstitial = new Handler();
        // Starts the main request. The trailer, cast and similar requests start only from its
        // success branch.
        loadActivity();
    }

    /**
     * Called by NetworkStateReceiver when connectivity is present. Every call requests a new
     * banner and a new interstitial, and starts another delayed show, unless the purchase flag is
     * set.
     */
    @Override
    public void networkAvailable() {

        // The "products_remove_ads" flag in the PRODUCTS preferences defaults to false; when it is
        // true, no ad on this screen is requested.
        boolean productAdFree = getSharedPreferences("PRODUCTS", MODE_PRIVATE).getBoolean("products_remove_ads", false);
        if (!productAdFree) {

            adView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            // The banner view becomes visible only after an ad has actually loaded.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                }
            });
            adView.loadAd(adRequest);

            // Loading starts here. showInterstitial waits before checking whether the load has
            // finished.
            interstitialAd = new InterstitialAd(ActivityMovieDetails.this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTITIAL_MOVIE_DETAILS));
            AdRequest interstitialRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);
            showInterstitial();
        }
    }

    /**
     * Losing connectivity does nothing here; a banner already shown is not hidden.
     */
    @Override
    public void networkUnavailable() {
    }

    /**
     * Fetches the movie record on a new thread, copies its fields into movie, then posts to
     * handlerActivity to fill the screen. Only the posted runnable decides between success and
     * failure, by checking httpCode. An exception before the response code is read leaves httpCode
     * at 0, so the error message is shown.
     */
    private void loadActivity() {

        new Thread() {
            public void run() {

                URL url;
                HttpURLConnection connection;
                try {

                    // The URL is the base from OnlineSettings followed by movie/{id} and the query
                    // string; for example, id 550 requests movie/550.
                    String movie_url = OnlineSettings.tmdbApi() + "movie/" + movieId + "?api_key=YOUR_TMDB_API_KEY";
                    url = new URL(movie_url);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.connect();

                    // Only a 200 response is read. Any other code skips parsing but still reaches
                    // the post below, which then shows the error message.
                    httpCode = connection.getResponseCode();
                    if (httpCode == 200) {
                        InputStream inputStream = connection.getInputStream();
                        Scanner scanner = new Scanner(inputStream);
                        // nextLine drops line breaks. JSON needs none between tokens, so the
                        // joined text parses the same.
                        while (scanner.hasNext()) {
                            jsonString = jsonString + scanner.nextLine();
                        }

                        JSONObject jsonObject = new JSONObject(jsonString);

                        // Defaults used when a field is absent or has the wrong type: budget stays
                        // null, id and revenue -1, runtime and voteAverage 0, video false, and the
                        // strings empty.
                        String backdropPath = "";
                        Long budget = null;
                        int id = -1;
                        String originalLanguage = "";
                        String originalTitle = "";
                        String overview = "";
                        String posterPath = "";
                        String releaseDate = "";
                        long revenue = -1;
                        int runtime = 0;
                        String status = "";
                        String title = "";
                        boolean video = false;
                        double voteAverage = 0;

                        // Each field is read in its own try, so one missing or mistyped field
                        // keeps its default without stopping the others.
                        try {
                            backdropPath = jsonObject.getString("backdrop_path");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            budget = jsonObject.getLong("budget");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            id = jsonObject.getInt("id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            originalLanguage = jsonObject.getString("original_language");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            originalTitle = jsonObject.getString("original_title");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            overview = jsonObject.getString("overview");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            posterPath = jsonObject.getString("poster_path");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            releaseDate = jsonObject.getString("release_date");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            revenue = jsonObject.getLong("revenue");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            runtime = jsonObject.getInt("runtime");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            status = jsonObject.getString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            title = jsonObject.getString("title");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            video = jsonObject.getBoolean("video");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            voteAverage = jsonObject.getDouble("vote_average");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // A missing genres array leaves the list empty. Inside the loop, however,
                        // an entry without id or name throws to the outer catch. None of the
                        // setters below then run, and movie keeps its constructor values.
                        List<Genre> genres = new ArrayList<>();
                        JSONArray jsonArrayGenres = null;
                        try {
                            jsonArrayGenres = jsonObject.getJSONArray("genres");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (jsonArrayGenres != null) {
                            for (int i = 0; i < jsonArrayGenres.length(); i++) {
                                JSONObject jsonGenres = (JSONObject) jsonArrayGenres.get(i);
                                Genre genre = new Genre();
                                genre.setId(jsonGenres.getInt("id"));
                                genre.setGenreName(jsonGenres.getString("name"));
                                genres.add(genre);
                            }
                        }

                        // The setters run only after every field has been parsed, and the UI
                        // runnable is posted after this block, so it reads the full set from this
                        // response.
                        movie.setBackdropPath(backdropPath);
                        movie.setBudget(budget);
                        movie.setId(id);
                        movie.setOriginalLanguage(originalLanguage);
                        movie.setOriginalTitle(originalTitle);
                        movie.setOverview(overview);
                        movie.setPosterPath(posterPath);
                        movie.setReleaseDate(releaseDate);
                        movie.setRevenue(revenue);
                        movie.setRunTime(runtime);
                        movie.setStatus(status);
                        movie.setTitle(title);
                        movie.setVideo(video);
                        movie.setVoteAverage(voteAverage);
                        movie.setGenres(genres);
                    }
                    connection.disconnect();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Posted whether or not the request succeeded, so the screen always ends with
                // either the details or the error message.
                handlerActivity.post(new Runnable() {
                    public void run() {

                        if (httpCode == 200) {

                            // Progress bars appear now, and each listener hides its own bar when
                            // its image load ends, whatever the outcome.
                            backdropProgressBar.setVisibility(View.VISIBLE);
                            posterProgressBar.setVisibility(View.VISIBLE);

                            // Using the application context ties the request to the application
                            // rather than to this activity's lifecycle. The URL is the image base,
                            // the w1280 size segment and the stored backdrop path.
                            Glide.with(getApplicationContext())
                                    .asBitmap()
                                    .load(OnlineSettings.tmdbImage() + "w1280/" + movie.getBackdropPath())
                                    .centerCrop()
                                    .error(R.drawable.error_image)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .listener(new RequestListener<Bitmap>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                            backdropProgressBar.setVisibility(View.GONE);
                                            // Returning false lets Glide go on and place the error
                                            // drawable in the view.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                            backdropProgressBar.setVisibility(View.GONE);
                                            // Returning false lets Glide put the bitmap into the
                                            // view itself.
                                            return false;
                                        }

                                    })
                                    .into(backdrop);
                            backdrop.setVisibility(View.VISIBLE);

                            // The poster uses the same w1280 size segment and the same listener
                            // pattern as the backdrop.
                            Glide.with(getApplicationContext())
                                    .asBitmap()
                                    .load(OnlineSettings.tmdbImage() + "w1280/" + movie.getPosterPath())
                                    .centerCrop()
                                    .error(R.drawable.error_image)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .listener(new RequestListener<Bitmap>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                            posterProgressBar.setVisibility(View.GONE);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                            posterProgressBar.setVisibility(View.GONE);
                                            return false;
                                        }

                                    })
                                    .into(poster);
                            poster.setVisibility(View.VISIBLE);

                            // The title falls back from the fetched title to the original title,
                            // then to the title from the intent. A blank or whitespace-only value
                            // counts as missing. Both buttons become visible in every branch.
                            if (movie.getTitle() != null && !movie.getTitle().trim().isEmpty()) {
                                title.setText(movie.getTitle());
                                title.setVisibility(View.VISIBLE);
                                trailersButton.setVisibility(View.VISIBLE);
                                addButton.setVisibility(View.VISIBLE);
                            } else if (movie.getOriginalTitle() != null && !movie.getOriginalTitle().trim().isEmpty()) {
                                title.setText(movie.getOriginalTitle());
                                title.setVisibility(View.VISIBLE);
                                trailersButton.setVisibility(View.VISIBLE);
                                addButton.setVisibility(View.VISIBLE);
                            } else {
                                title.setText(movieTitle);
                                title.setVisibility(View.VISIBLE);
                                trailersButton.setVisibility(View.VISIBLE);
                                addButton.setVisibility(View.VISIBLE);
                            }

                            // Each row helper catches its own exceptions, so a failure in one row
                            // doesn't stop the other rows or the list loaders below.
                            setGenres();

                            // A zero average counts as unrated and shows "na". Otherwise one
                            // decimal is shown in the default locale; for example, 7.46 becomes
                            // "7.5".
                            if (movie.getVoteAverage() != null && movie.getVoteAverage() != 0.0) {
                                ratingTextView.setText(String.format("%.1f", movie.getVoteAverage()));
                            } else {
                                ratingTextView.setText("na");
                            }
                            ratingLayout.setVisibility(View.VISIBLE);

                            setReleaseDate();
                            setRunTime();
                            setLanguage();
                            setStatus();
                            setBudget();
                            setRevenue();

                            // The overview heading and text stay hidden when the text is null or
                            // blank.
                            if (movie.getOverview() != null && !movie.getOverview().trim().isEmpty()) {
                                overviewText.setText(movie.getOverview());
                                overviewHeading.setVisibility(View.VISIBLE);
                                overviewText.setVisibility(View.VISIBLE);
                            }

                            // Each Handler is created here on the main thread before its loader
                            // starts, because the loader thread posts to that field when it
                            // finishes.
                            handlerTrailers = new Handler();
                            setTrailersList(movieId);

                            handlerCasts = new Handler();
                            setCasts(movieId);

                            handlerSimilarMovies = new Handler();
                            setSimilarMovies(movieId);

                            // Set last, after all three loaders have been started; from here on
                            // the trailers button responds.
                            done = true;
                        } else {
                            // On a non-200 or failed request only the error message appears, and
                            // the three lists are never requested.
                            message.setText(getResources().getString(R.string.error_occured));
                            message.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Joins genre names with ", " into one line; for example, Action and Drama give "Action,
     * Drama". The last-index check keeps the separator off the end. An empty list still makes the
     * genre view visible with empty text; only a null list keeps it hidden.
     */
    private void setGenres() {

        try {
            String genreNames = "";
            List<Genre> genres = movie.getGenres();
            if (genres != null) {
                for (int i = 0; i < genres.size(); i++) {
                    if (genres.get(i) != null) {
                        if (i == genres.size() - 1) {
                            genreNames = genreNames.concat(genres.get(i).getGenreName());
                        } else {
                            genreNames = genreNames.concat(genres.get(i).getGenreName() + ", ");
                        }
                    }
                }
                genre.setText(genreNames);
                genre.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows just the year: "2019-07-26" parses with yyyy-MM-dd and is reformatted with yyyy as
     * "2019". A blank date, or one that throws while parsing, shows "-" instead. The row becomes
     * visible in every branch.
     */
    private void setReleaseDate() {

        try {

            String releaseText = "";
            String releaseDateText = movie.getReleaseDate();
            if (releaseDateText != null && !releaseDateText.trim().isEmpty()) {
                // SimpleDateFormat parses leniently by default, so an out-of-range month such as
                // "2019-13-01" rolls over to the next year instead of failing, giving "2020".
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy");
                Date date;
                try {
                    date = sdf.parse(releaseDateText);
                    releaseText = sdf2.format(date);
                    release2.setText(releaseText);
                    layoutRelease.setVisibility(View.VISIBLE);
                } catch (ParseException e) {
                    e.printStackTrace();
                    releaseText = releaseText + "-";
                    release2.setText(releaseText);
                    layoutRelease.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    releaseText = releaseText + "-";
                    release2.setText(releaseText);
                    layoutRelease.setVisibility(View.VISIBLE);
                }
            } else {
                releaseText = releaseText + "-";
                release2.setText(releaseText);
                layoutRelease.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats a minute count. Below 60 it shows, for example, "45 min(s)". Otherwise it shows
     * hours and the remainder: 135 gives 135 / 60 = 2 and 135 % 60 = 15, so "2 hr 15 min". Zero
     * (the parse default) or null shows "-".
     */
    private void setRunTime() {

        try {

            String runTimeText = "";
            Integer runtime = movie.getRunTime();
            if (runtime != null && runtime != 0) {
                if (runtime < 60) {
                    runTimeText = runTimeText + runtime + " min(s)";
                } else {
                    runTimeText = runTimeText + (runtime / 60) + " hr " + (runtime % 60) + " min";
                }
            } else {
                runTimeText = runTimeText + "-";
            }
            runTime2.setText(runTimeText);
            layoutRunTime.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the original language code exactly as received, with no mapping to a display name. An
     * empty code still makes a visible, blank row.
     */
    private void setLanguage() {

        try {
            String originalLanguage = movie.getOriginalLanguage();
            language2.setText(originalLanguage);
            layoutLanguage.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the status text as received; the row becomes visible once setText has run without
     * throwing.
     */
    private void setStatus() {
        try {
            String status = movie.getStatus();
            status2.setText(status);
            layoutStatus.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the budget as a plain number with no currency or digit grouping, for example 63000000.
     * If budget is null, unboxing it for Long.toString throws, the catch runs, and the budget row
     * stays hidden.
     */
    private void setBudget() {
        try {
            String budgetText = "";
            Long budget = movie.getBudget();
            budgetText = budgetText + Long.toString(budget);
            budget2.setText(budgetText);
            layoutBudget.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same plain number format as the budget; the row becomes visible once the text is
     * set.
     */
    private void setRevenue() {
        try {
            String revenueText = "";
            long revenue = movie.getRevenue();
            revenueText = revenueText + Long.toString(revenue);
            revenue2.setText(revenueText);
            layoutRevenue.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the movie's videos on a new thread, parses every entry into trailerResponse, then
     * posts to handlerTrailers, where only YouTube trailers are kept. The caller must create
     * handlerTrailers before calling, because this thread posts to it once the request ends.
     */
    private void setTrailersList(final int movieId) {

        new Thread() {
            public void run() {

                URL url;
                HttpURLConnection connection;
                try {

                    String trailersListUrl = OnlineSettings.tmdbApi() + "movie/" + movieId + "/videos?api_key=YOUR_TMDB_API_KEY";

                    url = new URL(trailersListUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.connect();

                    httpCodeTrailers = connection.getResponseCode();
                    if (httpCodeTrailers == 200) {

                        InputStream inputStream = connection.getInputStream();
                        Scanner scanner = new Scanner(inputStream);
                        // Local buffer: the other loader threads run at the same time
                        String response = "";
                        while (scanner.hasNext()) {
                            response = response + scanner.nextLine();
                        }

                        JSONObject jsonObject = new JSONObject(response);
                        // A body without a results array throws before trailerResponse is
                        // assigned, and the posted runnable then returns at its null check.
                        JSONArray jsonArray = jsonObject.getJSONArray("results");
                        trailerResponse = new TrailerResponse();
                        List<Trailer> trailers = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject json = (JSONObject) jsonArray.get(i);
                            Trailer trailer = new Trailer();

                            String id = "";
                            String key = "";
                            String title = "";
                            String site = "";
                            String type = "";

                            // A missing field leaves an empty string in that entry. An empty site
                            // or type then fails the filter in the runnable, and the entry is
                            // dropped.
                            try {
                                id = json.getString("id");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            try {
                                key = json.getString("key");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            try {
                                title = json.getString("name");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            try {
                                site = json.getString("site");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            try {
                                type = json.getString("type");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            trailer.setId(id);
                            trailer.setKey(key);
                            trailer.setTitle(title);
                            trailer.setSite(site);
                            trailer.setType(type);
                            trailers.add(trailer);
                        }
                        trailerResponse.setTrailers(trailers);
                    }
                    connection.disconnect();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Always posted; it changes the screen only for a 200 response with a parsed list.
                handlerTrailers.post(new Runnable() {
                    public void run() {
                        if (httpCodeTrailers == 200) {

                            if (trailerResponse == null)
                                return;

                            if (trailerResponse.getTrailers() == null)
                                return;

                            for (Trailer trailer : trailerResponse.getTrailers()) {

                                if (trailer != null) {
                                    // An entry is kept only if its site equals the YouTube string
                                    // resource and its type is exactly "Trailer"; every other host
                                    // or type is dropped.
                                    if (trailer.getSite() != null && trailer.getSite().equals(getResources().getString(R.string.YouTube))) {
                                        if (trailer.getType() != null && trailer.getType().equals("Trailer")) {
                                            trailersList.add(trailer);
                                        }
                                    }
                                }

                            }

                            // The heading and divider appear only if at least one trailer passed
                            // the filter.
                            if (!trailersList.isEmpty()) {
                                horizontalLine1.setVisibility(View.VISIBLE);
                                trailers.setVisibility(View.VISIBLE);
                            }

                            // The adapter holds trailersList itself, so notifying it is enough to
                            // show the added items.
                            trailerAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Follows the same pattern as the trailer loader. It reads the cast array of the credits
     * response into castsResponse and posts to handlerCasts, where entries with a non-null name
     * are appended to casts.
     */
    private void setCasts(final int movieId) {

        new Thread() {
            public void run() {

                URL url;
                HttpURLConnection connection;
                try {

                    String castsListUrl = OnlineSettings.tmdbApi() + "movie/" + movieId + "/credits?api_key=YOUR_TMDB_API_KEY";

                    url = new URL(castsListUrl);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.connect();

                    httpCodeCast = connection.getResponseCode();
                    if (httpCodeCast == 200) {

                        InputStream inputStream = connection.getInputStream();
                        Scanner scanner = new Scanner(inputStream);
                        String response = "";
                        while (scanner.hasNext()) {
                            response = response + scanner.nextLine();
                        }

                        JSONObject jsonObject = new JSONObject(response);
                        // Only the cast array is read. A body without it throws before
                        // castsResponse is assigned, and the posted runnable then returns at its
                        // null check.
                        JSONArray jsonArray = jsonObject.getJSONArray("cast");
                        castsResponse = new MovieCastsResponse();
                        List<MovieCasts> castsList = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject json = (JSONObject) jsonArray.get(i);
                            MovieCasts movieCasts = new MovieCasts();

                            String profilePath = "";
                            String name = "";
                            String character = "";

                            // A missing profile path, name or character leaves an empty string.
                            // Because the name default is empty rather than null, the name check
                            // in the runnable keeps such entries.
                            try {
                                profilePath = json.getString("profile_path");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            try {
                                name = json.getString("name");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            try {
                                character = json.getString("character");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            movieCasts.setProfilePath(profilePath);
                            movieCasts.setName(name);
                            movieCasts.setCharacter(character);
                            castsList.add(movieCasts);
                        }
                        castsResponse.setCasts(castsList);
                    }
                    connection.disconnect();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Always posted; the screen changes only when the code was 200 and the list was
                // parsed.
                handlerCasts.post(new Runnable() {
                    public void run() {
                        if (httpCodeCast == 200) {

                            if (castsResponse == null)
                                return;

                            if (castsResponse.getCasts() == null)
                                return;

                            for (MovieCasts movieCast : castsResponse.getCasts()) {

                                if (movieCast != null) {
                                    if (movieCast.getName() != null) {
                                        casts.add(movieCast);
                                    }
                                }
                            }

                            // The heading and divider appear only when at least one cast entry was
                            // added.
                            if (!casts.isEmpty()) {
                                horizontalLine2.setVisibility(View.VISIBLE);
                                cast.setVisibility(View.VISIBLE);
                            }

                            castAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Fetches the similar-movies page on a new thread into moviesResponse, then posts to
     * handlerSimilarMovies, which keeps only movies with both a title and a poster path. Unlike
     * the other loaders, it reads the body before checking the code. For an error status,
     * getInputStream throws, the catch runs, and the posted runnable does nothing because the code
     * isn't 200.
     */
    private void setSimilarMovies(final int movieId) {

        new Thread() {
            public void run() {

                URL url;
                HttpURLConnection connection;
                try {

                    String movie_url = OnlineSettings.tmdbApi() + "movie/" + movieId + "/similar?api_key=YOUR_TMDB_API_KEY";
                    url = new URL(movie_url);
                    connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("GET");
                    connection.connect();

                    httpCodeSimilarMovies = connection.getResponseCode();

                    InputStream inputStream = connection.getInputStream();
                    Scanner scanner = new Scanner(inputStream);
                    String response = "";
                    while (scanner.hasNext()) {
                        response = response + scanner.nextLine();
                    }
                    connection.disconnect();

                    JSONObject jsonObject = new JSONObject(response);
                    moviesResponse = new MoviesResponse();
                    // page, total_pages and total_results are required. A missing one throws to
                    // the outer catch before any result is parsed or set.
                    moviesResponse.setPage(jsonObject.getInt("page"));
                    moviesResponse.setTotalPages(jsonObject.getInt("total_pages"));
                    moviesResponse.setTotalResults(jsonObject.getInt("total_results"));
                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    List<Movie> movies = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = (JSONObject) jsonArray.get(i);
                        // This local movie shadows the field, so each result gets its own instance
                        // and the screen's movie is left untouched.
                        Movie movie = new Movie();

                        String posterPath = "";
                        String title = "";
                        int id = -1;
                        String originalTitle = "";

                        try {
                            // A JSON null or missing path is kept as null, so the filter below
                            // drops the movie.
                            posterPath = json.isNull("poster_path") ? null : json.getString("poster_path");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            title = json.getString("title");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            id = json.getInt("id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        try {
                            originalTitle = json.getString("original_title");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        movie.setPosterPath(posterPath);
                        movie.setTitle(title);
                        movie.setId(id);
                        movie.setOriginalTitle(originalTitle);
                        movies.add(movie);
                    }
                    moviesResponse.setResults(movies);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                handlerSimilarMovies.post(new Runnable() {
                    public void run() {
                        if (httpCodeSimilarMovies == 200) {

                            if (moviesResponse == null)
                                return;

                            if (moviesResponse.getResults() == null)
                                return;

                            for (Movie movie : moviesResponse.getResults()) {
                                if (movie != null) {
                                    // The title is never null here because its default is the
                                    // empty string, so in practice the poster path decides which
                                    // movies are kept.
                                    if (movie.getTitle() != null && movie.getPosterPath() != null) {
                                        similarMoviesList.add(movie);
                                    }
                                }
                            }

                            // The heading and divider appear only when at least one similar movie
                            // passed the filter.
                            if (!similarMoviesList.isEmpty()) {
                                horizontalLine3.setVisibility(View.VISIBLE);
                                similarMovies.setVisibility(View.VISIBLE);
                            }

                            similarMoviesAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the screen as visible for the delayed interstitial check.
        isInForeground = true;
    }

    @Override
    public void onPause() {
        // Cleared on pause, so a delayed interstitial that comes due while another screen is on
        // top is skipped.
        isInForeground = false;
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without inflating anything gives an empty options menu, so the toolbar
        // shows only the up arrow.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow finishes this screen, which returns to whatever is below it in the task;
        // other items go to the default handling.
        if (id == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the listener and receiver registration made in onCreate. unregisterReceiver
        // throws for a receiver that isn't registered, so it must stay paired with that single
        // registration.
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }

    /**
     * Waits 55 seconds on a new thread, then posts to the main thread to show the interstitial if
     * the screen is in the foreground and the ad has loaded. If the ad hasn't loaded by then,
     * nothing is shown and nothing retries. An interrupted sleep lands in the catch, and the check
     * is then posted at once.
     */
    private void showInterstitial() {
        new Thread() {
            public void run() {
                try {
                    sleep(55 * 1000);
                    handlerInterstitial.sendEmptyMessage(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                handlerInterstitial.post(new Runnable() {
                    @Override
                    public void run() {
                        // This check runs on the main thread, where onResume and onPause update
                        // the flag, so it reflects the screen's state at the moment of showing.
                        if (isInForeground) {
                            if (interstitialAd != null && interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                        }
                    }
                });
            }
        }.start();
    }
}
