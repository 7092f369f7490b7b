/*
 * Abstract binding for a small layout with one button, exposed as a final field set once by the
 * subclass constructor. The message list binding includes it as rateNow.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMessageRateClosedCaseFieldBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button rateNowButton;

  protected FragmentMessageRateClosedCaseFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button rateNowButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rateNowButton = rateNowButton;
  }
}
