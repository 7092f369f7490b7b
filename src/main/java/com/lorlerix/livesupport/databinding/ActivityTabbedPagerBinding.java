/*
 * Abstract view holder for a tabbed screen. It exposes the floating action button, view pager, tab
 * strip and toolbar as final fields set once by the constructor.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityTabbedPagerBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton fab;

  @NonNull
  public final androidx.viewpager.widget.ViewPager pager;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabs;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  protected ActivityTabbedPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.floatingactionbutton.FloatingActionButton fab,
      androidx.viewpager.widget.ViewPager pager,
      com.google.android.material.tabs.TabLayout tabs,
      androidx.appcompat.widget.Toolbar toolbar) {
    // Passing the count up lets the base class size its observed-field table, and the Impl passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.fab = fab;
    this.pager = pager;
    this.tabs = tabs;
    this.toolbar = toolbar;
  }
}
