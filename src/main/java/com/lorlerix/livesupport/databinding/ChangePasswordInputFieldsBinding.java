/*
 * Abstract view holder for the change-password form: input layouts for the old and new passwords
 * plus a submit button. All are final and set once by the constructor.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ChangePasswordInputFieldsBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button changePasswordButton;

  /**
   * This is the wrapper layout, not the text field, so the typed text is read through its edit
   * text.
   */
  @NonNull
  public final com.google.android.material.textfield.TextInputLayout newPasswordTextInput;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout oldPasswordTextInput;

  protected ChangePasswordInputFieldsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button changePasswordButton,
      com.google.android.material.textfield.TextInputLayout newPasswordTextInput,
      com.google.android.material.textfield.TextInputLayout oldPasswordTextInput) {
    // The observed-field count is used only by the base class, and the Impl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.changePasswordButton = changePasswordButton;
    this.newPasswordTextInput = newPasswordTextInput;
    this.oldPasswordTextInput = oldPasswordTextInput;
  }
}
