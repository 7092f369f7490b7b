/*
 * Lists MessageEntry items as image tiles, each with the entry's text and a Picasso-loaded
 * thumbnail, and reports taps to OnListFragmentInteractionListener with the message id. The
 * constructor builds a thumbnail URL prefix once, sized to the media width in pixels, and
 * getThumbnailUrl appends each photo's filename to it during binding.
 */
package com.lorlerix.livesupport.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.databinding.FragmentImageListItemBinding;
import com.lorlerix.livesupport.network.model.supportcase.MessageEntry;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

/**
 * {@link RecyclerView.Adapter} that can display a {@link MessageEntry} and makes a call to the
 * specified {@link OnListFragmentInteractionListener}.
 */
public class ImageRecyclerViewAdapter extends RecyclerViewArrayListAdapter<MessageEntry, ImageRecyclerViewAdapter.ViewHolder> {

    /**
     * May be null, and taps are then ignored.
     */
    private final OnListFragmentInteractionListener mListener;
    private final Context context;
    /**
     * Base URL plus a "WxH/" size segment, fixed at construction.
     */
    private String thumbnailUrlPrefix;

    public ImageRecyclerViewAdapter(Context context, List<MessageEntry> items, String thumbnailUrlPrefix, DisplayMetrics displayMetrics, OnListFragmentInteractionListener listener) {
        this.context = context;
        dataSet.addAll(items);
        mListener = listener;
        // dp to pixel calculation
        int width_dp = (int) (context.getResources().getDimension(R.dimen.media_message_width) / displayMetrics.density);
        // Converts the whole dp back to pixels: 120 dp at density 2.625 gives 315, so the size can
        // be a pixel below the resource value.
        int width_pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width_dp, displayMetrics);
        // Locale.US keeps ASCII digits whatever the device locale, giving e.g. "315x315".
        String dimensionsSuffix = String.format(Locale.US, "%dx%d", width_pixel, width_pixel);
        // Both branches put exactly one slash before and after the size, so "base/" and "base"
        // each become "base/315x315/".
        if (thumbnailUrlPrefix != null && thumbnailUrlPrefix.endsWith("/")) {
            this.thumbnailUrlPrefix = thumbnailUrlPrefix + dimensionsSuffix + "/";
        } else {
            this.thumbnailUrlPrefix = thumbnailUrlPrefix + "/" + dimensionsSuffix + "/";
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        FragmentImageListItemBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_image_list_item, parent, false);

        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final MessageEntry item = dataSet.get(position);
        holder.item = item;
        holder.binding.title.setText(item.getText());

        // Non-photo entries get a null URL, so Picasso shows only the placeholder, which differs
        // for entries sent by a support user.
        Picasso.get().load(getThumbnailUrl(item))
                .placeholder(item.getSentBySupportUser() ? R.mipmap.file_image_sent : R.mipmap.file_image)
                .into(holder.binding.image);


        holder.binding.getRoot().setOnClickListener(view -> {
            if (null != mListener) {
                // Notify the listener that an item has been selected.
                mListener.onImageClicked(item.getIdentifier());
            }
        });
    }

    private String getThumbnailUrl(MessageEntry item) {
        String thumbnailUrl = null;

        // A URL is built only for photos with a non-empty filename.
        if (item.getType() == MessageEntry.TYPE_PHOTO && item.getFilename() != null && !item.getFilename().isEmpty() && thumbnailUrlPrefix != null) {
            thumbnailUrl = thumbnailUrlPrefix + item.getFilename();
        }

        return thumbnailUrl;
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    public interface OnListFragmentInteractionListener {
        void onImageClicked(long messageId);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public FragmentImageListItemBinding binding;
        public MessageEntry item;

        public ViewHolder(FragmentImageListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
