/*
 * Exposes the forgot-password screen's toolbar and the binding of its included content layout as
 * final fields fixed at construction.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityForgotPasswordBinding extends ViewDataBinding {
  @NonNull
  public final ContentForgotPasswordBinding content;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  protected ActivityForgotPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ContentForgotPasswordBinding content,
      androidx.appcompat.widget.Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    // Makes this binding the container of the included one, so that rebind requests from the
    // content binding are routed through this one.
    setContainedBinding(this.content);
    this.toolbar = toolbar;
  }
}
