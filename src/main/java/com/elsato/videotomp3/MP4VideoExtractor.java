package com.elsato.videotomp3;

import android.app.Activity;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.elsato.inteface.MP4VideoExtractorCallBack;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Copies the audio track of a media file into a file of its own, off the main thread.
 */
public class MP4VideoExtractor {

    /**
     * The file's name without folders and extension: "/sdcard/DCIM/clip.mp4" gives "clip".
     */
    public static String getFileName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * Writes the whole audio track of videoPath to outDir/<getFileName(videoPath)>.mp3.
     */
    public static void extractMedia(String outDir, String videoPath, MP4VideoExtractorCallBack callBack, Activity activity) throws IOException {
        extractAudio(videoPath, new File(outDir, getFileName(videoPath) + ".mp3").getPath(), 0, Long.MAX_VALUE, callBack, activity);
    }

    /**
     * Writes the audio samples of sourcePath whose time lies in [startUs, endUs) to outPath.
     * Setting up throws here (no such file, no audio track); the copying runs on a thread of its
     * own, and callBack is told on the main thread when it ends.
     */
    public static void extractAudio(String sourcePath, String outPath, final long startUs, final long endUs,
                                    final MP4VideoExtractorCallBack callBack, final Activity activity) throws IOException {
        final MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(sourcePath);
        int audioTrack = extractor.getTrackCount() - 1;
        while (audioTrack >= 0 && !extractor.getTrackFormat(audioTrack).getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
            audioTrack--;
        }
        if (audioTrack < 0) {
            extractor.release();
            throw new IOException("No audio track in " + sourcePath);
        }
        extractor.selectTrack(audioTrack);
        MediaFormat format = extractor.getTrackFormat(audioTrack);
        final int bufferSize = format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 1024 * 1024;
        final MediaMuxer muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        final int muxerTrack = muxer.addTrack(format);
        muxer.start();
        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    int size;
                    long time;
                    while ((size = extractor.readSampleData(buffer, 0)) >= 0 && (time = extractor.getSampleTime()) < endUs) {
                        if (time >= startUs) {
                            info.set(0, size, time, extractor.getSampleFlags());
                            muxer.writeSampleData(muxerTrack, buffer, info);
                        }
                        extractor.advance();
                    }
                    muxer.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } finally {
                    muxer.release();
                    extractor.release();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onMp4VideoExtractorFinish();
                        }
                    });
                }
            }
        }).start();
    }
}
