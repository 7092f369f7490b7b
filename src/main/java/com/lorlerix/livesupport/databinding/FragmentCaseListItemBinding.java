/*
 * Abstract holder for a list item layout: four TextViews and a plain View, each a final non-null
 * field. Parameters arrive in alphabetical name order, which a subclass must match when passing
 * its located views, and are assigned after super records the root and field count.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentCaseListItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView closedIndicator;

  @NonNull
  public final android.widget.TextView date;

  @NonNull
  public final android.widget.TextView text;

  @NonNull
  public final android.widget.TextView title;

  @NonNull
  public final android.view.View unreadMessagesIndicator;

  protected FragmentCaseListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView closedIndicator,
      android.widget.TextView date,
      android.widget.TextView text,
      android.widget.TextView title,
      android.view.View unreadMessagesIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closedIndicator = closedIndicator;
    this.date = date;
    this.text = text;
    this.title = title;
    this.unreadMessagesIndicator = unreadMessagesIndicator;
  }
}
