/*
 * Abstract holder for the forgot-password form's views: email and password edit texts with their
 * wrapping input layouts, a submit button, a progress wheel and a title. Each is a final non-null
 * field assigned once in the constructor after super records the root; a subclass supplies the
 * views it has located.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ForgotPasswordInputFieldsBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.textfield.TextInputEditText email;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout emailTextInput;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText password;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout passwordTextInput;

  @NonNull
  public final com.pnikosis.materialishprogress.ProgressWheel progressWheel;

  @NonNull
  public final android.widget.Button submitButton;

  @NonNull
  public final android.widget.TextView title;

  /**
   * Parameters run alphabetically by name, so callers must match this order rather than slot
   * order.
   */
  protected ForgotPasswordInputFieldsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.textfield.TextInputEditText email,
      com.google.android.material.textfield.TextInputLayout emailTextInput,
      com.google.android.material.textfield.TextInputEditText password,
      com.google.android.material.textfield.TextInputLayout passwordTextInput,
      com.pnikosis.materialishprogress.ProgressWheel progressWheel,
      android.widget.Button submitButton,
      android.widget.TextView title) {
    // super must run before the assignments, as Java requires; the fields are final and never
    // reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.email = email;
    this.emailTextInput = emailTextInput;
    this.password = password;
    this.passwordTextInput = passwordTextInput;
    this.progressWheel = progressWheel;
    this.submitButton = submitButton;
    this.title = title;
  }
}
