/*
 * Abstract binding for a dialog layout with three TextViews (gallery, photo and video), each a
 * final reference set once by the subclass constructor from the mapped views.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMessageMediaSelectionDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView gallery;

  @NonNull
  public final android.widget.TextView photo;

  @NonNull
  public final android.widget.TextView video;

  protected FragmentMessageMediaSelectionDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView gallery,
      android.widget.TextView photo,
      android.widget.TextView video) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gallery = gallery;
    this.photo = photo;
    this.video = video;
  }
}
