/*
 * Holds typed references to the three views of a layout: a text view, a recycler view and a
 * swipe-to-refresh container. The constructor stores the views a subclass passes in and forwards
 * only the component, root and field count to ViewDataBinding.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentVideoDocumentListBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView emptyViewText;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout;

  protected FragmentVideoDocumentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView emptyViewText,
      androidx.recyclerview.widget.RecyclerView list,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyViewText = emptyViewText;
    this.list = list;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }
}
