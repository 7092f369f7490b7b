/*
 * Holds typed references to the eight views of a form layout: two TextInputLayouts with their
 * TextInputEditTexts, a button, an image, a text view and a progress wheel. A subclass finds the
 * views and passes them to the constructor, which stores them in final fields.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LoginInputFieldsBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.textfield.TextInputEditText email;

  @NonNull
  public final android.widget.TextView forgotPasswordText;

  @NonNull
  public final android.widget.Button loginButton;

  @NonNull
  public final android.widget.ImageView loginImage;

  @NonNull
  public final com.google.android.material.textfield.TextInputEditText password;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout passwordTextInput;

  @NonNull
  public final com.pnikosis.materialishprogress.ProgressWheel progressWheel;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout userNameTextInput;

  /**
   * The view parameters follow alphabetical field order, not layout order. The two
   * TextInputLayouts share a type, and so do the two edit texts, so the compiler cannot catch a
   * subclass passing either pair swapped.
   */
  protected LoginInputFieldsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.textfield.TextInputEditText email,
      android.widget.TextView forgotPasswordText,
      android.widget.Button loginButton,
      android.widget.ImageView loginImage,
      com.google.android.material.textfield.TextInputEditText password,
      com.google.android.material.textfield.TextInputLayout passwordTextInput,
      com.pnikosis.materialishprogress.ProgressWheel progressWheel,
      com.google.android.material.textfield.TextInputLayout userNameTextInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.email = email;
    this.forgotPasswordText = forgotPasswordText;
    this.loginButton = loginButton;
    this.loginImage = loginImage;
    this.password = password;
    this.passwordTextInput = passwordTextInput;
    this.progressWheel = progressWheel;
    this.userNameTextInput = userNameTextInput;
  }
}
