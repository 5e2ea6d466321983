/*
 * Shows a list of image addresses as fixed-size tiles in a RecyclerView and loads each one with
 * Picasso. The constructor stores the list, the tile width and a Context. onCreateViewHolder
 * inflates item_frames_trending, and onBindViewHolder sizes the photo and cover views to a
 * width-to-height box of 3 to 4, wires a click on the cover and starts the image load. The Context
 * must be the hosting Activity for either click path to work.
 */
package premium.photo.studio.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import premium.photo.studio.R;
import premium.photo.studio.activities.MainActivity;

public class FramesTrendingAdapter extends RecyclerView.Adapter{

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Kept by reference, not copied, so the adapter reads the caller's list directly and the
     * caller's later edits appear on the next count or bind.
     */
    private ArrayList<String> mData;
    private int itemWidth;

    public FramesTrendingAdapter(Context c, ArrayList<String> data, int itemWidth){
        this.itemWidth = itemWidth;
        this.mContext = c;
        this.mData = data;
        mLayoutInflater = LayoutInflater.from(c);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_frames_trending, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        String demoImage = mData.get(position);
        // A recycled holder still shows its previous item's picture, so it is cleared first and no
        // stale image shows while the new one loads.
        viewHolder.imagePhoto.setImageBitmap(null);
        viewHolder.imagePhoto.getLayoutParams().width = itemWidth;
        // Height is four thirds of the width, truncated to int: an itemWidth of 300 gives 400, and
        // an itemWidth of 100 gives 133.
        viewHolder.imagePhoto.getLayoutParams().height = (int) (itemWidth * 4 / 3.0f);
        viewHolder.imageCover.getLayoutParams().width = itemWidth;
        viewHolder.imageCover.getLayoutParams().height = (int) (itemWidth * 4 / 3.0f);
        if ("i12Makeup3DCameraPhotoEditor".equals("i15ChristmasPhotoFrames") ||
                "i12Makeup3DCameraPhotoEditor".equals("i16")) {
            viewHolder.imageCover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            int tmpWidth = viewHolder.imagePhoto.getLayoutParams().width;
            viewHolder.imagePhoto.getLayoutParams().width = viewHolder.imagePhoto.getLayoutParams().height;
            viewHolder.imagePhoto.getLayoutParams().height = tmpWidth;
        }
        // Any exception from the MainActivity call lands in the catch block, including the cast
        // failing when the Context is a different Activity; the host Activity receives request
        // code 10005 in onActivityResult.
        viewHolder.imageCover.setOnClickListener(v -> {
            try {
                ((MainActivity)mContext).onActionFrames(null);
            } catch (Exception e) {
                // Fall back to picking an image from the gallery
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                ((Activity)mContext).startActivityForResult(intent, 10005);
            }
        });
        // Picasso loads asynchronously, so the tile stays blank from the clear above until the
        // image arrives.
        Picasso.with(mContext).load(demoImage).into(viewHolder.imagePhoto);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imagePhoto;
        private ImageView imageCover;

        public ViewHolder(View itemView) {
            super(itemView);
            imagePhoto = itemView.findViewById(R.id.image_photo);
            imageCover = itemView.findViewById(R.id.image_cover);
        }
    }
}
