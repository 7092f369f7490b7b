/*
 * Keeps final references to the image-view screen's image, progress wheel and toolbar. The
 * references are handed in once at construction and are not changed afterwards.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityImageViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView imageView;

  @NonNull
  public final com.pnikosis.materialishprogress.ProgressWheel progressWheel;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * The third constructor argument is the count of observed local fields; the subclass passes 0.
   */
  protected ActivityImageViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView imageView,
      com.pnikosis.materialishprogress.ProgressWheel progressWheel,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.progressWheel = progressWheel;
    this.toolbar = toolbar;
  }
}
