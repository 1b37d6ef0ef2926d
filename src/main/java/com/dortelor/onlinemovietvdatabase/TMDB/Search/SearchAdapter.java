/*
 * Shows search results from the movie database as cards in a RecyclerView, one card per
 * SearchResult in the list passed to the constructor. onBindViewHolder fills each card with its
 * poster, title, media label, rating, overview, language and release year, and wires the options
 * and YouTube buttons to open other activities. ResultViewHolder sets the poster size from the
 * screen width once per holder and handles card taps. A card tap sends the item to the movie or TV
 * details screen depending on its media value, or shows the network error dialog when there is no
 * connection.
 */
package com.dortelor.onlinemovietvdatabase.TMDB.Search;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortelor.onlinemovietvdatabase.ActivityAddToList;
import com.dortelor.onlinemovietvdatabase.NetworkConnection;
import com.dortelor.onlinemovietvdatabase.OnlineSettings;
import com.dortelor.onlinemovietvdatabase.R;
import com.dortelor.onlinemovietvdatabase.TMDB.MovieDetails.ActivityMovieDetails;
import com.dortelor.onlinemovietvdatabase.TMDB.TVDetails.ActivityTVDetails;
import com.dortelor.onlinemovietvdatabase.YouTube.YouTubeActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ResultViewHolder> {
    private Context context;
    /**
     * The adapter keeps the caller's list itself, not a copy, and getItemCount and every bind read
     * it directly.
     */
    private List<SearchResult> searchResults;
    /**
     * Overwritten on each bind whose release date parses, so it only ever holds the most recent
     * card's year and carries no per-card state.
     */
    private String year;

    public SearchAdapter(Context context, List<SearchResult> searchResults) {
        this.context = context;
        this.searchResults = searchResults;
    }

    @NonNull
    @Override
    public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the inflated card to the parent itself;
        // the parent is passed only so the layout params are resolved.
        return new ResultViewHolder(LayoutInflater.from(context).inflate(R.layout.card_search_online, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {
        // The poster URL is the base from OnlineSettings.tmdbImage(), then the "w342/" segment,
        // then the result's poster path. A failed load shows error_image, and
        // DiskCacheStrategy.ALL caches the image on disk. The application context is used for
        // Glide.
        Glide
                .with(context.getApplicationContext())
                .asBitmap()
                .load(OnlineSettings.tmdbImage() + "w342/" + searchResults.get(position).getPosterPath())
                .centerCrop()
                .error(R.drawable.error_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.poster);

        holder.title.setText(searchResults.get(position).getTitle());

        // The null check comes first so a result with no media leaves the label unchanged instead
        // of throwing. Only the exact lowercase "movie" and "tv" match, which are the values
        // SearchManually stores.
        if (searchResults.get(position).getMedia() != null && searchResults.get(position).getMedia().equals("movie")) {
            holder.media.setText(context.getResources().getString(R.string.Movies));
        } else if (searchResults.get(position).getMedia() != null && searchResults.get(position).getMedia().equals("tv")) {
            holder.media.setText(context.getResources().getString(R.string.TV_Dramas));
        }

        // The vote average is shown in Double's default text form, for example 7.5 gives "7.5" and
        // 8.0 gives "8.0".
        holder.rating.setText(Double.toString(searchResults.get(position).getVoteAverage()));

        // An overview that is null or only whitespace is set to "" so that a recycled card does
        // not keep the previous item's text.
        if (searchResults.get(position).getOverview() != null && !searchResults.get(position).getOverview().trim().isEmpty()) {
            holder.overview.setText(searchResults.get(position).getOverview());
        } else {
            holder.overview.setText("");
        }

        holder.language.setText(searchResults.get(position).getOriginalLanguage());

        // Only the year is shown: "2019-05-24" is parsed with yyyy-MM-dd and formatted with yyyy
        // to "2019". A null or blank date clears the field.
        if (searchResults.get(position).getReleaseDate() != null && !searchResults.get(position).getReleaseDate().trim().isEmpty()) {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy");

            try {
                year = outputFormat.format(inputFormat.parse(searchResults.get(position).getReleaseDate()));
                holder.release.setText(year);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            holder.release.setText("");
        }

        // Opens ActivityAddToList with the item's id, title, media and poster path. It does not
        // check the network first.
        holder.options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Following is used to send the id, title, media type and poster of the item to be added to the Activity -
                // - "ActivityAddToList.java":
                Intent intent = new Intent(context, ActivityAddToList.class);
                intent.putExtra("id", searchResults.get(position).getId());
                intent.putExtra("title", searchResults.get(position).getTitle());
                intent.putExtra("media", searchResults.get(position).getMedia());
                intent.putExtra("poster", searchResults.get(position).getPosterPath());
                context.startActivity(intent);
            }
        });

        // Opens YouTubeActivity only when connected. Unlike a card tap, having no connection does
        // nothing here and shows no dialog.
        holder.youTube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If Network Connection Exist, then Open "YouTubeActivity.java"
                if (NetworkConnection.isNetworkConnected(context)) {
                    // Following is used to send the movie title to be searched on YouTube to -
                    // - the "YouTubeActivity.java":
                    Intent intent = new Intent(context, YouTubeActivity.class);
                    intent.putExtra("selectedTitle", searchResults.get(position).getTitle());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return searchResults.size();
    }

    /**
     * Non-static, so the holder uses the adapter's context and searchResults. Its card listener is
     * set once per holder and looks up the item with getAbsoluteAdapterPosition at the moment of
     * the tap.
     */
    public class ResultViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView poster;
        public TextView title;
        public ImageButton options;
        public TextView media;
        public TextView rating;
        public TextView overview;
        public TextView youTube;
        public TextView language;
        public TextView release;

        public ResultViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.search_online);
            poster = itemView.findViewById(R.id.search_poster);
            title = itemView.findViewById(R.id.search_title);
            options = itemView.findViewById(R.id.search_options);
            media = itemView.findViewById(R.id.search_media);
            rating = itemView.findViewById(R.id.search_rating);
            overview = itemView.findViewById(R.id.search_overview);
            youTube = itemView.findViewById(R.id.search_youtube);
            language = itemView.findViewById(R.id.search_language);
            release = itemView.findViewById(R.id.search_release);

            // Poster takes 31% of the screen width, height follows a 0.66 width/height ratio
            int defaultWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.31);
            // For a 1080-pixel-wide screen, the width is (int) 334.8 = 334 and the height is (int)
            // (334.8 / 0.66) = 507.
            int defaultHeight = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.31 / 0.66);
            poster.getLayoutParams().width = defaultWidth;
            poster.getLayoutParams().height = defaultHeight;

            // Compares the media value with equals, so the item must have a non-null media of
            // "movie" or "tv". Any other value makes the tap do nothing.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If User Selects "Movies", then

                    if (searchResults.get(getAbsoluteAdapterPosition()).getMedia().equals("movie")) {
                        // If Network Connection Exist, then Open "ActivityMovieDetails.java"
                        if (NetworkConnection.isNetworkConnected(context)) {
                            // Following is used to send the movie id and the name of the movie selected -
                            // - to the "ActivityMovieDetails.java":
                            Intent intent = new Intent(context, ActivityMovieDetails.class);
                            intent.putExtra("id", searchResults.get(getAbsoluteAdapterPosition()).getId());
                            intent.putExtra("title", searchResults.get(getAbsoluteAdapterPosition()).getTitle());
                            intent.putExtra("poster", searchResults.get(getAbsoluteAdapterPosition()).getPosterPath());
                            context.startActivity(intent);
                        } else {
                            // Same dialog as the TV branch, so both media types report a lost
                            // connection the same way.
                            networkError();
                        }
                    } else if (searchResults.get(getAbsoluteAdapterPosition()).getMedia().equals("tv")) {
                        // If User Selects "TV Dramas", then
                        // If Network Connection Exist, then Open "ActivityTVDetails.java"
                        if (NetworkConnection.isNetworkConnected(context)) {
                            // Following is used to send the TV Show id and the name of TV Show selected -
                            // - to the "ActivityTVDetails.java":
                            Intent intent = new Intent(context, ActivityTVDetails.class);
                            intent.putExtra("id", searchResults.get(getAbsoluteAdapterPosition()).getId());
                            intent.putExtra("title", searchResults.get(getAbsoluteAdapterPosition()).getTitle());
                            intent.putExtra("poster", searchResults.get(getAbsoluteAdapterPosition()).getPosterPath());
                            context.startActivity(intent);
                        } else {
                            networkError();
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds the error dialog on the adapter's context. The OK button has a null listener, so
     * tapping it only dismisses the dialog.
     */
    private void networkError() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(context.getResources().getString(R.string.Network_Error));
        alertDialog.setMessage(context.getResources().getString(R.string.check_internet_connection));
        alertDialog.setIcon(R.drawable.ic_baseline_error_outline_24);
        alertDialog.setPositiveButton(R.string.alert_dialog_ok, null);
        alertDialog.show();
    }
}
