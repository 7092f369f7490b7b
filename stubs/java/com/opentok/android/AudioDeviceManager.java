/*
 * Plain stand-in for the OpenTok Android SDK (video-call service; the served SDK has no native part
 * for this machine): AudioDeviceManager, giving the one default audio device.
 */
package com.opentok.android;

public class AudioDeviceManager {

    private static final BaseAudioDevice audioDevice = new BaseAudioDevice();

    public static BaseAudioDevice getAudioDevice() {
        return audioDevice;
    }
}
