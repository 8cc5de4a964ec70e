/*
 * Drives ConvertFragment inside MainActivity under Robolectric. Host supplies the starting count,
 * the storage folder and shadow media tracks. The tests walk the path from picking a video through
 * conversion to the saved history row and the editor launch. They also cover the ways a conversion
 * is refused: no video picked, a non-primary storage document, no conversions left, and a video
 * without audio.
 */
package com.elsato.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.widget.TextView;

import com.elsato.dao.AudioModel;
import com.elsato.dao.LocalUserModel;
import com.elsato.dao.XUtilsTools;
import com.elsato.videotomp3.Host;
import com.elsato.videotomp3.MP3EditorActivity;
import com.elsato.videotomp3.MainActivity;
import com.elsato.videotomp3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ConvertFragmentTest {
    private MainActivity activity;

    /**
     * Tapping select must start ACTION_GET_CONTENT. Its result is then fed back with the given Uri
     * as if the user had chosen that file.
     */
    private void pick(Uri uri) {
        activity.findViewById(R.id.fragment_convert_selectVideo_btn).performClick();
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private String videoName() {
        return ((TextView) activity.findViewById(R.id.fragment_convert_video_name)).getText().toString();
    }

    private void convert() {
        activity.findViewById(R.id.fragment_convert_start_convert_btn).performClick();
    }

    private AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Idling the main looper runs anything the button posted before the test checks the result.
     */
    private void click(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void convertsThePickedVideoSavesItAndOpensTheEditor() throws Exception {
        // Starts with two conversions left.
        activity = Host.start(2);
        File video = new File(Host.sdcard(), "clip.mp4");
        Host.addTrack(video, "video/avc", "VIDEO");
        // The extractor searches from the last track down for an "audio/" type, so it picks this
        // one over the video track.
        Host.addTrack(video, "audio/mp4a-latm", "AUDIO");
        pick(Uri.fromFile(video));
        assertEquals("Video Name:clip.mp4", videoName());

        convert();
        // The count drops from 2 to 1 when the conversion starts.
        assertEquals(1, LocalUserModel.getInstance(activity).getCount());
        // The copy runs on its own thread, so the test spins the looper until the result dialog
        // appears.
        Host.waitFor(() -> dialog() != null);
        // The first dialog shown, the progress one, is closed by then.
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
        assertEquals(activity.getString(R.string.convert_success_text), ShadowToast.getTextOfLatestToast());
        // The output file holds exactly the audio track's bytes, because samples are copied
        // without re-encoding.
        assertArrayEquals("AUDIO".getBytes(), Files.readAllBytes(new File(Host.sdcard(), "clip.mp3").toPath()));

        // The neutral button of the result dialog is what leaves an AudioModel row named clip.mp3.
        click(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("clip.mp3", x.getDb(XUtilsTools.daoConfig).findFirst(AudioModel.class).getAudioName());

        ((ConvertFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container)).showEditorDialog();
        // Pressing the negative button and then the positive one ends in the editor, started with
        // the converted file's path and "MP3".
        click(DialogInterface.BUTTON_NEGATIVE);
        click(DialogInterface.BUTTON_POSITIVE);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(MP3EditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(new File(Host.sdcard(), "clip.mp3").getPath(), editor.getStringExtra("filePath"));
        assertEquals("MP3", editor.getStringExtra("audio_format"));
    }

    @Test
    public void refusesWithoutAVideoOrAConversionLeft() throws Exception {
        // No conversions are left.
        activity = Host.start(0);
        // Converting before any pick only shows the select_video_file toast.
        convert();
        assertEquals(activity.getString(R.string.select_video_file), ShadowToast.getTextOfLatestToast());

        // A document id outside "primary" makes Uri2PathUtil throw, and the fragment reports the
        // pick as failed.
        pick(DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "1234-5678:Movies/idle.mp4"));
        assertEquals("Video Select Fail,try again", ShadowToast.getTextOfLatestToast());
        pick(DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Movies/idle.mp4"));
        // Only the path is resolved here; the file itself is never opened.
        assertEquals("Video Name:idle.mp4", videoName());

        convert();
        // With a count of 0, conversion stops at the use_size_tip dialog.
        assertEquals(activity.getString(R.string.use_size_tip), shadowOf(dialog()).getTitle());
        // Accepting the dialog requests an ad. It fails in the test with "No fill.", so no reward
        // arrives, the count stays at 0 and no mp3 is written.
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.ad_failed, "No fill."), ShadowToast.getTextOfLatestToast());
        assertEquals(0, LocalUserModel.getInstance(activity).getCount());
        assertFalse(new File(Host.sdcard(), "idle.mp3").exists());
    }

    @Test
    public void keepsTheCountWhenTheVideoHasNoAudio() throws Exception {
        // Starts with one conversion left.
        activity = Host.start(1);
        File video = new File(Host.sdcard(), "mute.mp4");
        Host.addTrack(video, "video/avc", "VIDEO");
        pick(Uri.fromFile(video));
        convert();
        // extractAudio throws before any thread starts, so the count is not used up.
        assertEquals(1, LocalUserModel.getInstance(activity).getCount());
        // The throw happens before MediaMuxer is created, so no output file appears.
        assertFalse(new File(Host.sdcard(), "mute.mp3").exists());
    }
}
