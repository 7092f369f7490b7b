/*
 * Abstract binding for a rating row layout that exposes a RatingBar, a comment TextView, a
 * helpful-message TextView and a nested LinearLayout. The subclass constructor assigns each final
 * field once from its mapped slot.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMessageRateItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.RatingBar ratingBar;

  @NonNull
  public final android.widget.TextView ratingComment;

  @NonNull
  public final android.widget.LinearLayout ratingContent;

  @NonNull
  public final android.widget.TextView ratingHelpfulMessage;

  protected FragmentMessageRateItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.RatingBar ratingBar,
      android.widget.TextView ratingComment,
      android.widget.LinearLayout ratingContent,
      android.widget.TextView ratingHelpfulMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ratingBar = ratingBar;
    this.ratingComment = ratingComment;
    this.ratingContent = ratingContent;
    this.ratingHelpfulMessage = ratingHelpfulMessage;
  }
}
