/*
 * Abstract view holder for the rate-now screen. It exposes the toolbar and the nested binding of
 * the included content layout, and both are fixed at construction.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityRateNowBinding extends ViewDataBinding {
  @NonNull
  public final ContentRateNowBinding content;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  protected ActivityRateNowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentRateNowBinding content,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    // Marks the nested binding as contained, so its rebind requests go through this parent.
    setContainedBinding(this.content);
    this.toolbar = toolbar;
  }
}
