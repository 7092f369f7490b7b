/*
 * Binding for the change password screen: a toolbar plus the binding of the included input-fields
 * layout. That binding is stored as limitWidth and registered through setContainedBinding as a
 * child of this binding.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityChangePasswordBinding extends ViewDataBinding {
  @NonNull
  public final ChangePasswordInputFieldsBinding limitWidth;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  protected ActivityChangePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChangePasswordInputFieldsBinding limitWidth,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.limitWidth = limitWidth;
    setContainedBinding(this.limitWidth);
    this.toolbar = toolbar;
  }
}
