/*
 * Starts the app through Host.start(0) and checks that main_container first holds ConvertFragment.
 * The history tab must then swap in HistoryAudioFragment and show the no_mp3_tip toast, and the
 * settings tab must swap in SettingFragment.
 */
package com.elsato.videotomp3;

import static org.junit.Assert.*;

import com.elsato.fragment.ConvertFragment;
import com.elsato.fragment.HistoryAudioFragment;
import com.elsato.fragment.SettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start: run alone, it starts the app in its host. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsOnConvertAndSwitchesTabs() throws Exception {
        MainActivity activity = Host.start(0);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof ConvertFragment);
        activity.findViewById(R.id.main_tab_history).performClick();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HistoryAudioFragment);
        // The toast is read straight after the click, with no track added in this test, so it must
        // already be posted when the history tab opens.
        assertEquals(activity.getString(R.string.no_mp3_tip), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.main_tab_setting).performClick();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof SettingFragment);
    }
}
