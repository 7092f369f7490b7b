/*
 * Gives typed access to the image-annotation screen's views: the drawing view, three radio buttons
 * for stroke size, undo and clear buttons, and the toolbar. Every field is final and set once from
 * the constructor arguments, and the class keeps no other state.
 */
package com.lorlerix.livesupport.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityImageAnnotationBinding extends ViewDataBinding {
  @NonNull
  public final com.lorlerix.livesupport.ui.view.AnnotationView annotationView;

  @NonNull
  public final android.widget.Button clear;

  @NonNull
  public final android.widget.RadioButton lineStrokeBig;

  @NonNull
  public final android.widget.RadioButton lineStrokeMiddle;

  @NonNull
  public final android.widget.RadioButton lineStrokeSmall;

  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final android.widget.Button undo;

  /**
   * Arguments follow the alphabetical order of the fields, not their slot numbers, so each
   * subclass must map slots to parameters by name, as the Impl constructor does.
   */
  protected ActivityImageAnnotationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.lorlerix.livesupport.ui.view.AnnotationView annotationView,
      android.widget.Button clear,
      android.widget.RadioButton lineStrokeBig,
      android.widget.RadioButton lineStrokeMiddle,
      android.widget.RadioButton lineStrokeSmall,
      androidx.appcompat.widget.Toolbar toolbar,
      android.widget.Button undo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.annotationView = annotationView;
    this.clear = clear;
    this.lineStrokeBig = lineStrokeBig;
    this.lineStrokeMiddle = lineStrokeMiddle;
    this.lineStrokeSmall = lineStrokeSmall;
    this.toolbar = toolbar;
    this.undo = undo;
  }
}
