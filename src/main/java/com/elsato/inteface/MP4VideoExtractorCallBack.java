package com.elsato.inteface;

/**
 * Told on the main thread when MP4VideoExtractor has written the audio.
 */
public interface MP4VideoExtractorCallBack {
    void onMp4VideoExtractorFinish();
}
