/*
 * Lists YouTube search results as cards with a thumbnail, title and description, and starts
 * PlayerActivity with the tapped video's id. The list and context come from the caller and are
 * used as given, and each thumbnail loads from the item's own URL.
 */
package com.dortelor.onlinemovietvdatabase.YouTube;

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
import com.dortelor.onlinemovietvdatabase.R;

import java.util.List;

public class YouTubeAdapter extends RecyclerView.Adapter<YouTubeAdapter.MyViewHolder> {

    private Context context;
    private List<YouTubeVideoItem> videoList;

    public YouTubeAdapter(Context context, List<YouTubeVideoItem> videoList) {

        this.context = context;
        this.videoList = videoList;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public ImageView thumbnail;
        public TextView title, description;

        public MyViewHolder(View view) {
            super(view);
            cardView = (CardView) view.findViewById(R.id.youtube_card);
            thumbnail = (ImageView) view.findViewById(R.id.youtube_thumbnail);
            title = (TextView) view.findViewById(R.id.youtube_title);
            description = (TextView) view.findViewById(R.id.youtube_description);


            // The thumbnail is 4:3 landscape. Its height is 31% of the screen width and its width
            // is that value divided by 0.75: on a 1080 px screen the height is 334 px (334.8) and
            // the width 446 px (446.4).
            thumbnail.getLayoutParams().width = ((int) (context.getResources().getDisplayMetrics().widthPixels
                    * 0.31 / 0.75));

            thumbnail.getLayoutParams().height = ((int) (context.getResources().getDisplayMetrics().widthPixels
                    * 0.31));

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when tapped, and the id goes out under the VIDEO_ID key
                    // that PlayerActivity reads.
                    Intent intent = new Intent(context, PlayerActivity.class);
                    intent.putExtra("VIDEO_ID", videoList.get(getAdapterPosition()).getId());
                    // NEW_TASK lets the start succeed even when the adapter's context is not an
                    // activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, while sizing and clicks use the adapter's own
        // context.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_youtube, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final YouTubeVideoItem singleVideo = videoList.get(position);
        holder.title.setText(singleVideo.getTitle());
        holder.description.setText(singleVideo.getDescription());

        // Only an error image is set, with no placeholder while loading; error_image is shown if
        // the thumbnail URL fails to load.
        Glide
                .with(context.getApplicationContext())
                .asBitmap()
                .load(singleVideo.getThumbnailURL())
                .centerCrop()
                .error(R.drawable.error_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.thumbnail);
    }


    @Override
    public int getItemCount() {
        return videoList.size();
    }
}
