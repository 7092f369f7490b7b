/*
 * Abstract binding type for a layout that exposes no child views; it only passes its constructor
 * arguments to the ViewDataBinding base.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMessageIsTypingItemBinding extends ViewDataBinding {
  protected FragmentMessageIsTypingItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
