/*
 * Holds final, typed references to the crop screen's toolbar and crop view, so callers can reach
 * them without looking them up again.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityCropImageBinding extends ViewDataBinding {
  @NonNull
  public final com.steelkiwi.cropiwa.CropIwaView cropView;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  /**
   * Subclasses pass in views already found in the inflated tree, and the field annotations say
   * neither may be null.
   */
  protected ActivityCropImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.steelkiwi.cropiwa.CropIwaView cropView,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cropView = cropView;
    this.toolbar = toolbar;
  }
}
