/*
 * Abstract holder for the activation screen's views: a code entry field, a message label, a
 * progress wheel and a resend button, each a final non-null field set once in the constructor. A
 * subclass locates these views and passes them in after super records the root.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContentRegistrationActivationBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText activationCode;

  @NonNull
  public final android.widget.TextView message;

  @NonNull
  public final com.pnikosis.materialishprogress.ProgressWheel progressWheel;

  @NonNull
  public final android.widget.Button resendButton;

  protected ContentRegistrationActivationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText activationCode,
      android.widget.TextView message,
      com.pnikosis.materialishprogress.ProgressWheel progressWheel,
      android.widget.Button resendButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activationCode = activationCode;
    this.message = message;
    this.progressWheel = progressWheel;
    this.resendButton = resendButton;
  }
}
