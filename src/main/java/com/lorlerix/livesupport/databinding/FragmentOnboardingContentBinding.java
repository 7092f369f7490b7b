/*
 * Abstract binding for a content page layout with an icon, a title, a body text and a button. Each
 * is a final reference set once by the subclass constructor, with the parameters in the same
 * alphabetical order as the fields.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentOnboardingContentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button button;

  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final android.widget.TextView text;

  @NonNull
  public final android.widget.TextView title;

  protected FragmentOnboardingContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button button,
      android.widget.ImageView icon,
      android.widget.TextView text,
      android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.icon = icon;
    this.text = text;
    this.title = title;
  }
}
