/*
 * Abstract binding for a list screen with an included empty-state binding, a RecyclerView, a
 * SwipeRefreshLayout and one nullable view model variable. The constructor assigns the three final
 * references and registers the empty-state binding as contained. The view model is set through the
 * abstract setter, which subclasses implement.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentSettingsSelectionBinding extends ViewDataBinding {
  @NonNull
  public final BlumEmptyBinding emptyView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeContainer;

  /**
   * Null until a view model is supplied through setItemViewModel or setVariable.
   */
  @Nullable
  protected com.lorlerix.livesupport.viewmodel.SimpleListNetworkViewModel mItemViewModel;

  protected FragmentSettingsSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BlumEmptyBinding emptyView,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    setContainedBinding(this.emptyView);
    this.recyclerView = recyclerView;
    this.swipeContainer = swipeContainer;
  }

  public abstract void setItemViewModel(@Nullable com.lorlerix.livesupport.viewmodel.SimpleListNetworkViewModel itemViewModel);
}
