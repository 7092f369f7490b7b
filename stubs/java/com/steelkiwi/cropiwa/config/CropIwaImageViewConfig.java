/*
 * Stands in for the CropIwa library (image cropping view), which cannot be had here: the image
 * settings of a CropIwaView, handed to the view on apply().
 */
package com.steelkiwi.cropiwa.config;

public class CropIwaImageViewConfig {

    public interface Listener {
        void onConfigChanged(CropIwaImageViewConfig config);
    }

    private final Listener listener;
    private float minScale = 0.7f;
    private float maxScale = 3f;
    private InitialPosition initialPosition = InitialPosition.CENTER_INSIDE;

    public CropIwaImageViewConfig(Listener listener) {
        this.listener = listener;
    }

    public CropIwaImageViewConfig setMinScale(float minScale) {
        this.minScale = minScale;
        return this;
    }

    public CropIwaImageViewConfig setMaxScale(float maxScale) {
        this.maxScale = maxScale;
        return this;
    }

    public CropIwaImageViewConfig setImageInitialPosition(InitialPosition initialPosition) {
        this.initialPosition = initialPosition;
        return this;
    }

    public float getMinScale() {
        return minScale;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public InitialPosition getImageInitialPosition() {
        return initialPosition;
    }

    public void apply() {
        listener.onConfigChanged(this);
    }
}
