/*
 * Binds a list of ObjectMovie entries into large cards showing a poster, title, genres, rating,
 * country, language, runtime and release, plus season and episode when the fragment number is 3.
 * When the color flag is set, the first case-insensitive match of the search query in each field
 * is painted in the primary color. Otherwise the plain text is shown. convertTime turns minute
 * counts into readable text, and Glide loads the posters. Tapping a card passes the bound item's
 * ID and title, together with the fragment number and selected button, to
 * Frag_Operations.showOptions.
 */
package com.dortelor.onlinemovietvdatabase.CardView;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortelor.onlinemovietvdatabase.Fragments.Frag_Operations;
import com.dortelor.onlinemovietvdatabase.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterBig extends RecyclerView.Adapter<AdapterBig.ResultViewHolder> {

    private List<ObjectMovie> searchResults;
    /**
     * The list view and the two message views play no part in binding; they are only handed to
     * Frag_Operations when a card is tapped.
     */
    private RecyclerView recyclerView;
    private TextView messageMain;
    private TextView messageSearch;
    private Context context;
    /**
     * Read only in highlight mode, where toLowerCase is called on it, so it must be non-null
     * whenever color is true; each highlighted bind stores the lowercased form back here.
     */
    private String searchQuery;
    private boolean color;
    /**
     * 3 turns on the season and episode row. Any value other than 0, 1, 2 or 4 gets the taller
     * poster ratio. The value is also passed through on click.
     */
    private int fragmentNumber;
    private int selectedButton;

    /**
     * The results list is stored by reference, so the adapter shows whatever that list holds at
     * bind time.
     */
    public AdapterBig(Context context, ArrayList<ObjectMovie> results, RecyclerView recyclerView,
                      TextView mainMessage, TextView searchMessage, boolean color, String query,
                      int fragmentNumber, int selectedButton) {
        this.context = context;
        searchResults = results;
        this.recyclerView = recyclerView;
        messageMain = mainMessage;
        messageSearch = searchMessage;
        this.color = color;
        searchQuery = query;
        this.fragmentNumber = fragmentNumber;
        this.selectedButton = selectedButton;
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // passed only so the card's layout params are resolved.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_movie_big, viewGroup, false);
        return new ResultViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ResultViewHolder viewHolder, int position) {
        if (color) {

// Highlight the search query in every field

            String title = searchResults.get(position).getTitle();
            String genres = searchResults.get(position).getGenres();
            String rating = searchResults.get(position).getRating();
            String country = searchResults.get(position).getCountry();
            String language = searchResults.get(position).getLanguage();
            String runTime = convertTime(searchResults.get(position).getRunTime());
            String released = searchResults.get(position).getReleased();
            // Outside fragment 3 these stay empty; their matches are still computed below but
            // never shown.
            String season = "";
            String episode = "";

            if (fragmentNumber == 3) {
// TV Shows Only

                season = searchResults.get(position).getSeason();
                episode = searchResults.get(position).getEpisode();
            }

            // A rating of "0" is blanked before matching, so it is neither displayed nor
            // highlighted.
            if (rating.equals("0")) {
                rating = "";
            }

            // Lowercasing both sides makes the match ignore case, while the spans go on the
            // original text. idx is the first match start and sidx its exclusive end: query "act"
            // in "Action" gives 0 and 3, coloring "Act". Only the first occurrence per field is
            // colored.
            searchQuery = searchQuery.toLowerCase();
            int idx_t = title.toLowerCase().indexOf(searchQuery);
            int sidx_t = searchQuery.length() + idx_t;
            int idx_g = genres.toLowerCase().indexOf(searchQuery);
            int sidx_g = searchQuery.length() + idx_g;
            int idx_r = rating.toLowerCase().indexOf(searchQuery);
            int sidx_r = searchQuery.length() + idx_r;
            int idx_c = country.toLowerCase().indexOf(searchQuery);
            int sidx_c = searchQuery.length() + idx_c;
            int idx_l = language.toLowerCase().indexOf(searchQuery);
            int sidx_l = searchQuery.length() + idx_l;
            int idx_rt = runTime.toLowerCase().indexOf(searchQuery);
            int sidx_rt = searchQuery.length() + idx_rt;
            int idx_rl = released.toLowerCase().indexOf(searchQuery);
            int sidx_rl = searchQuery.length() + idx_rl;
            int idx_s = season.toLowerCase().indexOf(searchQuery);
            int sidx_s = searchQuery.length() + idx_s;
            int idx_e = episode.toLowerCase().indexOf(searchQuery);
            int sidx_e = searchQuery.length() + idx_e;
            SpannableStringBuilder sb_title = new SpannableStringBuilder(title);
            SpannableStringBuilder sb_genres = new SpannableStringBuilder(genres);
            SpannableStringBuilder sb_rating = new SpannableStringBuilder(rating);
            SpannableStringBuilder sb_country = new SpannableStringBuilder(country);
            SpannableStringBuilder sb_language = new SpannableStringBuilder(language);
            SpannableStringBuilder sb_runTime = new SpannableStringBuilder(runTime);
            SpannableStringBuilder sb_released = new SpannableStringBuilder(released);
            SpannableStringBuilder sb_season = new SpannableStringBuilder(season);
            SpannableStringBuilder sb_episode = new SpannableStringBuilder(episode);

            // indexOf returns -1 when there is no match, which is not a valid span start, so such
            // fields fall back to the unstyled string.
            if (idx_t != -1) {
                sb_title.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)), idx_t, sidx_t, 0);
                viewHolder.title.setText(sb_title);
            } else {
                viewHolder.title.setText(title);
            }

            if (idx_g != -1) {
                sb_genres.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)), idx_g, sidx_g, 0);
                viewHolder.genres.setText(sb_genres);
            } else {
                viewHolder.genres.setText(genres);
            }

            if (idx_r != -1) {
                sb_rating.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)), idx_r, sidx_r, 0);
                viewHolder.rating.setText(sb_rating);
            } else {
                viewHolder.rating.setText(rating);
            }

            if (idx_c != -1) {
                sb_country.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)), idx_c, sidx_c, 0);
                viewHolder.country.setText(sb_country);
            } else {
                viewHolder.country.setText(country);
            }

            if (idx_l != -1) {
                sb_language.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)), idx_l, sidx_l, 0);
                viewHolder.language.setText(sb_language);
            } else {
                viewHolder.language.setText(language);
            }

            if (idx_rt != -1) {
                sb_runTime.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)), idx_rt, sidx_rt, 0);
                viewHolder.runtime.setText(sb_runTime);
            } else {
                viewHolder.runtime.setText(runTime);
            }

            if (idx_rl != -1) {
                sb_released.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)), idx_rl, sidx_rl, 0);
                viewHolder.released.setText(sb_released);
            } else {
                viewHolder.released.setText(released);
            }

            // Only fragment 3 touches the season and episode row's visibility; other fragments
            // leave it unchanged.
            if (fragmentNumber == 3) {
// TV Shows Only

                viewHolder.layoutSeasonEpisode.setVisibility(View.VISIBLE);

// Season
// Episode
                if (idx_s != -1) {
                    sb_season.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)), idx_s, sidx_s, 0);
                    viewHolder.season.setText(sb_season);
                } else {
                    viewHolder.season.setText(season);
                }

                if (idx_e != -1) {
                    sb_episode.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)), idx_e, sidx_e, 0);
                    viewHolder.episode.setText(sb_episode);
                } else {
                    viewHolder.episode.setText(episode);
                }
            }
        } else {

            String title = searchResults.get(position).getTitle();
            String genres = searchResults.get(position).getGenres();
            String rating = searchResults.get(position).getRating();
            String country = searchResults.get(position).getCountry();
            String language = searchResults.get(position).getLanguage();
            String runTime = convertTime(searchResults.get(position).getRunTime());
            // This branch shows getReleasedYear, while the highlight branch shows getReleased.
            String released = searchResults.get(position).getReleasedYear();

            if (rating.equals("0")) {
                rating = "";
            }

            viewHolder.title.setText(title);
            viewHolder.genres.setText(genres);
            viewHolder.rating.setText(rating);
            viewHolder.country.setText(country);
            viewHolder.language.setText(language);
            viewHolder.runtime.setText(runTime);
            viewHolder.released.setText(released);

            if (fragmentNumber == 3) {

// TV Shows Only

                viewHolder.layoutSeasonEpisode.setVisibility(View.VISIBLE);
                viewHolder.season.setText(searchResults.get(position).getSeason());
                viewHolder.episode.setText(searchResults.get(position).getEpisode());
            }
        }

        String imagePath = searchResults.get(position).getPath();

        // Loads as a bitmap center-cropped into the poster view, and shows error_image if the load
        // fails; the request is made with the application context.
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(imagePath)
                .centerCrop()
                .error(R.drawable.error_image)
                .into(viewHolder.image);

        // Kept on the holder so its click listener, created once per holder, acts on whichever
        // item is bound to it now.
        viewHolder.id = searchResults.get(position).getID();
        viewHolder.selectedTitle = searchResults.get(position).getTitle();
    }

    /**
     * Turns a minute count string into display text. "0" gives "-", values below 60 give for
     * example "45 min(s)", and larger values split into hours and remainder, so "135" gives "2 hr
     * 15 min". Text that is null or not an integer makes parseInt throw; the exception is printed
     * and an empty string is returned.
     */
    private String convertTime(String time) {

        String convertedTime = "";

        try {

            Integer currentTime = Integer.parseInt(time);
            if (currentTime == null || currentTime == 0) {

                convertedTime = convertedTime + "-";
                return convertedTime;
            }

            if (currentTime < 60) {

                convertedTime = convertedTime + currentTime + " min(s)";
                return convertedTime;

            } else {

                int hr = currentTime / 60;
                int min = currentTime % 60;

                convertedTime = convertedTime + hr + " hr " + min + " min";
                return convertedTime;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after the catch, since every path inside the try returns.
        return convertedTime;
    }

    @Override
    public int getItemCount() {
        return searchResults.size();
    }

    /**
     * Declared as an inner class so it can read the adapter's context, fragment number, list and
     * message views when sizing the poster and handling clicks.
     */
    public class ResultViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView image;
        public TextView title;
        public TextView genres;
        public TextView rating;
        public TextView country;
        public TextView language;
        public TextView runtime;
        public TextView released;
        public TextView season;
        public TextView episode;
        private LinearLayout layoutSeasonEpisode;

        /**
         * Package-private and null until the first onBindViewHolder fills them.
         */
        String id;
        String selectedTitle;

        public ResultViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.card_movie_big);
            image = view.findViewById(R.id.card_b_image1);
            title = view.findViewById(R.id.card_b_title1);
            genres = view.findViewById(R.id.card_b_genres1);
            rating = view.findViewById(R.id.card_b_rating1);
            country = view.findViewById(R.id.card_b_country1);
            language = view.findViewById(R.id.card_b_language1);
            runtime = view.findViewById(R.id.card_b_runtime1);
            released = view.findViewById(R.id.card_b_released1);
            season = view.findViewById(R.id.card_b_season1);
            episode = view.findViewById(R.id.card_b_episode1);
            layoutSeasonEpisode = view.findViewById(R.id.card_b_layout_se);

            // The poster is 20% of the screen width wide. Its height is that width divided by 0.80
            // for fragments 0, 1, 2 and 4, and by 0.70 otherwise. On a 1080 px screen this gives
            // 216 px wide and 270 or 308 px tall.
            image.getLayoutParams().width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.20);
            if (fragmentNumber == 0 || fragmentNumber == 1 || fragmentNumber == 2 || fragmentNumber == 4) {
                image.getLayoutParams().height = (int) ((context.getResources().getDisplayMetrics().widthPixels * 0.20) / 0.80);
            } else {
                image.getLayoutParams().height = (int) ((context.getResources().getDisplayMetrics().widthPixels * 0.20) / 0.70);
            }

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap builds a new Frag_Operations from the adapter's context, list and
                    // message views.
                    new Frag_Operations(context, recyclerView, messageMain, messageSearch)
                            .showOptions(id, selectedTitle, fragmentNumber, selectedButton);
                }
            });
        }
    }
}
