/*
 * Binds a list of ObjectMovie entries to small movie cards in a RecyclerView, showing each title
 * and released year. When the color flag is set, the first case-insensitive match of the search
 * query in the title and in the year is drawn in the primary color. Each bound holder keeps its
 * entry's ID and title. A tap on the card builds a Frag_Operations from the adapter's context,
 * list view and message views, then opens the options for that entry, passing along the fragment
 * number and selected button given at construction.
 */
package com.dortelor.onlinemovietvdatabase.CardView;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dortelor.onlinemovietvdatabase.Fragments.Frag_Operations;
import com.dortelor.onlinemovietvdatabase.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterSmall extends RecyclerView.Adapter<AdapterSmall.ResultViewHolder> {

    private Context context;
    private List<ObjectMovie> searchResults;
    private RecyclerView recyclerView;
    private TextView messageMain, messageSearch;
    private String id;
    /**
     * Picks the bind mode: true highlights query matches as in a search, false shows the title and
     * year as plain text.
     */
    private boolean color;
    private String searchQuery;
    private int fragmentNumber;
    private int selectedButton;

    /**
     * The list is kept by reference rather than copied, so getItemCount and binding read whatever
     * the caller's list holds at the time.
     */
    public AdapterSmall(Context context, ArrayList<ObjectMovie> movieDetails, RecyclerView recyclerView, TextView messageMain, TextView messageSearch, boolean color, String searchQuery, int fragmentNumber, int selectedButton) {
        this.context = context;
        this.searchResults = movieDetails;
        this.recyclerView = recyclerView;
        this.messageMain = messageMain;
        this.messageSearch = messageSearch;
        this.color = color;
        this.searchQuery = searchQuery;
        this.fragmentNumber = fragmentNumber;
        this.selectedButton = selectedButton;
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_movie_small, parent, false);
        return new ResultViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        if(this.color) { //SEARCH
            String selectedMovieTitle = searchResults.get(position).getTitle();
            String selectedMovieYear = searchResults.get(position).getReleasedYear();

            // The stored query is replaced by its lowercase form so that both indexOf calls below
            // compare lowercase with lowercase; later binds lowercase it again and leave it
            // unchanged.
            searchQuery = searchQuery.toLowerCase(); //entries converted to lowercase later

            // Example: title "The Matrix" and query "Mat" give "mat", start 4 and end 7, so the
            // span covers "Mat". If there is no match, the start is -1 and the plain title is
            // shown instead.
            int selectedStart = selectedMovieTitle.toLowerCase().indexOf(searchQuery);
            int selectedEnd = selectedStart + searchQuery.length();

            int selectedStart2 = selectedMovieYear.toLowerCase().indexOf(searchQuery);
            int selectedEnd2 = selectedStart2 + searchQuery.length();

            SpannableStringBuilder selected = new SpannableStringBuilder(selectedMovieTitle);
            SpannableStringBuilder selected2 = new SpannableStringBuilder(selectedMovieYear);

            if (selectedStart != -1) { //color found title
                selected.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)), selectedStart, selectedEnd, 0);
                holder.movie.setText(selected);
            }
            else {
                holder.movie.setText(selectedMovieTitle);
            }
            if (selectedStart2 != -1) { //color found released year
                selected2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)), selectedStart2, selectedEnd2, 0);
                holder.released.setText(selected2);
            }
            else {
                holder.released.setText(selectedMovieYear);
            }
        }
        else { //NORMAL
            holder.movie.setText(searchResults.get(position).getTitle()); //movie
            holder.released.setText(searchResults.get(position).getReleasedYear()); //year
        }
        // The click listener is set once in the holder's constructor and reads these fields at tap
        // time. Holders are recycled, so they must be refreshed on every bind for a tap to act on
        // the entry now shown.
        holder.id = searchResults.get(position).getID();
        holder.selectedTitle = searchResults.get(position).getTitle();
    }

    @Override
    public int getItemCount() {
        return searchResults.size(); //number of entries in the arraylist
    }

    /**
     * Non-static so its click listener can reach the adapter's context, views, fragment number and
     * selected button.
     */
    public class ResultViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public TextView movie, released;
        String id; //movie id
        String selectedTitle; //movie title

        public ResultViewHolder(View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.card_movie_small);
            movie = itemView.findViewById(R.id.card_s_movie1);
            released = itemView.findViewById(R.id.card_s_released1);

            cardView.setOnClickListener(new View.OnClickListener() { //view option menu
                @Override
                public void onClick(View v) {
                    Frag_Operations operations = new Frag_Operations(context, recyclerView, messageMain, messageSearch);
                    operations.showOptions(id, selectedTitle, fragmentNumber, selectedButton);
                }
            });

        }
    }
}
