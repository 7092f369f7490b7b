/*
 * Abstract view holder for the forgot-password content. It exposes only the nested binding of its
 * included input fields, under the name limitWidth.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContentForgotPasswordBinding extends ViewDataBinding {
  @NonNull
  public final ForgotPasswordInputFieldsBinding limitWidth;

  protected ContentForgotPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ForgotPasswordInputFieldsBinding limitWidth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.limitWidth = limitWidth;
    // Links the child so that its rebind requests go through this binding.
    setContainedBinding(this.limitWidth);
  }
}
