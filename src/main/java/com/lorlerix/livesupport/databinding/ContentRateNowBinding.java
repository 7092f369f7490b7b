/*
 * Abstract view holder for the rate-now content: a yes/no solved radio group with its two buttons,
 * a rating bar, a comment field, a submit button and a progress wheel. All are final and set once
 * by the constructor.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContentRateNowBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText comment;

  /**
   * Progress indicator from the com.pnikosis.materialishprogress library.
   */
  @NonNull
  public final com.pnikosis.materialishprogress.ProgressWheel progressWheel;

  @NonNull
  public final android.widget.RatingBar ratingBar;

  @NonNull
  public final android.widget.RadioGroup solvedGroup;

  @NonNull
  public final android.widget.RadioButton solvedNo;

  @NonNull
  public final android.widget.RadioButton solvedYes;

  @NonNull
  public final android.widget.Button submitButton;

  protected ContentRateNowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText comment,
      com.pnikosis.materialishprogress.ProgressWheel progressWheel,
      android.widget.RatingBar ratingBar,
      android.widget.RadioGroup solvedGroup,
      android.widget.RadioButton solvedNo,
      android.widget.RadioButton solvedYes,
      android.widget.Button submitButton) {
    // The Impl passes 0 here, so no observable fields are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.comment = comment;
    this.progressWheel = progressWheel;
    this.ratingBar = ratingBar;
    this.solvedGroup = solvedGroup;
    this.solvedNo = solvedNo;
    this.solvedYes = solvedYes;
    this.submitButton = submitButton;
  }
}
