/*
 * Shows the detail screen for one TV show. onCreate sizes and wires the views, then loadActivity
 * fetches the show's record on a worker thread, fills the shared tv object and posts back to the
 * main thread to render it. Only when that render finds a 200 response does it start three more
 * worker threads, for trailers, cast and similar shows. Each of these parses into its own response
 * field and then adds a filtered selection to the list its RecyclerView adapter already holds.
 * Values the workers write into fields, such as HTTP codes and parsed responses, are read by the
 * Runnables they post afterwards. A connectivity receiver, registered in onCreate and removed in
 * onDestroy, triggers banner and delayed interstitial ads unless a stored purchase flag turns them
 * off.
 */
package com.dortelor.onlinemovietvdatabase.TMDB.TVDetails;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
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
import com.dortelor.onlinemovietvdatabase.TMDB.MovieDetails.Genre;
import com.dortelor.onlinemovietvdatabase.TMDB.MovieDetails.Trailer;
import com.dortelor.onlinemovietvdatabase.TMDB.MovieDetails.TrailerAdapter;
import com.dortelor.onlinemovietvdatabase.TMDB.MovieDetails.TrailerResponse;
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
 * Implements the network listener so the NetworkStateReceiver registered in onCreate can call
 * networkAvailable and networkUnavailable. Ads are requested only from the networkAvailable
 * callback.
 */
public class ActivityTVDetails extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener
{
    /**
     * Show id from the launching Intent's "id" extra, with -1 meaning the extra was absent. It is
     * used to build every request URL and is passed on to ActivityAddToList.
     */
    private int tvId;
    /**
     * tvTitle and tvPoster come from the Intent and are forwarded unchanged to ActivityAddToList,
     * and tvTitle is also the toolbar title and the last title fallback. jsonString collects the
     * body of the details response line by line, so it must start empty; a second loadActivity
     * call would append to the previous body.
     */
    private String tvPoster, tvTitle, jsonString = "";
    /**
     * Created empty in onCreate before loadActivity starts, so the worker always has an object to
     * fill and the posted Runnable never reads null.
     */
    private TV tv = null;
    /**
     * Every Handler here is created on the main thread: the first two in onCreate, the other three
     * inside the details Runnable. Work posted through them therefore runs where views may be
     * touched. Each list handler must exist before its worker is started, because the worker posts
     * through it when it finishes.
     */
    private Handler handlerActivity, handlerInterstitial, handlerTrailers, handlerSimilarTVShows, handlerCasts;
    /**
     * The HTTP code fields stay 0 until a worker receives a response, so a failed connection reads
     * as "not OK" in the posted Runnable. The width and height fields hold the pixel sizes
     * computed from the screen width in onCreate.
     */
    private int httpCode, posterWidth, posterHeight, backdropWidth, backdropHeight, httpCodeTrailers, httpCodeSimilarTVShows, httpCodeCast;
    private AVLoadingIndicatorView backdropProgressBar, posterProgressBar;
    private NetworkStateReceiver networkStateReceiver;
    private InterstitialAd interstitialAd;
    /**
     * done becomes true only after the details have rendered and gates the trailers button.
     * isInForeground follows onResume/onPause and decides whether the delayed interstitial may
     * show.
     */
    private boolean done = false, isInForeground;

    // UI
    private Toolbar toolbar;
    /**
     * Labels ending in 2 hold the values of the detail rows. The matching row LinearLayouts below
     * are what each setter makes visible.
     */
    private TextView message, titleText, genreText, ratingTextView, firstAirDateText2, lastAirDateText2, languageText2, statusText2, seasonsText2, episodesText2, overviewHeading, overviewText, trailers, castText, similarTvText;
    private ImageView backdrop, poster;
    private Button trailersButton, addButton;
    private LinearLayout ratingLayout, layoutFirst, layoutLast, layoutLanguage, layoutStatus, layoutSeasons, layoutEpisodes;
    private View horizontalLine1, horizontalLine2, horizontalLine3;
    /**
     * Horizontal carousels. Their adapters keep references to the lists below, so results are
     * added to those same lists and announced with notifyDataSetChanged instead of replacing the
     * lists.
     */
    private RecyclerView trailersRecyclerView, similarTvRecyclerView, castRecyclerView;

    /**
     * The trailer adapter reads trailersList. Only the main-thread Runnable in setTrailersList
     * adds to that list, while trailerResponse holds the raw parsed videos and stays null until a
     * 200 response is parsed.
     */
    private TrailerAdapter trailerAdapter;
    private List<Trailer> trailersList;
    private TrailerResponse trailerResponse;

    /**
     * The cast carousel uses the same pattern: tvCastsResponse is written by the credits worker,
     * and casts is the adapter's list, filled on the main thread.
     */
    private TVCastsAdapter castAdapter;
    private List<TVCasts> casts;
    private TVCastsResponse tvCastsResponse;

    /**
     * The similar-shows carousel uses the same pattern again, with tvResponse also carrying the
     * page and total counts of the response.
     */
    private SimilarTVAdapter similarTvAdapter;
    private List<TV> similarTvShows;
    private TVResponse tvResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_details);

        // TOOL BAR
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the Up arrow in the toolbar. Its android.R.id.home click is handled in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // VARIABLES
        Intent intent = getIntent();
        // -1 is the value returned when the Intent carries no "id" int extra.
        tvId = intent.getIntExtra("id", -1);
        tvTitle = intent.getStringExtra("title");
        tvPoster = intent.getStringExtra("poster");

        // Without a valid id there is no show to request, so the activity asks to close.
        if (tvId == -1)
        {
            finish();
        }
        setTitle(tvTitle);
        tv = new TV();

        // BROADCAST RECEIVER
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // CONNECTIVITY_ACTION broadcasts go to the receiver, which calls back into this activity
        // through the listener methods. onDestroy undoes both the listener and the registration.
        registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // UI
        message = findViewById(R.id.message);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        backdropWidth = displayMetrics.widthPixels;
        // Keeps the backdrop at about 16:9 of the full screen width. For example, a 1080 px wide
        // screen gives 1080 / 1.77 = 610.17, which the cast truncates to 610 px. Setting the
        // height on the layout params before any load fixes the view's size while the image
        // downloads.
        backdropHeight = (int) (backdropWidth / 1.77);
        backdrop = findViewById(R.id.image_view_backdrop);
        backdrop.getLayoutParams().height = backdropHeight;
        backdropProgressBar = findViewById(R.id.progress_bar_backdrop);
        // Both progress bars stay hidden until the details Runnable starts the image loads.
        backdropProgressBar.setVisibility(View.GONE);

        titleText = findViewById(R.id.title);
        genreText = findViewById(R.id.genre);
        trailersButton = findViewById(R.id.trailers);
        trailersButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Clicks are ignored until the details Runnable sets done. YouTubeActivity
                // receives the Intent's title under "selectedTitle", not the show id.
                if (done)
                {
                    Intent intenTrailersButton = new Intent(ActivityTVDetails.this, YouTubeActivity.class);
                    intenTrailersButton.putExtra("selectedTitle", tvTitle);
                    startActivity(intenTrailersButton);
                }
            }
        });
        ratingLayout = findViewById(R.id.layout_rating);
        ratingTextView = findViewById(R.id.rating_tv_drama);

        firstAirDateText2 = findViewById(R.id.first_air_date2);
        lastAirDateText2 = findViewById(R.id.last_air_date2);

        languageText2 = findViewById(R.id.language2);
        statusText2 = findViewById(R.id.status2);

        seasonsText2 = findViewById(R.id.seasons2);
        episodesText2 = findViewById(R.id.episodes2);

        layoutFirst = findViewById(R.id.layout_first);
        layoutLast = findViewById(R.id.layout_last);
        layoutLanguage = findViewById(R.id.layout_language);
        layoutStatus = findViewById(R.id.layout_status);
        layoutSeasons = findViewById(R.id.layout_seasons);
        layoutEpisodes = findViewById(R.id.layout_episodes);


        // The poster takes 40% of the screen width at a 3:4 ratio. On a 1080 px screen the width
        // is 432 px and the height is 432 / 0.75 = 576 px.
        posterWidth = (int) (displayMetrics.widthPixels * 0.4);
        posterHeight = (int) (posterWidth / 0.75);
        poster = findViewById(R.id.image_view_poster);
        poster.getLayoutParams().width = posterWidth;
        poster.getLayoutParams().height = posterHeight;

        posterProgressBar = findViewById(R.id.progress_bar_poster);
        posterProgressBar.setVisibility(View.GONE);

        addButton = findViewById(R.id.addDramaButton);
        addButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Sends the launch values (Intent id, title and poster) plus the fixed media type
                // "tv". Because only fields set in onCreate are read, this button does not depend
                // on loadActivity having finished.
                Intent intent = new Intent(ActivityTVDetails.this, ActivityAddToList.class);
                intent.putExtra("id", tvId);
                intent.putExtra("title", tvTitle);
                intent.putExtra("media", "tv");
                intent.putExtra("poster", tvPoster);
                startActivity(intent);
            }
        });
        overviewHeading = findViewById(R.id.overviewHeading);
        overviewText = findViewById(R.id.overviewDetails);
        horizontalLine1 = findViewById(R.id.view_horizontal_line_1);
        trailers = findViewById(R.id.trailer);

        trailersRecyclerView = findViewById(R.id.recycler_view_trailers);
        // The snap helper makes the trailer carousel settle on one item after a fling. The cast
        // and similar carousels have no snap helper.
        LinearSnapHelper snapHelperTrailers = new LinearSnapHelper();
        snapHelperTrailers.attachToRecyclerView(trailersRecyclerView);
        trailersList = new ArrayList<>();
        // The adapter and trailersList share one ArrayList instance, which setTrailersList appends
        // to before calling notifyDataSetChanged.
        trailerAdapter = new TrailerAdapter(this, trailersList);
        trailersRecyclerView.setAdapter(trailerAdapter);
        trailersRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        horizontalLine2 = findViewById(R.id.view_horizontal_line_2);

        castText = findViewById(R.id.cast);
        castRecyclerView = findViewById(R.id.recycler_view_cast);
        casts = new ArrayList<>();
        castAdapter = new TVCastsAdapter(this, casts);
        castRecyclerView.setAdapter(castAdapter);
        castRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        horizontalLine3 = findViewById(R.id.view_horizontal_line_3);

        similarTvText = findViewById(R.id.similar);
        similarTvRecyclerView = findViewById(R.id.recycler_view_similar);
        similarTvShows = new ArrayList<>();
        similarTvAdapter = new SimilarTVAdapter(this, similarTvShows);
        similarTvRecyclerView.setAdapter(similarTvAdapter);
        similarTvRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


        handlerActivity = new Handler();
        handlerInterstitial = new Handler();

        // Started last, after every view is looked up, because the Runnable it posts touches these
        // views.
        loadActivity();
    }

    private void loadActivity()
    {
        // Android forbids network I/O on the main thread, so the request and parsing run on a
        // plain Thread. All view work is posted back through handlerActivity.
        Thread thread = new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    // Builds the details URL from the base returned by OnlineSettings.tmdbApi()
                    // followed by "tv/", the id and the key query.
                    String tvDetailsAddress = OnlineSettings.tmdbApi() + "tv/" + tvId + "?api_key=YOUR_TMDB_API_KEY";

                    URL url = new URL(tvDetailsAddress);

                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.connect();
                    // Only a 200 response is read. Any other code skips parsing, and the posted
                    // Runnable then shows the error message.
                    httpCode = httpURLConnection.getResponseCode();

                    if (httpCode == HttpURLConnection.HTTP_OK)
                    {
                        InputStream inputStream = httpURLConnection.getInputStream();
                        Scanner scanner = new Scanner(inputStream);
                        // Each nextLine is appended to the jsonString field without a separator.
                        // This does not change the meaning of the JSON, since line breaks between
                        // tokens are only whitespace.
                        while (scanner.hasNext())
                        {
                            jsonString += scanner.nextLine();
                        }


                        // A malformed body throws JSONException to the outer catch, so none of the
                        // values below reach tv.
                        JSONObject mainObject = new JSONObject(jsonString);

                        // GENRE
                        JSONArray jsonArrayGenre = null;
                        List<Genre> genreList = new ArrayList<>();
                        // Each optional field is read in its own try. A missing key only logs the
                        // exception and keeps that field's default instead of losing the whole
                        // record.
                        try
                        {
                            jsonArrayGenre = mainObject.getJSONArray("genres");
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                        if (jsonArrayGenre != null)
                        {
                            // Every genre entry must carry both "id" and "name". A missing one
                            // throws past this loop to the outer catch, and then nothing parsed
                            // here is copied into tv.
                            for (int i = 0; i < jsonArrayGenre.length(); i++)
                            {
                                JSONObject object = (JSONObject) jsonArrayGenre.get(i);
                                Genre tvGenre = new Genre();
                                tvGenre.setId(object.getInt("id"));
                                tvGenre.setGenreName(object.getString("name"));

                                genreList.add(tvGenre);
                            }
                        }

                        // OTHER DETAILS
                        String backdropPath = "";
                        try
                        {
                            backdropPath = mainObject.getString("backdrop_path");
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }


                        String firstAirDate = "";
                        try
                        {
                            firstAirDate = mainObject.getString("first_air_date");
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                        // The id parsed here is stored in tv, but the follow-up requests use tvId
                        // from the Intent instead.
                        int id = -1;
                        try
                        {
                            id = mainObject.getInt("id");
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                        String lastAirDate = "";
                        try
                        {
                            lastAirDate = mainObject.getString("last_air_date");
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                        String title = "";
                        try
                        {
                            title = mainObject.getString("name");
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                        int numberOfEpisodes = -1;
                        try
                        {
                            numberOfEpisodes = mainObject.getInt("number_of_episodes");
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                        int numberOfSeasons = -1;
                        try
                        {
                            numberOfSeasons = mainObject.getInt("number_of_seasons");
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                        String originalLanguage = "";
                        try
                        {
                            originalLanguage = mainObject.getString("original_language");
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                        String originalName = "";
                        try
                        {
                            originalName = mainObject.getString("original_name");
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                        String overview = "";
                        try
                        {
                            overview = mainObject.getString("overview");
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                        String posterPath = "";
                        try
                        {
                            posterPath = mainObject.getString("poster_path");
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                        String status = "";
                        try
                        {
                            status = mainObject.getString("status");
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                        String type = "";
                        try
                        {
                            type = mainObject.getString("type");
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                        // Keeping 0.0 when vote_average is missing makes the rating display "na".
                        double voteAverage = 0.0;
                        try
                        {
                            voteAverage = mainObject.getDouble("vote_average");
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }


                        // move data to TV
                        tv.setGenres(genreList);
                        tv.setBackdropPath(backdropPath);
                        tv.setFirstAirDate(firstAirDate);
                        tv.setId(id);
                        tv.setLastAirDate(lastAirDate);
                        tv.setTitle(title);
                        tv.setNumberOfEpisodes(numberOfEpisodes);
                        tv.setNumberOfSeasons(numberOfSeasons);
                        tv.setOriginalLanguage(originalLanguage);
                        tv.setOriginalName(originalName);
                        tv.setOverview(overview);
                        tv.setPosterPath(posterPath);
                        tv.setStatus(status);
                        tv.setType(type);
                        tv.setVoteAverage(voteAverage);
                    }
                    httpURLConnection.disconnect();
                } catch (MalformedURLException e)
                {
                    e.printStackTrace();
                } catch (IOException e)
                {
                    e.printStackTrace();
                } catch (JSONException e)
                {
                    e.printStackTrace();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Posted on every path, including after exceptions, because the httpCode check
                // inside decides between the error message and the full render.
                handlerActivity.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // httpCode is still 0 when the connection itself failed. For example, with
                        // no network, 0 is not 200, so the error text is shown here.
                        if (httpCode != HttpURLConnection.HTTP_OK)
                        {
                            // problem
                            message.setText(getResources().getString(R.string.error_occured));
                            message.setVisibility(View.VISIBLE);
                        } else
                        {
                            // Both bars are shown now. Each is hidden again by its own Glide
                            // listener, on success or failure. The URL is the
                            // OnlineSettings.tmdbImage() base, the "w1280/" size segment and the
                            // stored path, and DiskCacheStrategy.ALL keeps both the downloaded
                            // data and the decoded result on disk.
                            backdropProgressBar.setVisibility(View.VISIBLE);
                            posterProgressBar.setVisibility(View.VISIBLE);

                            // LOAD IMAGES
                            Glide.with(getApplicationContext())
                                    .asBitmap()
                                    .load(OnlineSettings.tmdbImage() + "w1280/" + tv.getBackdropPath()).centerCrop()
                                    .error(R.drawable.error_image)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .listener(new RequestListener<Bitmap>()
                                    {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource)
                                        {
                                            backdropProgressBar.setVisibility(View.GONE);
                                            // Returning false lets Glide carry on and place the
                                            // error_image drawable into the view. The listener
                                            // only hides the bar.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource)
                                        {
                                            backdropProgressBar.setVisibility(View.GONE);
                                            return false;
                                        }
                                    })
                                    .into(backdrop);
                            // Made visible at once, before the bitmap arrives, so the progress bar
                            // shows over the reserved space.
                            backdrop.setVisibility(View.VISIBLE);

                            // The poster request mirrors the backdrop one: same image base, w1280
                            // size, centre crop, error drawable and cache policy, with its own
                            // progress bar.
                            Glide.with(getApplicationContext())
                                    .asBitmap()
                                    .load(OnlineSettings.tmdbImage() + "w1280/" + tv.getPosterPath()).centerCrop()
                                    .error(R.drawable.error_image)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .listener(new RequestListener<Bitmap>()
                                    {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource)
                                        {
                                            posterProgressBar.setVisibility(View.GONE);
                                            // Returning false keeps Glide's normal handling, which
                                            // shows error_image on failure.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource)
                                        {
                                            posterProgressBar.setVisibility(View.GONE);
                                            return false;
                                        }
                                    })
                                    .into(poster);
                            poster.setVisibility(View.VISIBLE);

                            // TITLE
                            if (tv.getTitle() != null && !tv.getTitle().equalsIgnoreCase(""))
                            {
                                // The fetched name is used first, then original_name, then the
                                // Intent's title. Each of the three branches also reveals the
                                // trailers and add buttons, so they appear whenever the details
                                // loaded.
                                titleText.setText(tv.getTitle());
                                titleText.setVisibility(View.VISIBLE);
                                trailersButton.setVisibility(View.VISIBLE);
                                addButton.setVisibility(View.VISIBLE);
                            } else if (tv.getOriginalName() != null && !tv.getOriginalName().equalsIgnoreCase(""))
                            {
                                titleText.setText(tv.getOriginalName());
                                titleText.setVisibility(View.VISIBLE);
                                trailersButton.setVisibility(View.VISIBLE);
                                addButton.setVisibility(View.VISIBLE);
                            } else
                            {
                                titleText.setText(tvTitle);
                                titleText.setVisibility(View.VISIBLE);
                                trailersButton.setVisibility(View.VISIBLE);
                                addButton.setVisibility(View.VISIBLE);
                            }

                            // GENRE

                            setGenres();


                            // RATING
                            if (tv.getVoteAverage() != null && tv.getVoteAverage() != 0.0)
                            {
                                // Formats with one decimal in the default locale. For example, 8
                                // becomes "8.0" and 7.4 becomes "7.4", while a decimal-comma
                                // locale gives "7,4". A value of 0.0, which is also the parse
                                // default, shows "na".
                                ratingTextView.setText(String.format("%.1f", tv.getVoteAverage()));
                            } else
                            {
                                ratingTextView.setText("na");
                            }
                            ratingLayout.setVisibility(View.VISIBLE);

                            // Each row setter catches its own exceptions, so one bad value does
                            // not stop the rows after it from being filled.
                            setFirstAirDate();
                            setLastAirDate();
                            setLanguage();
                            setStatus();
                            setSeasons();
                            setEpisodes();


                            // The overview and its heading stay hidden when the text is null,
                            // empty or whitespace only.
                            if (tv.getOverview() != null && !tv.getOverview().trim().isEmpty())
                            {
                                overviewText.setText(tv.getOverview());
                                overviewHeading.setVisibility(View.VISIBLE);
                                overviewText.setVisibility(View.VISIBLE);
                            }


                            // Each handler is created here on the main thread just before its
                            // worker starts, since that worker posts its result through it.
                            handlerTrailers = new Handler();
                            setTrailersList(tvId);

                            handlerCasts = new Handler();
                            setCasts(tvId);

                            handlerSimilarTVShows = new Handler();
                            setSimilarTVShows(tvId);

                            // Set last, after all views are filled and the list requests have
                            // started. This means the trailers button only works once a 200
                            // response has rendered.
                            done = true;
                        }
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * Joins genre names with ", " and no separator after the last one, so [Drama, Crime] gives
     * "Drama, Crime". A null list leaves the text view untouched, and an empty list shows an empty
     * text. Null entries are skipped.
     */
    private void setGenres()
    {
        try
        {
            String genreString = "";
            List<Genre> genreList = tv.getGenres();

            if (genreList != null)
            {
                for (int i = 0; i < genreList.size(); i++)
                {
                    if (genreList.get(i) != null)
                    {
                        if (i == genreList.size() - 1)
                        {
                            genreString = genreString.concat(genreList.get(i).getGenreName());
                        } else
                        {
                            genreString = genreString.concat(genreList.get(i).getGenreName() + ", ");
                        }

                    }
                }
                genreText.setText(genreString);
                genreText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Converts the "yyyy-MM-dd" air date to "MMM d, yyyy" in the default locale, so "2019-04-14"
     * becomes "Apr 14, 2019" with English month names. Null, blank or unparsable values show "-",
     * and the row is made visible in every branch.
     */
    private void setFirstAirDate()
    {
        try
        {
            String premiereDateString = tv.getFirstAirDate();
            if (premiereDateString != null && !premiereDateString.trim().isEmpty())
            {
                SimpleDateFormat formatterInput = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat formatterOutput = new SimpleDateFormat("MMM d, yyyy");

                try
                {
                    Date releasedDate = formatterInput.parse(premiereDateString);
                    String date = formatterOutput.format(releasedDate);
                    firstAirDateText2.setText(date);
                    layoutFirst.setVisibility(View.VISIBLE);
                } catch (ParseException e)
                {
                    e.printStackTrace();
                    firstAirDateText2.setText("-");
                    layoutFirst.setVisibility(View.VISIBLE);
                } catch (Exception e)
                {
                    e.printStackTrace();
                    firstAirDateText2.setText("-");
                    layoutFirst.setVisibility(View.VISIBLE);
                }
            } else
            {
                firstAirDateText2.setText("-");
                layoutFirst.setVisibility(View.VISIBLE);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Applies the same conversion to last_air_date. A show with no last date, or one that cannot
     * be parsed, shows "-", and the row is revealed either way.
     */
    private void setLastAirDate()
    {
        try
        {
            String lastAirDateString = tv.getLastAirDate();
            if (lastAirDateString != null && !lastAirDateString.trim().isEmpty())
            {
                SimpleDateFormat formatterInput = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat formatterOutput = new SimpleDateFormat("MMM d, yyyy");

                try
                {
                    Date releasedDate = formatterInput.parse(lastAirDateString);

                    String date = formatterOutput.format(releasedDate);

                    lastAirDateText2.setText(date);
                    layoutLast.setVisibility(View.VISIBLE);
                } catch (ParseException e)
                {
                    e.printStackTrace();
                    lastAirDateText2.setText("-");
                    layoutLast.setVisibility(View.VISIBLE);
                } catch (Exception e)
                {
                    e.printStackTrace();
                    lastAirDateText2.setText("-");
                    layoutLast.setVisibility(View.VISIBLE);
                }
            } else
            {
                lastAirDateText2.setText("-");
                layoutLast.setVisibility(View.VISIBLE);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shows the original_language value exactly as received, with no mapping to a language name.
     */
    private void setLanguage()
    {
        try
        {
            String language = tv.getOriginalLanguage();
            languageText2.setText(language);
            layoutLanguage.setVisibility(View.VISIBLE);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shows the status string exactly as the response sent it.
     */
    private void setStatus()
    {
        try
        {
            String status = tv.getStatus();
            statusText2.setText(status);
            layoutStatus.setVisibility(View.VISIBLE);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shows the season count as a decimal string, so -1 (the default when number_of_seasons was
     * missing) is displayed as "-1". If reading or setting fails, the row is not revealed and the
     * stored count is reset to 0.
     */
    private void setSeasons()
    {
        try
        {
            int numberOfSeasons = tv.getNumberOfSeasons();
            seasonsText2.setText(String.valueOf(numberOfSeasons));
            layoutSeasons.setVisibility(View.VISIBLE);
        } catch (Exception e)
        {
            e.printStackTrace();
            tv.setNumberOfSeasons(0);
        }
    }

    /**
     * Follows the same rules as setSeasons for the episode count: -1 is shown as "-1", and a
     * failure leaves the row hidden and resets the stored count to 0.
     */
    private void setEpisodes()
    {
        try
        {
            int episodes = tv.getNumberOfEpisodes();
            episodesText2.setText(String.valueOf(episodes));
            layoutEpisodes.setVisibility(View.VISIBLE);
        } catch (Exception e)
        {
            e.printStackTrace();
            tv.setNumberOfEpisodes(0);
        }
    }

    /**
     * Fetches the videos for the show on a worker thread and parses every entry of "results" into
     * trailerResponse. It then posts to handlerTrailers, where only YouTube trailers are added to
     * the carousel. The tvId parameter hides the field of the same name but holds the same value
     * at its one call site.
     */
    private void setTrailersList(int tvId)
    {
        Thread thread = new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    String tvTrailersAddress = OnlineSettings.tmdbApi() + "tv/" + tvId + "/videos?api_key=YOUR_TMDB_API_KEY";

                    URL url = new URL(tvTrailersAddress);

                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.connect();
                    // Stored in a field so the Runnable posted below, which runs on the main
                    // thread, can check it.
                    httpCodeTrailers = httpURLConnection.getResponseCode();

                    if (httpCodeTrailers == HttpURLConnection.HTTP_OK)
                    {
                        InputStream inputStream = httpURLConnection.getInputStream();
                        Scanner scanner = new Scanner(inputStream);
                        // A local buffer, unlike the details request, which appends to the
                        // jsonString field.
                        String jsonString = "";
                        while (scanner.hasNext())
                        {
                            jsonString += scanner.nextLine();
                        }

                        JSONObject mainObjectJson = new JSONObject(jsonString);
                        // If "results" is absent, JSONException goes to the outer catch before
                        // trailerResponse is created. The field then stays null and the Runnable
                        // returns early.
                        JSONArray jsonArray = mainObjectJson.getJSONArray("results");

                        trailerResponse = new TrailerResponse();

                        // responses
                        List<Trailer> mTrailers = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject object = (JSONObject) jsonArray.get(i);
                            Trailer trailer = new Trailer();

                            // Per-field tries keep a trailer even when keys are missing, giving
                            // those keys "". A missing type becomes "", which the "Trailer" check
                            // below rejects.
                            String id = "";
                            try
                            {
                                id = object.getString("id");
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }

                            String key = "";
                            try
                            {
                                key = object.getString("key");
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }

                            String title = "";
                            try
                            {
                                title = object.getString("name");
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }

                            String site = "";
                            try
                            {
                                site = object.getString("site");
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }

                            String type = "";
                            try
                            {
                                type = object.getString("type");
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }

                            trailer.setId(id);
                            trailer.setKey(key);
                            trailer.setTitle(title);
                            trailer.setSite(site);
                            trailer.setType(type);

                            mTrailers.add(trailer);
                        }

                        trailerResponse.setTrailers(mTrailers);
                    }
                    httpURLConnection.disconnect();
                } catch (MalformedURLException e)
                {
                    e.printStackTrace();
                } catch (IOException e)
                {
                    e.printStackTrace();
                } catch (JSONException e)
                {
                    e.printStackTrace();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Posted whether or not the request worked. The code check inside decides whether
                // anything is shown.
                handlerTrailers.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (httpCodeTrailers != HttpURLConnection.HTTP_OK)
                        {
                            // dont show anything
                        } else
                        {
                            // Still null when the request failed before the response object was
                            // created.
                            if (trailerResponse == null)
                            {
                                return;
                            }

                            if (trailerResponse.getTrailers() == null)
                            {
                                return;
                            }

                            for (Trailer temp : trailerResponse.getTrailers())
                            {
                                if (temp != null)
                                {
                                    // Keeps an entry only if its site equals the R.string.YouTube
                                    // text and its type is exactly "Trailer". Both comparisons are
                                    // case-sensitive, and other sites or types are dropped.
                                    if (temp.getSite() != null && temp.getSite().equals(getResources().getString(R.string.YouTube)))
                                    {
                                        if (temp.getType() != null && temp.getType().equals("Trailer"))
                                        {
                                            trailersList.add(temp);
                                        }
                                    }
                                }
                            }

                            // The section heading and its divider appear only when at least one
                            // trailer passed the filter. notifyDataSetChanged runs either way.
                            if (!trailersList.isEmpty())
                            {
                                horizontalLine1.setVisibility(View.VISIBLE);
                                trailers.setVisibility(View.VISIBLE);
                            }
                            trailerAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * Fetches the credits for the show and turns each "cast" entry into a TVCasts holding profile
     * path, name and character. On the main thread it then keeps entries with a non-null name and
     * reveals the cast section if any remain.
     */
    private void setCasts(int tvId)
    {
        Thread thread = new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    String tvCastsAddress = OnlineSettings.tmdbApi() + "tv/" + tvId + "/credits?api_key=YOUR_TMDB_API_KEY";

                    URL url = new URL(tvCastsAddress);

                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.connect();
                    // Read later by the posted Runnable on the main thread. It stays 0 if the
                    // connection fails.
                    httpCodeCast = httpURLConnection.getResponseCode();

                    if (httpCodeCast == HttpURLConnection.HTTP_OK)
                    {
                        InputStream inputStream = httpURLConnection.getInputStream();
                        Scanner scanner = new Scanner(inputStream);
                        String jsonString = "";
                        while (scanner.hasNext())
                        {
                            jsonString += scanner.nextLine();
                        }

                        JSONObject mainObjectJson = new JSONObject(jsonString);
                        // Only the "cast" array is read. If it is missing, tvCastsResponse is
                        // never assigned by this call and the Runnable returns early.
                        JSONArray jsonArray = mainObjectJson.getJSONArray("cast");

                        tvCastsResponse = new TVCastsResponse();

                        // responses
                        List<TVCasts> mCasts = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject object = (JSONObject) jsonArray.get(i);
                            // This local casts is a single TVCasts and hides the casts list field
                            // only inside this loop. The Runnable below refers to the field.
                            TVCasts casts = new TVCasts();

                            String profilePath = "";
                            try
                            {
                                profilePath = object.getString("profile_path");
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }

                            String name = "";
                            try
                            {
                                name = object.getString("name");
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }

                            String character = "";
                            try
                            {
                                character = object.getString("character");
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }

                            casts.setProfilePath(profilePath);
                            casts.setName(name);
                            casts.setCharacter(character);

                            mCasts.add(casts);
                        }

                        tvCastsResponse.setCasts(mCasts);
                    }
                    httpURLConnection.disconnect();
                } catch (MalformedURLException e)
                {
                    e.printStackTrace();
                } catch (IOException e)
                {
                    e.printStackTrace();
                } catch (JSONException e)
                {
                    e.printStackTrace();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Posted on every path. The main-thread check decides whether the list is updated.
                handlerCasts.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (httpCodeCast != HttpURLConnection.HTTP_OK)
                        {
                            // dont show anything
                        } else
                        {
                            if (tvCastsResponse == null)
                            {
                                return;
                            }

                            if (tvCastsResponse.getCasts() == null)
                            {
                                return;
                            }

                            for (TVCasts temp : tvCastsResponse.getCasts())
                            {
                                if (temp != null)
                                {
                                    if (temp.getName() != null)
                                    {
                                        casts.add(temp);
                                    }
                                }
                            }

                            // The heading and horizontalLine2 appear only if at least one cast
                            // member was added. The adapter is notified either way.
                            if (!casts.isEmpty())
                            {
                                horizontalLine2.setVisibility(View.VISIBLE);
                                castText.setVisibility(View.VISIBLE);
                            }
                            castAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * Fetches similar shows for this id and reads the paging counts plus each result's poster
     * path, name, id and original name. On the main thread it keeps only shows that have both a
     * title and a poster path. No page parameter is sent, and the stored page and totals are not
     * used for further requests here.
     */
    private void setSimilarTVShows(int tvId)
    {
        Thread thread = new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    String tvSimilarAddress = OnlineSettings.tmdbApi() + "tv/" + tvId + "/similar?api_key=YOUR_TMDB_API_KEY";

                    URL url = new URL(tvSimilarAddress);

                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.connect();
                    // Stored in a field for the posted Runnable. It stays 0 if no response was
                    // received.
                    httpCodeSimilarTVShows = httpURLConnection.getResponseCode();

                    if (httpCodeSimilarTVShows == HttpURLConnection.HTTP_OK)
                    {
                        InputStream inputStream = httpURLConnection.getInputStream();
                        Scanner scanner = new java.util.Scanner(inputStream);
                        String jsonString = "";
                        while (scanner.hasNext())
                        {
                            jsonString += scanner.nextLine();
                        }

                        JSONObject mainObjectJson = new JSONObject(jsonString);

                        tvResponse = new TVResponse();
                        // page, total_pages and total_results are read without individual tries.
                        // If any is missing, JSONException reaches the outer catch before
                        // setResults is called.
                        int pageNumber = mainObjectJson.getInt("page");
                        tvResponse.setPage(pageNumber);
                        tvResponse.setTotalPages(mainObjectJson.getInt("total_pages"));
                        tvResponse.setTotalResults(mainObjectJson.getInt("total_results"));
                        JSONArray jsonArray = mainObjectJson.getJSONArray("results");

                        // responses
                        List<TV> mTvShows = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++)
                        {
                            JSONObject object = (JSONObject) jsonArray.get(i);

                            // This local tv hides the field that holds the main show, and each
                            // similar show gets its own object.
                            TV tv = new TV();

                            String posterPath = "";
                            try
                            {
                                // A JSON null or missing path is kept as null, so the filter
                                // below drops the show.
                                posterPath = object.isNull("poster_path") ? null : object.getString("poster_path");
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }

                            String title = "";
                            try
                            {
                                title = object.getString("name");
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }

                            int id = -1;
                            try
                            {
                                id = object.getInt("id");
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }

                            String originalName = "";
                            try
                            {
                                originalName = object.getString("original_name");
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }

                            tv.setPosterPath(posterPath);
                            tv.setTitle(title);
                            tv.setId(id);
                            tv.setOriginalName(originalName);

                            mTvShows.add(tv);
                        }

                        tvResponse.setResults(mTvShows);
                    }
                    httpURLConnection.disconnect();
                } catch (MalformedURLException e)
                {
                    e.printStackTrace();
                } catch (IOException e)
                {
                    e.printStackTrace();
                } catch (JSONException e)
                {
                    e.printStackTrace();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Posted on every path. The main-thread Runnable decides from the HTTP code and
                // the parsed response whether anything is added.
                handlerSimilarTVShows.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (httpCodeSimilarTVShows != HttpURLConnection.HTTP_OK)
                        {
                            // dont show anything
                        } else
                        {
                            if (tvResponse == null)
                            {
                                return;
                            }

                            if (tvResponse.getResults() == null)
                            {
                                return;
                            }

                            for (TV temp : tvResponse.getResults())
                            {
                                if (temp != null)
                                {
                                    if (temp.getTitle() != null)
                                    {
                                        // A null poster path, which is how a JSON null or missing
                                        // path is kept, drops the show. The carousel therefore
                                        // lists only items with a poster.
                                        if (temp.getPosterPath() != null)
                                        {
                                            similarTvShows.add(temp);
                                        }
                                    }
                                }
                            }

                            // horizontalLine3 and the heading appear only if at least one show
                            // passed both checks.
                            if (!similarTvShows.isEmpty())
                            {
                                horizontalLine3.setVisibility(View.VISIBLE);
                                similarTvText.setVisibility(View.VISIBLE);
                            }

                            similarTvAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        thread.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning true with nothing inflated gives an empty options menu. Only the Up button is
        // handled.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // android.R.id.home is the toolbar's Up arrow enabled in onCreate. finish closes this
        // screen, and the item is still passed to super.
        if (id == android.R.id.home)
        {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Read by the delayed interstitial Runnable, so the ad shows only while this screen is in
        // the foreground.
        isInForeground = true;
    }

    @Override
    public void onPause()
    {
        // Cleared before super.onPause, so an interstitial check that runs after this point sees
        // the screen as hidden.
        isInForeground = false;
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with addListener and registerReceiver in onCreate. The receiver therefore stays
        // registered for the activity's whole life, not only while it is visible.
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }

    /**
     * Called by the receiver when connectivity is available. Unless "products_remove_ads" in the
     * "PRODUCTS" preferences is true (false when absent), it loads a banner that becomes visible
     * only in onAdLoaded. It then creates and loads a new interstitial and starts its delayed
     * show. Each call replaces interstitialAd and starts another timer thread.
     */
    @Override
    public void networkAvailable()
    {
        // PRODUCTS SETTINGS
        SharedPreferences myPrefs = getSharedPreferences("PRODUCTS", MODE_PRIVATE);
        boolean removeAds = myPrefs.getBoolean("products_remove_ads", false);

        if (!removeAds)
        {
            // BANNER ADS
            final AdView adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.setAdListener(new AdListener()
            {
                @Override
                public void onAdLoaded()
                {
                    // The banner stays hidden until an ad has actually loaded.
                    adView.setVisibility(View.VISIBLE);
                }
            });
            adView.loadAd(adRequest);

            // INTERSTITIAL

            interstitialAd = new InterstitialAd(this);
            // The unit id comes from the INTERSTITIAL_TV_DETAILS string resource.
            interstitialAd.setAdUnitId(getResources().getString(R.string.INTERSTITIAL_TV_DETAILS));

            AdRequest interstitialAdRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialAdRequest);

            // Loading is asynchronous, and the show check runs about 55 seconds later, giving the
            // request time to finish.
            showInterstitial();
        }
    }

    /**
     * Nothing happens when connectivity is lost. Views and running loads are left as they are.
     */
    @Override
    public void networkUnavailable()
    {

    }

    /**
     * Sleeps 55000 ms, which is 55 s, on a worker thread. It then posts a main-thread check that
     * shows the interstitial only if the activity is in the foreground and the ad has finished
     * loading. If the sleep throws, the exception is logged and the check is posted at once.
     */
    private void showInterstitial()
    {
        Thread thread = new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    Thread.sleep(55000);
                    handlerInterstitial.sendEmptyMessage(0);
                } catch (Exception e)
                {
                    e.printStackTrace();
                }

                handlerInterstitial.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // isInForeground is set on the main thread by onResume/onPause and read
                        // here on the main thread too, so the check sees the current state.
                        if (isInForeground)
                        {
                            if (interstitialAd != null)
                            {
                                // isLoaded is false while the request is still running or after it
                                // failed, and in that case nothing is shown.
                                if (interstitialAd.isLoaded())
                                {
                                    interstitialAd.show();
                                }
                            }
                        }

                    }
                });
            }
        };
        thread.start();
    }
}
