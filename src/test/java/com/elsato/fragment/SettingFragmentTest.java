/*
 * Checks the Settings tab: it shows the current conversion count, offers a rewarded ad, and opens
 * the feedback screen. MainActivity is started by Host with three conversions left.
 */
package com.elsato.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.elsato.dao.LocalUserModel;
import com.elsato.videotomp3.BugsActivity;
import com.elsato.videotomp3.Host;
import com.elsato.videotomp3.MainActivity;
import com.elsato.videotomp3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    @Test
    public void showsTheCountOffersAnAdAndOpensFeedback() throws Exception {
        MainActivity activity = Host.start(3);
        activity.findViewById(R.id.main_tab_setting).performClick();
        // The count set by Host.start appears as plain text.
        assertEquals("3", ((TextView) activity.findViewById(R.id.setting_use_size_name)).getText().toString());

        activity.findViewById(R.id.setting_show_google_ads_btn).performClick();
        // The ad fails to load in the test with "No fill.", so no reward is paid and the count
        // stays at 3.
        assertEquals(activity.getString(R.string.ad_failed, "No fill."), ShadowToast.getTextOfLatestToast());
        assertEquals(3, LocalUserModel.getInstance(activity).getCount());

        activity.findViewById(R.id.setting_bug_feedback_btn).performClick();
        // The feedback button starts BugsActivity.
        assertEquals(BugsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
