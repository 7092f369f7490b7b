/*
 * Holds a final reference to the retry button of the no-connection screen.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityNoConnectionBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button retry;

  protected ActivityNoConnectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button retry) {
    super(_bindingComponent, _root, _localFieldCount);
    this.retry = retry;
  }
}
