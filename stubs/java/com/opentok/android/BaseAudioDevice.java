/*
 * Plain stand-in for the OpenTok Android SDK (video-call service; the served SDK has no native part
 * for this machine): BaseAudioDevice, keeping the chosen audio output.
 */
package com.opentok.android;

/**
 * This is concrete here, while the SDK's BaseAudioDevice is abstract.
 */
public class BaseAudioDevice {

    public enum OutputMode {
        Handset,
        SpeakerPhone
    }

    private OutputMode outputMode = OutputMode.SpeakerPhone;

    public void setOutputMode(OutputMode outputMode) {
        this.outputMode = outputMode;
    }

    public OutputMode getOutputMode() {
        return outputMode;
    }
}
