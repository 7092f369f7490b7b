/*
 * Renders a support-case chat as message bubbles, with at most one extra row after the messages
 * showing either a rating or a typing indicator. getItemCount adds that row when a rating is set
 * or someone is typing, getItem builds a RatingMessageModel or IsTypingMessageModel for it, and
 * getItemViewType picks its layout; all three give the rating precedence. Messages use one of two
 * layouts by sender, both wrapped in MessageBinding so MessageViewHolder fills them the same way.
 * Taps on a message's icon or photo go to the MediaItemSelectedCallback.
 */
package com.lorlerix.livesupport.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlerix.livesupport.R;
import com.lorlerix.livesupport.databinding.FragmentMessageIsTypingItemBinding;
import com.lorlerix.livesupport.databinding.FragmentMessageMeItemBinding;
import com.lorlerix.livesupport.databinding.FragmentMessageOpponentItemBinding;
import com.lorlerix.livesupport.databinding.FragmentMessageRateItemBinding;
import com.lorlerix.livesupport.network.model.supportcase.MessageEntry;
import com.lorlerix.livesupport.network.model.supportcase.Rating;
import com.lorlerix.livesupport.ui.model.IsTypingMessageModel;
import com.lorlerix.livesupport.ui.model.RatingMessageModel;
import com.lorlerix.livesupport.util.DateHelper;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class MessageRecyclerViewAdapter extends RecyclerViewArrayListAdapter<MessageEntry, RecyclerView.ViewHolder> {

    public interface MediaItemSelectedCallback {
        void onMediaClicked(MessageEntry messageEntry);
    }

    /**
     * Negative codes give the two extra rows view types distinct from the two message types.
     */
    private static final int MESSAGE_TYPE_IS_TYPING = -99;
    private static final int MESSAGE_TYPE_RATING = -98;
    /**
     * Support-user messages use the opponent layout, all others the "me" layout.
     */
    private static final int MESSAGE_TYPE_OPPONENT = 1000;
    private static final int MESSAGE_TYPE_ME = 1001;

    private final MediaItemSelectedCallback callback;
    private final Context context;
    /**
     * Stays null when no base URL was given, so every photo then shows only its placeholder.
     */
    private String thumbnailUrlPrefix;
    /**
     * When non-null, the last row shows this rating instead of the typing indicator.
     */
    private Rating rating;

    /**
     * Typing state and initials are set together by didChangeTypingState and feed the typing row.
     */
    private boolean isTyping;
    private String senderInitials;

    public MessageRecyclerViewAdapter(@NonNull Context context, @NonNull MediaItemSelectedCallback callback, String baseUrl, DisplayMetrics displayMetrics) {
        this.context = context;
        this.callback = callback;

        if (baseUrl != null) {
            // dp to pixel calculation
            int width_dp = (int) (context.getResources().getDimension(R.dimen.media_message_width) / displayMetrics.density);
            int width_pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width_dp, displayMetrics);
            // Gives e.g. "base/315x315/"; Locale.US keeps the digits ASCII.
            thumbnailUrlPrefix = baseUrl + "/" + String.format(Locale.US, "%dx%d", width_pixel, width_pixel) + "/";
        }
    }

    /**
     * Redraws the whole list so the trailing row appears or disappears; the typing row only shows
     * while rating is null.
     */
    public void didChangeTypingState(boolean isTyping,  final String initials) {
        this.isTyping = isTyping;
        this.senderInitials = initials;
        notifyDataSetChanged();
    }

    /**
     * A rating takes the trailing row over from any typing indicator since it is checked first;
     * passing null removes the row unless someone is typing.
     */
    public void setRating( Rating rating ) {
        this.rating = rating;
        notifyDataSetChanged();
    }

    @Override
    public MessageEntry getItem(int position) {
        // The extra position equals dataSet.size(); e.g. with 5 messages and a rating, position 5
        // returns a new RatingMessageModel on each call.
        if( rating != null && position == dataSet.size()) {
            return new RatingMessageModel(rating);
        }
        if( isTyping && position == dataSet.size() ) {
            return new IsTypingMessageModel(senderInitials);
        }
        // Any other position reads the stored messages and throws for an index outside them.
        return super.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        // getItemCount() - 1 equals dataSet.size() only when the extra row exists, which the
        // rating or typing check ensures here.
        if( rating != null && position == getItemCount() - 1 ) {
            return MESSAGE_TYPE_RATING;
        }
        if( isTyping && position == getItemCount() - 1 ) {
            return MESSAGE_TYPE_IS_TYPING;
        }
        // Only stored messages reach here, so the sender flag alone picks the bubble layout.
        return getItem(position).getSentBySupportUser() ? MESSAGE_TYPE_OPPONENT : MESSAGE_TYPE_ME;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Any type not matched here, including MESSAGE_TYPE_ME, gets the "me" layout.
        if (viewType == MESSAGE_TYPE_IS_TYPING) {
            FragmentMessageIsTypingItemBinding binding = DataBindingUtil.inflate(inflater,
                    R.layout.fragment_message_is_typing_item, parent, false);
            return new IsTypingViewHolder(binding);
        } else if (viewType == MESSAGE_TYPE_OPPONENT ) {
            FragmentMessageOpponentItemBinding binding = DataBindingUtil.inflate(inflater,
                    R.layout.fragment_message_opponent_item, parent, false);
            return new MessageViewHolder(new MessageBinding(binding));
        } else if (viewType == MESSAGE_TYPE_RATING ) {
            FragmentMessageRateItemBinding binding = DataBindingUtil.inflate(inflater,
                    R.layout.fragment_message_rate_item, parent, false);
            return new RateViewHolder(binding);
        } else {
            FragmentMessageMeItemBinding binding = DataBindingUtil.inflate(inflater,
                    R.layout.fragment_message_me_item, parent, false);
            return new MessageViewHolder(new MessageBinding(binding));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        MessageEntry messageEntry = getItem(position);
        // The holder class follows the view type; the extra instanceof checks on the model leave a
        // mismatched pair unbound.
        if (holder instanceof MessageViewHolder) {
            ((MessageViewHolder)holder).bindItem(messageEntry);
        } else if ((holder instanceof IsTypingViewHolder) && (messageEntry instanceof IsTypingMessageModel)) {
            ((IsTypingViewHolder)holder).isTypingModel = (IsTypingMessageModel)messageEntry;
        } else if (holder instanceof RateViewHolder && (messageEntry instanceof RatingMessageModel)) {
            ((RateViewHolder)holder).bindItem((RatingMessageModel) messageEntry);
        }
    }

    @Override
    public int getItemCount() {
        // At most one extra row, even when a rating is set and someone is typing.
        return dataSet.size() + ( rating == null && !isTyping ? 0 : 1 );
    }

    public class IsTypingViewHolder extends RecyclerView.ViewHolder {
        public FragmentMessageIsTypingItemBinding binding;
        /**
         * Filled in onBindViewHolder, not the constructor, so it is null until the holder is first
         * bound.
         */
        public IsTypingMessageModel isTypingModel;

        public IsTypingViewHolder(FragmentMessageIsTypingItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public String toString() {
            return super.toString() + " '" + this.isTypingModel.getText() + "'";
        }
    }

    public class RateViewHolder extends RecyclerView.ViewHolder {
        private final FragmentMessageRateItemBinding binding;
        public RatingMessageModel ratingModel;

        public RateViewHolder(FragmentMessageRateItemBinding binding ) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bindItem(final RatingMessageModel ratingModel) {
            this.ratingModel = ratingModel;
            // An empty rating hides the rating content instead of showing blank values.
            if (ratingModel.isEmpty()) {
                binding.ratingContent.setVisibility(View.GONE);
            } else {
                binding.ratingContent.setVisibility(View.VISIBLE);
                // Only Rating.WAS_SUCCESSFUL counts as helpful; any other resolved value shows the
                // not-helpful text.
                binding.ratingHelpfulMessage.setText( ratingModel.getResolved() == Rating.WAS_SUCCESSFUL ? R.string.SUPPORT_REQUEST_HELPFUL : R.string.SUPPORT_REQUEST_NOT_HELPFUL );
                binding.ratingBar.setRating( ratingModel.getRatingStars() );
                binding.ratingComment.setText( ratingModel.getRatingComment() );
            }
        }
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {
        /**
         * One wrapper type for both layouts, so the same bind code serves both senders.
         */
        private MessageBinding binding;

        public MessageViewHolder(MessageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public String toString() {
            return super.toString() + " '" + senderInitials + "'";
        }

        public void bindItem(final MessageEntry messageEntry) {

            binding.getDateTimeTextView().setText(DateHelper.formatDateTime(messageEntry.getCreatedAt()));
            // Initials are set only for messages not sent by a support user; the opponent wrapper
            // has no sender view, so this guard must stay.
            if (!messageEntry.getSentBySupportUser()) {
                binding.getSenderIdTextView().setText(messageEntry.getSenderInitials());
            }
            //Set the media item to be shown in the list, according with the item type
            if (messageEntry.getType() == MessageEntry.TYPE_MESSAGE) {
                binding.getIconImageView().setVisibility(View.GONE);
                binding.getPhotoImageView().setVisibility(View.GONE);
                setTextViewValues(View.VISIBLE, Gravity.LEFT, messageEntry.getText());
            } else if (messageEntry.getType() == MessageEntry.TYPE_PHOTO) {
                binding.getIconImageView().setVisibility(View.GONE);
                binding.getPhotoImageView().setVisibility(View.VISIBLE);
                setTextViewValues(View.GONE, Gravity.LEFT, null);
            } else {
                binding.getIconImageView().setVisibility(View.VISIBLE);
                binding.getPhotoImageView().setVisibility(View.GONE);
                setTextViewValues(View.VISIBLE, Gravity.CENTER, messageEntry.getText());
            }

            //Load photo item thumbnail
            if (binding.getIconImageView().getVisibility() == View.VISIBLE) {
                // Loads the type's icon from a drawable resource id.
                Picasso.get().load(getMediaResource(messageEntry.getType(), messageEntry.getSentBySupportUser())).into(binding.getIconImageView());
            }
            if (binding.getPhotoImageView().getVisibility() == View.VISIBLE) {
                // The type icon doubles as placeholder while the thumbnail downloads or when no
                // URL could be built.
                Picasso.get().load(getThumbnailUrl(messageEntry))
                        .placeholder(getMediaResource(messageEntry.getType(), messageEntry.getSentBySupportUser())).into(binding.getPhotoImageView());
            }

            // A new listener on each bind captures the current entry, so a recycled holder reports
            // the message it now shows.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onMediaClicked(messageEntry);
                }
            };
            binding.getIconImageView().setOnClickListener(onClickListener);
            binding.getPhotoImageView().setOnClickListener(onClickListener);
        }

        /**
         * All three properties are set on every bind so values from a recycled row never linger.
         */
        private void setTextViewValues(int visibility, int gravity, String text) {
            binding.getDescriptionTextView().setVisibility(visibility);
            binding.getDescriptionTextView().setGravity(gravity);
            binding.getDescriptionTextView().setText(text);
        }

        private String getThumbnailUrl(MessageEntry item) {
            String thumbnailUrl = null;
            // Null for non-photos, missing or empty filenames, or when no base URL was given.
            if (item.getType() == MessageEntry.TYPE_PHOTO && item.getFilename() != null
                    && !item.getFilename().isEmpty() && thumbnailUrlPrefix != null) {
                thumbnailUrl = thumbnailUrlPrefix + item.getFilename();
            }
            return thumbnailUrl;
        }

        private int getMediaResource(int messageType, boolean isMine) {
            int resource;
            // The second argument is getSentBySupportUser at both call sites, so the "_sent" photo
            // and video images go with support-user messages; PDFs and unknown types use one image
            // either way.
            switch (messageType) {
                case MessageEntry.TYPE_PHOTO:
                    resource = isMine ? R.mipmap.file_image_sent : R.mipmap.file_image;
                    break;
                case MessageEntry.TYPE_PDF:
                    resource = R.mipmap.file_pdf;
                    break;
                case MessageEntry.TYPE_VIDEO:
                    resource = isMine ? R.mipmap.file_playmovie_sent : R.mipmap.file_playmovie;
                    break;
                default:
                    resource = R.mipmap.file;
            }

            return resource;
        }
    }

    /**
     * Adapts the two generated bindings to one set of getters; fields a layout lacks stay null.
     */
    private class MessageBinding {

        private TextView senderIdTextView = null;
        private ImageView iconImageView = null;
        private ImageView photoImageView = null;
        private TextView descriptionTextView = null;
        private TextView dateTimeTextView = null;
        private View root = null;

        public MessageBinding (FragmentMessageMeItemBinding binding) {
            this.senderIdTextView = binding.senderId;
            this.dateTimeTextView = binding.dateTime;
            this.iconImageView = binding.iconImageView;
            this.photoImageView = binding.photoImageView;
            this.descriptionTextView = binding.mediaDescription;
            this.root = binding.getRoot();
        }

        /**
         * The opponent layout supplies no sender id view, so getSenderIdTextView returns null for
         * these rows.
         */
        public MessageBinding (FragmentMessageOpponentItemBinding binding) {
            this.dateTimeTextView = binding.dateTime;
            this.iconImageView = binding.iconImageView;
            this.photoImageView = binding.photoImageView;
            this.descriptionTextView = binding.mediaDescription;
            this.root = binding.getRoot();
        }

        public ImageView getIconImageView() {
            return iconImageView;
        }

        public ImageView getPhotoImageView() {
            return photoImageView;
        }

        public TextView getSenderIdTextView() {
            return senderIdTextView;
        }

        public TextView getDescriptionTextView() {
            return descriptionTextView;
        }

        public TextView getDateTimeTextView() {
            return dateTimeTextView;
        }

        public View getRoot() {
            return root;
        }
    }

}
