/*
 * Stands in for the CropIwa library (image cropping view), which cannot be had here: how the
 * loaded image is first placed in the crop view.
 */
package com.steelkiwi.cropiwa.config;

public enum InitialPosition {
    CENTER_INSIDE,
    CENTER_CROP
}
