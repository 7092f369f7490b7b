/*
 * Abstract holder exposing a dialog layout's single EditText as a final non-null field, assigned
 * after super records the root and field count.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogEdittextBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText editText;

  protected DialogEdittextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText editText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
  }
}
