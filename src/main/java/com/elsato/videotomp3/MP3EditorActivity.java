/*
 * Reads a source audio path and format from the intent and lets the user cut a time range out of
 * that audio. Start and end are typed in whole seconds and checked. They are then handed to
 * MP4VideoExtractor.extractAudio as microseconds, with the output written beside the source. When
 * the copy thread finishes, the callback runs on the main thread and records the new file as an
 * AudioModel row in the xUtils database.
 */
package com.elsato.videotomp3;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elsato.dao.AudioModel;
import com.elsato.dao.XUtilsTools;
import com.elsato.inteface.MP4VideoExtractorCallBack;

import org.xutils.x;

import java.io.File;
import java.util.Locale;

/**
 * Cuts the audio of the extra "filePath" between a start and an end in seconds, into
 * <name>_cut.<extra "audio_format"> beside it, and lists the cut in the history.
 */
public class MP3EditorActivity extends Activity implements View.OnClickListener, MP4VideoExtractorCallBack {
    private String filePath;
    private String audioFormat;
    private EditText startText;
    private EditText endText;
    /**
     * Set on each valid click and read later in onMp4VideoExtractorFinish. A second click before
     * the first cut finishes replaces it.
     */
    private File cutFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mp3_editor);
        filePath = getIntent().getStringExtra("filePath");
        audioFormat = getIntent().getStringExtra("audio_format");
        ((TextView) findViewById(R.id.editor_file_name)).setText(new File(filePath).getName());
        ((TextView) findViewById(R.id.editor_format)).setText(audioFormat);
        startText = findViewById(R.id.editor_start);
        endText = findViewById(R.id.editor_end);
        findViewById(R.id.editor_cut_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        long start;
        long end;
        try {
            // An empty field or non-digits make parseLong throw, which shows the editor_empty
            // toast.
            start = Long.parseLong(startText.getText().toString().trim());
            end = Long.parseLong(endText.getText().toString().trim());
        } catch (NumberFormatException e) {
            Toast.makeText(this, R.string.editor_empty, Toast.LENGTH_LONG).show();
            return;
        }
        // An equal or reversed range is refused; for example, start 5 and end 5 give nothing to
        // copy.
        if (end <= start) {
            Toast.makeText(this, R.string.editor_bad_range, Toast.LENGTH_LONG).show();
            return;
        }
        // For example, "/sdcard/x/clip.mp3" with format "MP3" gives "clip_cut.mp3" in "/sdcard/x".
        String cutName = MP4VideoExtractor.getFileName(filePath) + "_cut." + audioFormat.toLowerCase(Locale.ROOT);
        cutFile = new File(new File(filePath).getParentFile(), cutName);
        try {
            // Seconds become microseconds, so a start of 3 becomes 3000000. Setup errors such as a
            // missing file or no audio track land in the catch below.
            MP4VideoExtractor.extractAudio(filePath, cutFile.getPath(), start * 1000000L, end * 1000000L, this, this);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onMp4VideoExtractorFinish() {
        AudioModel audioModel = new AudioModel();
        audioModel.setAudioName(cutFile.getName());
        audioModel.setAudioTime(System.currentTimeMillis());
        // The size is read here, after the copy thread has finished writing the file.
        audioModel.setAudioSize(cutFile.length());
        try {
            // A failed save is only printed, and no toast is shown in that case.
            x.getDb(XUtilsTools.daoConfig).save(audioModel);
            Toast.makeText(this, getString(R.string.editor_cut_done, cutFile.getName()), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
