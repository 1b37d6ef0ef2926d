/*
 * Lists trailers as cards with a thumbnail and a title, and plays a tapped trailer in
 * PlayerActivity. Bind loads each thumbnail by the trailer's key and sets its title. The holder's
 * click listener checks connectivity, then either starts the player with the key as "VIDEO_ID" or
 * shows an error dialog.
 */
package com.dortelor.onlinemovietvdatabase.TMDB.MovieDetails;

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
import com.dortelor.onlinemovietvdatabase.YouTube.PlayerActivity;

import java.util.List;

public class TrailerAdapter extends RecyclerView.Adapter<TrailerAdapter.VideoViewHolder> {

    private Context context;
    /**
     * Read by position in bind, in getItemCount and, at click time, by each holder.
     */
    private List<Trailer> videos;

    public TrailerAdapter(Context context, List<Trailer> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.card_trailer, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // The URL is the base from OnlineSettings.youtubeThumbnails(), the trailer key and a fixed
        // file name. Only a placeholder is set here; this request has no error drawable.
        Glide.with(context.getApplicationContext()).
                asBitmap().
                load(OnlineSettings.youtubeThumbnails()+videos.get(position).getKey()+"/hqdefault.jpg").
                centerCrop()
                .placeholder(R.drawable.no_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image);

        if(videos.get(position).getTitle()!=null){
            holder.title.setText(videos.get(position).getTitle());
        }else{
            // Cleared instead of skipped so a reused holder does not keep the title of an earlier
            // trailer.
            holder.title.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Inner class so its click listener can use the adapter's context, its videos list and
     * networkError.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public CardView card;
        public ImageView image;
        public TextView title;

        public VideoViewHolder(View view) {
            super(view);

            card = (CardView) view.findViewById(R.id.trailer_card);
            image = (ImageView) view.findViewById(R.id.trailer_image);
            title = (TextView) view.findViewById(R.id.trailer_title);

            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetworkConnection.isNetworkConnected(context)) {
                        Intent detailIntent = new Intent(context, PlayerActivity.class);
                        // The same key that built the thumbnail URL is handed to the player as its
                        // video id.
                        detailIntent.putExtra("VIDEO_ID", videos.get(getAbsoluteAdapterPosition()).getKey());
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when the
                        // adapter's context is not an activity.
                        detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(detailIntent);
                    }else {
                        networkError();
                    }
                }
            });
        }
    }


    private void networkError() {
        // Built on the adapter's context, so that context must be able to show a dialog. The OK
        // button only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.Network_Error));
        builder.setMessage(context.getResources().getString(R.string.check_internet_connection));
        builder.setIcon(R.drawable.ic_baseline_error_outline_24);
        builder.setPositiveButton(R.string.alert_dialog_ok, null);
        builder.show();
    }
}
