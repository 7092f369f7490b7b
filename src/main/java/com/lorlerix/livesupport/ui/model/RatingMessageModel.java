/*
 * Wraps a Rating as a message entry so it can sit alongside other entries; each getter reads
 * straight through to the wrapped Rating.
 */
package com.lorlerix.livesupport.ui.model;

import com.lorlerix.livesupport.network.model.supportcase.MessageEntry;
import com.lorlerix.livesupport.network.model.supportcase.Rating;

public class RatingMessageModel extends MessageEntry {

    private Rating rating;

    public RatingMessageModel(Rating rating) {
        this.rating = rating;
    }

    public String getRatingComment() {
        return this.rating.getComment();
    }

    /**
     * Exposes the rating's solved value under the name resolved.
     */
    public int getResolved() {
        return this.rating.getSolved();
    }

    public int getRatingStars() {
        return this.rating.getRating();
    }

    public boolean isEmpty() {
        return this.rating.isEmpty();
    }
}
