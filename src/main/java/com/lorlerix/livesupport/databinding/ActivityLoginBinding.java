/*
 * Exposes the login screen's sign-up button and the binding of its included input-fields layout as
 * final fields.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final LoginInputFieldsBinding limitWidth;

  @NonNull
  public final android.widget.Button signUp;

  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoginInputFieldsBinding limitWidth,
      android.widget.Button signUp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.limitWidth = limitWidth;
    // Registers the input-field binding as contained by this one, so its rebind requests go
    // through this binding.
    setContainedBinding(this.limitWidth);
    this.signUp = signUp;
  }
}
