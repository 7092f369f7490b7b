/*
 * Gives typed access to the pager screen's views: a toolbar and its title, a swipeable and a
 * non-swipeable pager, a page indicator layout, and left and right buttons. All seven fields are
 * final and are set once from the constructor arguments.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityPagerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button leftButton;

  @NonNull
  public final com.lorlerix.livesupport.ui.view.NonSwipeableViewPager nonSwipeablePager;

  @NonNull
  public final android.widget.Button rightButton;

  @NonNull
  public final androidx.viewpager.widget.ViewPager swipeablePager;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.TextView toolbarTitle;

  @NonNull
  public final android.widget.LinearLayout viewPagerIndicator;

  /**
   * Parameters come in alphabetical field order, for example leftButton first and
   * viewPagerIndicator last. This does not follow the slot order used by the subclass.
   */
  protected ActivityPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button leftButton,
      com.lorlerix.livesupport.ui.view.NonSwipeableViewPager nonSwipeablePager,
      android.widget.Button rightButton,
      androidx.viewpager.widget.ViewPager swipeablePager,
      androidx.appcompat.widget.Toolbar toolbar,
      android.widget.TextView toolbarTitle,
      android.widget.LinearLayout viewPagerIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftButton = leftButton;
    this.nonSwipeablePager = nonSwipeablePager;
    this.rightButton = rightButton;
    this.swipeablePager = swipeablePager;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.viewPagerIndicator = viewPagerIndicator;
  }
}
