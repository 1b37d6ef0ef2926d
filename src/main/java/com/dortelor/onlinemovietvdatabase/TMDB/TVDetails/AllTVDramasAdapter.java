/*
 * Binds the shared list of TV entries to grid cards that show a TMDB poster and a title. Tapping a
 * card opens the detail screen when a network connection is present and shows an alert otherwise.
 * The options button opens the add-to-list screen with the entry's id, title, the media type tv
 * and its poster path. The view holder sizes each poster from the screen width, so every cell has
 * the same shape.
 */
package com.dortelor.onlinemovietvdatabase.TMDB.TVDetails;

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

import java.util.List;

public class AllTVDramasAdapter extends RecyclerView.Adapter<AllTVDramasAdapter.TVShowViewHolder> {

    private Context context;
    /**
     * The same list object the activity appends to; the adapter only reads it, so getItemCount
     * follows each append.
     */
    private List<TV> tv;

    public AllTVDramasAdapter(Context context, List<TV> tv) {
        this.context = context;
        this.tv = tv;
    }

    @NonNull
    @Override
    public TVShowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.card_all, parent, false);
        return new TVShowViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull TVShowViewHolder holder, final int position) {

        // Loads the w342 poster size from the TMDB image base using the application context. A
        // failed load shows the error drawable, and disk caching keeps both the fetched and the
        // resized image.
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(OnlineSettings.tmdbImage() + "w342/" + tv.get(position).getPosterPath())
                .centerCrop()
                .error(R.drawable.error_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.poster);


        // Holders are recycled, so a null title must still overwrite the text from the previous
        // entry.
        if(tv.get(position).getTitle() != null) {
            holder.title.setText(tv.get(position).getTitle());
        } else {
            holder.title.setText("");
        }

        // Passes the media type tv together with the id, title and poster, so the add-to-list
        // screen knows what kind of entry it is receiving.
        holder.options.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ActivityAddToList.class);
                intent.putExtra("id", tv.get(position).getId());
                intent.putExtra("title", tv.get(position).getTitle());
                intent.putExtra("media", "tv");
                intent.putExtra("poster", tv.get(position).getPosterPath());
                context.startActivity(intent);

            }

        });

    }

    @Override
    public int getItemCount() {
        return tv.size();
    }

    public class TVShowViewHolder extends RecyclerView.ViewHolder {

        public ImageView poster;
        public TextView title;
        public CardView card;
        public ImageButton options;

        public TVShowViewHolder(@NonNull View itemView) {

            super(itemView);

            card = (CardView) itemView.findViewById(R.id.all_card);
            poster = (ImageView) itemView.findViewById(R.id.all_poster);
            title = (TextView) itemView.findViewById(R.id.all_title);
            options = (ImageButton) itemView.findViewById(R.id.all_options);

            // Example: on a 1080-pixel-wide screen the poster is 334 pixels wide (1080 x 0.31 =
            // 334.8) and 507 high (334.8 / 0.66 = 507.3), and three posters take about 93% of the
            // width.
            poster.getLayoutParams().width = (int)(context.getResources().getDisplayMetrics().widthPixels * 0.31);
            poster.getLayoutParams().height = (int)((context.getResources().getDisplayMetrics().widthPixels * 0.31)/0.66);

            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at click time, so a recycled holder opens the entry it
                    // currently shows.
                    if(NetworkConnection.isNetworkConnected(context)) {
                        Intent intent = new Intent(context, ActivityTVDetails.class);
                        intent.putExtra("id", tv.get(getAbsoluteAdapterPosition()).getId());
                        intent.putExtra("title", tv.get(getAbsoluteAdapterPosition()).getTitle());
                        intent.putExtra("poster", tv.get(getAbsoluteAdapterPosition()).getPosterPath());
                        context.startActivity(intent);
                    } else {
                        networkError();
                    }

                }

            });
        }
    }

    /**
     * Shows a one-button alert whose OK button only closes it. It is built from the adapter's
     * context, which must be able to show dialogs; the activity passes itself.
     */
    private void networkError() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(context.getResources().getString(R.string.Network_Error));
        alertDialogBuilder.setMessage(context.getResources().getString(R.string.check_internet_connection));
        alertDialogBuilder.setIcon(R.drawable.ic_baseline_error_outline_24);
        alertDialogBuilder.setPositiveButton(R.string.alert_dialog_ok, null);
        alertDialogBuilder.show();

    }

}
