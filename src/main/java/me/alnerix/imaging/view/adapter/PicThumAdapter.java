/*
 * Feeds a RecyclerView with square thumbnails built in code, one for each PicState. Each thumbnail
 * is loaded by Glide from the picture path and drawn at 40% opacity when the picture is not
 * selected. Clicks are passed out by adapter position to the listener set with
 * setOnItemClickListener. setData swaps the whole list and redraws every row.
 */
package me.alnerix.imaging.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import me.alnerix.imaging.model.PicState;

/**
 * The thumbnails under the preview; a deselected picture is shown faded.
 */
public class PicThumAdapter extends RecyclerView.Adapter<PicThumAdapter.ThumbHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public final Context mContext;
    public List<PicState> mPicList;
    public OnItemClickListener mOnItemClickListener;

    public PicThumAdapter(Context context, List<PicState> picList) {
        mContext = context;
        mPicList = picList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setData(List<PicState> picList) {
        mPicList = picList;
        notifyDataSetChanged();
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Converts 60 dp to pixels for each side, for example 60 × density 3.0 = 180 px.
        int size = (int) (60 * mContext.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ThumbHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ThumbHolder holder, int position) {
        PicState picState = mPicList.get(position);
        ImageView imageView = (ImageView) holder.itemView;
        // Alpha is set on every bind because holders are reused; otherwise a recycled view would
        // keep the previous picture's fade.
        imageView.setAlpha(picState.getSelect() ? 1f : 0.4f);
        Glide.with(mContext).load(picState.getPath()).into(imageView);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // The position is read when the click happens, not captured at bind time, so it
                // stays right after items move. It can be NO_POSITION (-1) while the holder is
                // being removed.
                mOnItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mPicList == null ? 0 : mPicList.size();
    }

    public static class ThumbHolder extends RecyclerView.ViewHolder {
        public ThumbHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
