/*
 * Collects a bug report from a text box and saves it as a BugsFeedBack through Bmob. Empty input
 * is refused before anything is saved. The save runs asynchronously, and its callback either
 * thanks the user and closes the screen or shows the error and keeps the text.
 */
package com.elsato.videotomp3;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.elsato.dao.BugsFeedBack;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

/**
 * Takes a bug report and saves it as a BugsFeedBack through Bmob.
 */
public class BugsActivity extends Activity {
    private EditText bugsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bugs);
        bugsText = findViewById(R.id.bugs_text);
        findViewById(R.id.bugs_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimming makes input of spaces only count as empty.
        String text = bugsText.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(this, R.string.bugs_empty, Toast.LENGTH_LONG).show();
            return;
        }
        BugsFeedBack feedBack = new BugsFeedBack();
        feedBack.setBus_text(text);
        // The result arrives later in done, not on return from save.
        feedBack.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
                if (e == null) {
                    Toast.makeText(BugsActivity.this, R.string.bugs_thanks, Toast.LENGTH_LONG).show();
                    // The screen closes only on success, so after a failure the typed text is
                    // still there to send again.
                    finish();
                } else {
                    Toast.makeText(BugsActivity.this, getString(R.string.bugs_failed, e.getMessage()), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
