/*
 * Drives MP3EditorActivity under Robolectric. Host.start(0) and Host.addTrack first register
 * song.mp3 with the bytes of "SONG". The test then opens the editor with that path and the MP3
 * format as extras, and checks the toast each cut leaves. Two rejected ranges must leave no
 * song_cut.mp3 behind. A valid range must produce that file with the source's bytes and a history
 * row in the xUtils database.
 */
package com.elsato.videotomp3;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elsato.dao.AudioModel;
import com.elsato.dao.XUtilsTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.xutils.x;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MP3EditorActivityTest {
    private MP3EditorActivity editor;

    /**
     * Sets both fields before clicking, so each call fully replaces the range left by the previous
     * call.
     */
    private void cut(String start, String end) {
        ((EditText) editor.findViewById(R.id.editor_start)).setText(start);
        ((EditText) editor.findViewById(R.id.editor_end)).setText(end);
        editor.findViewById(R.id.editor_cut_btn).performClick();
    }

    @Test
    public void cutsTheRangeIntoANewHistoryRow() throws Exception {
        Host.start(0);
        File source = new File(Host.sdcard(), "song.mp3");
        Host.addTrack(source, "audio/mpeg", "SONG");
        Intent intent = new Intent().putExtra("filePath", source.getPath()).putExtra("audio_format", "MP3");
        editor = Robolectric.buildActivity(MP3EditorActivity.class, intent).setup().get();
        assertEquals("song.mp3", ((TextView) editor.findViewById(R.id.editor_file_name)).getText().toString());
        File cutFile = new File(Host.sdcard(), "song_cut.mp3");

        // An empty start must give the empty-field toast, and equal bounds (5 to 5) the bad-range
        // toast; neither may create the cut file.
        cut("", "3");
        assertEquals(editor.getString(R.string.editor_empty), ShadowToast.getTextOfLatestToast());
        cut("5", "5");
        assertEquals(editor.getString(R.string.editor_bad_range), ShadowToast.getTextOfLatestToast());
        assertFalse(cutFile.exists());

        cut("0", "10");
        String done = editor.getString(R.string.editor_cut_done, "song_cut.mp3");
        // The file and the database row are read only after Host.waitFor sees the done toast,
        // which names the new file.
        Host.waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals("SONG".getBytes(), Files.readAllBytes(cutFile.toPath()));
        AudioModel row = x.getDb(XUtilsTools.daoConfig).findFirst(AudioModel.class);
        assertEquals("song_cut.mp3", row.getAudioName());
        // 4 is the byte length of "SONG", the source's content, so cutting 0 to 10 keeps the whole
        // track.
        assertEquals(4, row.getAudioSize());
    }
}
