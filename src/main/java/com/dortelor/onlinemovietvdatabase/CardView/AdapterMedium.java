/*
 * Binds ObjectMovie entries into medium text-only cards with title, genres, rating, runtime and
 * release, plus a season and episode row in fragment 3. In highlight mode the first
 * case-insensitive occurrence of the search query in each field is colored with the primary color.
 * Otherwise plain strings are used. Runtimes go through convertTime. A card tap hands the bound ID
 * and title, with the fragment number and selected button, to Frag_Operations.showOptions.
 */
package com.dortelor.onlinemovietvdatabase.CardView;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dortelor.onlinemovietvdatabase.Fragments.Frag_Operations;
import com.dortelor.onlinemovietvdatabase.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterMedium extends RecyclerView.Adapter<AdapterMedium.ResultViewHolder> {

    private List<ObjectMovie> searchResults;
    /**
     * These three views are not used to draw cards; they only travel to Frag_Operations on a tap.
     */
    private RecyclerView recyclerView;
    private TextView messageMain;
    private TextView messageSearch;
    private Context context;
    /**
     * Must be non-null when color is true, because it is lowercased on every highlighted bind and
     * the lowercased value replaces the stored one.
     */
    private String searchQuery;
    private boolean color;
    /**
     * A value of 3 selects the TV layout with season and episode; the value is also forwarded on
     * click.
     */
    private int fragmentNumber;
    private int selectedButton;

    public AdapterMedium(Context context, ArrayList<ObjectMovie> results, RecyclerView recyclerView,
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
        // The parent is given for layout params only; RecyclerView adds the view itself, hence
        // false.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_movie_medium, viewGroup, false);
        return new ResultViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ResultViewHolder viewHolder, int position) {
        if (color) {

// Highlight the search query in every field

            String title = searchResults.get(position).getTitle();
            String genres = searchResults.get(position).getGenres();
            String rating = searchResults.get(position).getRating();
            String runTime = convertTime(searchResults.get(position).getRunTime());
            String released = searchResults.get(position).getReleased();
            // Left empty for other fragments, where the season and episode row is not filled.
            String season = "";
            String episode = "";

            if (fragmentNumber == 3) {
// TV Shows Only

                season = searchResults.get(position).getSeason();
                episode = searchResults.get(position).getEpisode();
            }

            // Blanking "0" here keeps an unrated item's rating both hidden and unmatchable.
            if (rating.equals("0")) {
                rating = "";
            }

            // Each field is searched in lowercase and the span is applied to the original text at
            // the same offsets. sidx is start plus query length, so "dra" in "Drama" colors
            // indices 0 to 3, "Dra". Later repeats of the query in the same field stay uncolored.
            searchQuery = searchQuery.toLowerCase();
            int idx_t = title.toLowerCase().indexOf(searchQuery);
            int sidx_t = searchQuery.length() + idx_t;
            int idx_g = genres.toLowerCase().indexOf(searchQuery);
            int sidx_g = searchQuery.length() + idx_g;
            int idx_r = rating.toLowerCase().indexOf(searchQuery);
            int sidx_r = searchQuery.length() + idx_r;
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
            SpannableStringBuilder sb_runTime = new SpannableStringBuilder(runTime);
            SpannableStringBuilder sb_released = new SpannableStringBuilder(released);
            SpannableStringBuilder sb_season = new SpannableStringBuilder(season);
            SpannableStringBuilder sb_episode = new SpannableStringBuilder(episode);

            // A match is colored only when indexOf did not return -1; otherwise the raw string is
            // set.
            if (idx_t != -1) {
                sb_title.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)), idx_t, sidx_t, 0);
                viewHolder.movie.setText(sb_title);
            } else {
                viewHolder.movie.setText(title);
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

            // Only fragment 3 makes the row visible; for other fragments the adapter never changes
            // its visibility.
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
            String runTime = convertTime(searchResults.get(position).getRunTime());
            // The plain branch shows the release year, while the highlighted branch shows
            // getReleased.
            String released = searchResults.get(position).getReleasedYear();

            if (rating.equals("0")) {
                rating = "";
            }

            viewHolder.movie.setText(title);
            viewHolder.genres.setText(genres);
            viewHolder.rating.setText(rating);
            viewHolder.runtime.setText(runTime);
            viewHolder.released.setText(released);

            if (fragmentNumber == 3) {

// TV Shows Only

                viewHolder.layoutSeasonEpisode.setVisibility(View.VISIBLE);
                viewHolder.season.setText(searchResults.get(position).getSeason());
                viewHolder.episode.setText(searchResults.get(position).getEpisode());
            }
        }

        // Saved per holder so the listener set once in the constructor uses the item from the
        // latest bind.
        viewHolder.id = searchResults.get(position).getID();
        viewHolder.selectedTitle = searchResults.get(position).getTitle();
    }

    /**
     * Parses minutes into text. "0" becomes "-", 59 becomes "59 min(s)", and 90 becomes "1 hr 30
     * min" through 90 / 60 and 90 % 60. A null or non-numeric input throws inside parseInt; the
     * stack trace is printed and "" is returned.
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

        // Only reachable through the catch, because each path inside the try returns.
        return convertedTime;
    }

    @Override
    public int getItemCount() {
        return searchResults.size();
    }

    /**
     * Declared as an inner class so its click listener can use the adapter's context, views and
     * fragment number.
     */
    public class ResultViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public TextView movie;
        public TextView genres;
        public TextView rating;
        public TextView runtime;
        public TextView released;
        public TextView season;
        public TextView episode;
        private LinearLayout layoutSeasonEpisode;

        /**
         * Package-private fields set by onBindViewHolder and null before the first bind.
         */
        String id;
        String selectedTitle;

        public ResultViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.card_movie_medium);
            movie = view.findViewById(R.id.card_m_movie1);
            genres = view.findViewById(R.id.card_m_genres1);
            rating = view.findViewById(R.id.card_m_rating1);
            runtime = view.findViewById(R.id.card_m_runtime1);
            released = view.findViewById(R.id.card_m_released1);
            season = view.findViewById(R.id.card_m_season1);
            episode = view.findViewById(R.id.card_m_episode1);
            layoutSeasonEpisode = view.findViewById(R.id.card_m_layout_se);

            // Every tap creates a fresh Frag_Operations with the adapter's context and views, then
            // passes on the stored ID and title.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Frag_Operations(context, recyclerView, messageMain, messageSearch)
                            .showOptions(id, selectedTitle, fragmentNumber, selectedButton);
                }
            });
        }
    }
}
