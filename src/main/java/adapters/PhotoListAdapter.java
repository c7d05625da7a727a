/*
 * Feeds a RecyclerView with image cells in one of two modes fixed at construction: saved photos
 * decoded as thumbnails through BitmapLoader, or frame drawables read once from R.array.frames
 * when the photo list is null. Every bind and count call picks the mode by checking photos for
 * null, so photos must stay as it was given.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import bitmaps.BitmapLoader;
import listeners.OnItemClickListener;
import models.PhotoItem;
import neon.horn.devil.R;
import neon.horn.server.scope.beauty.CustomGalleryImageView;

/**
 * Square cells of the given photos, or of the frames in R.array.frames when the list is null.
 */
public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.Holder> {
    public ArrayList<PhotoItem> photos;
    public Activity activity;
    public OnItemClickListener listener;
    public int[] frames;

    public PhotoListAdapter(ArrayList<PhotoItem> photos, Activity activity, int maxCount, OnItemClickListener listener) {
        this.photos = photos;
        this.activity = activity;
        this.listener = listener;
        // frames stays null in photo mode, and getItemCount and onBindViewHolder read it only when
        // photos is null.
        if (photos == null) {
            frames = loadFrames(activity);
        }
    }

    /**
     * The drawables of the frames, by position: the list shows them and FrameEditorActivity draws them.
     */
    public static int[] loadFrames(Context context) {
        TypedArray array = context.getResources().obtainTypedArray(R.array.frames);
        int[] frames = new int[array.length()];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = array.getResourceId(i, 0);
        }
        // The TypedArray is recycled only after every id has been copied out, because it can't be
        // read afterwards.
        array.recycle();
        return frames;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CustomGalleryImageView cell = new CustomGalleryImageView(activity, null);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Holder holder = new Holder(cell);
        // The position is read from the holder at click time, so it is still right after items
        // move; it is NO_POSITION while the item is being removed.
        cell.setOnClickListener(view -> listener.onItemClick(holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ImageView cell = (ImageView) holder.itemView;
        if (photos == null) {
            cell.setImageResource(frames[position]);
        } else {
            // Each time a cell is bound, the thumbnail is decoded again with no rotation, at
            // THUMBNAIL_SIZE.
            cell.setImageBitmap(BitmapLoader.loadImage(activity, photos.get(position).getPath(), 0, BitmapLoader.THUMBNAIL_SIZE));
        }
    }

    @Override
    public int getItemCount() {
        return photos == null ? frames.length : photos.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(CustomGalleryImageView cell) {
            super(cell);
        }
    }
}
