/*
 * Abstract view holder for the register content: the included personal-data input fields as a
 * nested binding, plus request-data and delete-account buttons. All are final and set once by the
 * constructor.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContentRegisterBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button deleteAccountButton;

  @NonNull
  public final PersonalDataInputFieldsBinding inputFields;

  @NonNull
  public final android.widget.Button requestDataButton;

  protected ContentRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button deleteAccountButton,
      PersonalDataInputFieldsBinding inputFields,
      android.widget.Button requestDataButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteAccountButton = deleteAccountButton;
    this.inputFields = inputFields;
    // Contains the nested binding, so that its rebind requests route through this one.
    setContainedBinding(this.inputFields);
    this.requestDataButton = requestDataButton;
  }
}
