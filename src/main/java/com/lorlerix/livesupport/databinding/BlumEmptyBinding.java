/*
 * Abstract view holder for an empty-state layout. Its root LinearLayout is exposed as view, along
 * with a message text and a reload button.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BlumEmptyBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button reloadButton;

  @NonNull
  public final android.widget.TextView textView;

  /**
   * This is the root of the layout itself, not one of its children, so hiding or showing it covers
   * the whole layout.
   */
  @NonNull
  public final android.widget.LinearLayout view;

  protected BlumEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button reloadButton,
      android.widget.TextView textView,
      android.widget.LinearLayout view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reloadButton = reloadButton;
    this.textView = textView;
    this.view = view;
  }
}
