/*
 * Checks that BugsActivity refuses empty text without writing anything, and saves non-empty text
 * before closing. The saved row is read back from the JSON file where Bmob stores the BugsFeedBack
 * table in this test setup.
 */
package com.elsato.videotomp3;

import static org.junit.Assert.*;

import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BugsActivityTest {
    @Test
    public void savesTheFeedbackAndRefusesEmptyText() throws Exception {
        BugsActivity bugs = Robolectric.setupActivity(BugsActivity.class);
        // One row per line under the app's files folder, named after the table.
        File table = new File(bugs.getFilesDir(), "bmob-videotomp3/BugsFeedBack.json");

        bugs.findViewById(R.id.bugs_submit_btn).performClick();
        assertEquals(bugs.getString(R.string.bugs_empty), ShadowToast.getTextOfLatestToast());
        // An empty submit writes nothing, so the file does not exist yet.
        assertFalse(table.exists());

        ((EditText) bugs.findViewById(R.id.bugs_text)).setText("Crash on convert");
        bugs.findViewById(R.id.bugs_submit_btn).performClick();
        assertEquals(bugs.getString(R.string.bugs_thanks), ShadowToast.getTextOfLatestToast());
        // A successful save finishes the activity.
        assertTrue(bugs.isFinishing());
        // The first line's bus_text field holds the submitted text as it was typed.
        assertEquals("Crash on convert", new JSONObject(Files.readAllLines(table.toPath()).get(0)).getString("bus_text"));
    }
}
