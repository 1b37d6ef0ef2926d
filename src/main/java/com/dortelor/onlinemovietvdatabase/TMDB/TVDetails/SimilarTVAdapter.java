/*
 * Binds a list of TV entries to cards that show a poster and a title, and opens the details screen
 * for a tapped card. The adapter keeps the caller's context and list. Its inner holder reads both,
 * so sizing, image loading and clicks all go through that one context. Each click checks
 * connectivity first, and when offline it shows an alert dialog instead.
 */
package com.dortelor.onlinemovietvdatabase.TMDB.TVDetails;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortelor.onlinemovietvdatabase.NetworkConnection;
import com.dortelor.onlinemovietvdatabase.OnlineSettings;
import com.dortelor.onlinemovietvdatabase.R;

import java.util.List;

public class SimilarTVAdapter extends RecyclerView.Adapter<SimilarTVAdapter.MovieViewHolder> {

    private Context context;
    private List<TV> tv;

    public SimilarTVAdapter(Context context, List<TV> tv) {

        this.context = context;
        this.tv = tv;
    }


    /**
     * Inner, non-static class so it can read the adapter's context and list; sizing and the click
     * listener are set once per holder, not on each bind.
     */
    public class MovieViewHolder extends RecyclerView.ViewHolder {

        public CardView card;
        public ImageView poster;
        public TextView title;

        public MovieViewHolder(View view) {
            super(view);
            card = (CardView) view.findViewById(R.id.similar_card);
            poster = (ImageView) view.findViewById(R.id.similar_poster);
            title = (TextView) view.findViewById(R.id.similar_title);


            //size the poster relative to the screen width
            poster.getLayoutParams().width = ((int) (context.getResources().getDisplayMetrics().widthPixels
                    * 0.31));

            // Height is the unrounded width divided by 0.66, giving a portrait poster: on a 1080
            // px wide screen the width is 334 px (from 334.8) and the height 507 px (334.8 / 0.66
            // = 507.27).
            poster.getLayoutParams().height = ((int) ((context.getResources().getDisplayMetrics().widthPixels
                    * 0.31) / 0.66));


            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (NetworkConnection.isNetworkConnected(context)) {
                        Intent intent = new Intent(context, ActivityTVDetails.class);
                        // The position is read at click time, so it follows the item's current
                        // place in the list; the three extras carry the id, title and poster path
                        // to ActivityTVDetails.
                        intent.putExtra("id", tv.get(getAbsoluteAdapterPosition()).getId());
                        intent.putExtra("title", tv.get(getAbsoluteAdapterPosition()).getTitle());
                        intent.putExtra("poster", tv.get(getAbsoluteAdapterPosition()).getPosterPath());
                        context.startActivity(intent);
                    } else
                        networkError();
                }
            });
        }
    }



    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.card_similar, parent, false);
        return new MovieViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, final int position) {

        // The URL is the configured image base plus the w342 size segment and the poster path;
        // no_image shows while loading and error_image if the load fails.
        Glide
                .with(context.getApplicationContext())
                .asBitmap()
                .load(OnlineSettings.tmdbImage() + "w342/" + tv.get(position).getPosterPath())
                .centerCrop()
                .placeholder(R.drawable.no_image)
                .error(R.drawable.error_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.poster);

        // Prefers the title and falls back to the original name; when both are null the text is
        // not set here.
        if (tv.get(position).getTitle() != null) {
            holder.title.setText(tv.get(position).getTitle());
        } else if (tv.get(position).getOriginalName() != null) {
            holder.title.setText(tv.get(position).getOriginalName());
        }
    }

    @Override
    public int getItemCount() {
        return tv.size();
    }

    /**
     * The OK button has a null listener, so it only dismisses the dialog.
     */
    private void networkError() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.Network_Error));
        builder.setMessage(context.getResources().getString(R.string.check_internet_connection));
        builder.setIcon(R.drawable.ic_baseline_error_outline_24);
        builder.setPositiveButton(R.string.alert_dialog_ok, null);
        builder.show();
    }
}
