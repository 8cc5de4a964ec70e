/*
 * Drives HistoryAudioFragment through one saved AudioModel row and its file on storage. It checks
 * the row's name and time, then each action of the more sheet: play with its icon animation, share
 * through a chooser, edit in MP3EditorActivity, and delete with confirmation. It also checks that
 * leaving the tab during playback releases the player, found by reflection on the mediaPlayer
 * field.
 */
package com.elsato.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsato.dao.AudioModel;
import com.elsato.dao.XUtilsTools;
import com.elsato.videotomp3.Host;
import com.elsato.videotomp3.MP3EditorActivity;
import com.elsato.videotomp3.MainActivity;
import com.elsato.videotomp3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.xutils.x;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HistoryAudioFragmentTest {
    private MainActivity activity;
    private View row;

    /**
     * Opens the sheet from the row's more button and checks the title is the row's file name. It
     * then taps the given action and requires the sheet to be closed afterwards.
     */
    private void more(int action) {
        row.findViewById(R.id.item_history_audio_moreBtn).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("song.mp3", ((TextView) sheet.getContentView().findViewById(R.id.more_sheet_title)).getText().toString());
        sheet.getContentView().findViewById(action).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void listsTheRowsAndPlaysSharesEditsAndDeletesThem() throws Exception {
        activity = Host.start(0);
        File song = new File(Host.sdcard(), "song.mp3");
        Files.write(song.toPath(), "SONG".getBytes());
        AudioModel audioModel = new AudioModel();
        audioModel.setAudioName("song.mp3");
        audioModel.setAudioTime(1700049600000L);
        x.getDb(XUtilsTools.daoConfig).save(audioModel);

        // Switching to History calls onReload, and idling lets the list views be laid out.
        activity.findViewById(R.id.main_tab_history).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.history_listview);
        row = list.getChildAt(0);
        assertEquals("song.mp3", ((TextView) row.findViewById(R.id.item_history_audio_Name)).getText().toString());
        // The row's time text is formatted from audioTime exactly as asserted.
        assertEquals("November 15 , 2023", ((TextView) row.findViewById(R.id.item_history_audio_Time)).getText().toString());

        // Gives the shadow player a duration of 1000 ms, so playback of this file can finish.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        more(R.id.more_sheet_play);
        View icon = row.findViewById(R.id.item_history_audio_ICON);
        // The icon animates while the clip plays.
        assertNotNull(icon.getAnimation());
        // Advancing past the 1000 ms duration completes playback, which clears the animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(icon.getAnimation());

        // Leaving the tab while a clip plays releases the player.
        more(R.id.more_sheet_play);
        Object history = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        activity.findViewById(R.id.main_tab_setting).performClick();
        Field player = HistoryAudioFragment.class.getDeclaredField("mediaPlayer");
        player.setAccessible(true);
        // Switching to Settings left mediaPlayer null, so the player was released.
        assertNull(player.get(history));
        activity.findViewById(R.id.main_tab_history).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list = activity.findViewById(R.id.history_listview);
        // Coming back rebuilds the list views, so the old row reference would be stale and is
        // fetched again.
        row = list.getChildAt(0);

        more(R.id.more_sheet_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing starts a chooser that wraps an ACTION_SEND intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream Uri must be readable through the content resolver and give the file's
        // bytes.
        assertEquals("SONG", new String(activity.getContentResolver().openInputStream(stream).readAllBytes()));

        more(R.id.more_sheet_edit);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(MP3EditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(song.getPath(), editor.getStringExtra("filePath"));
        // The editor gets the file's full path and the format "MP3".
        assertEquals("MP3", editor.getStringExtra("audio_format"));

        more(R.id.more_sheet_delete);
        // Deleting asks for confirmation, and the positive button carries it out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(x.getDb(XUtilsTools.daoConfig).findFirst(AudioModel.class));
        assertEquals(0, list.getAdapter().getCount());
        // Deletion removes the database row, the adapter's item and the file on storage.
        assertFalse(song.exists());
    }
}
