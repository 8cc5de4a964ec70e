/*
 * Hosts three tab fragments in one container, switching them with synchronous replace
 * transactions. Each fragment instance is created once with the activity and reused on every
 * switch. Convert is shown at start. Choosing History also calls its onReload after the fragment
 * is in place, so the list reflects rows saved since it was last shown.
 */
package com.elsato.videotomp3;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elsato.fragment.ConvertFragment;
import com.elsato.fragment.HistoryAudioFragment;
import com.elsato.fragment.SettingFragment;

/**
 * Three tabs, Convert, History and Settings; opening History reloads its list.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Kept for the activity's lifetime, so a tab switch reuses the same object rather than making
     * a new one.
     */
    private final ConvertFragment convertFragment = new ConvertFragment();
    private final HistoryAudioFragment historyFragment = new HistoryAudioFragment();
    private final SettingFragment settingFragment = new SettingFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.main_tab_convert).setOnClickListener(this);
        findViewById(R.id.main_tab_history).setOnClickListener(this);
        findViewById(R.id.main_tab_setting).setOnClickListener(this);
        showTab(convertFragment);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_tab_history) {
            // This must come before onReload, because commitNow has to put the fragment in place
            // before it is told to reload.
            showTab(historyFragment);
            historyFragment.onReload();
        } else {
            // Any clicked id other than History and Settings falls back to Convert.
            showTab(v.getId() == R.id.main_tab_setting ? settingFragment : convertFragment);
        }
    }

    private void showTab(Fragment fragment) {
        // commitNow applies the replace at once instead of posting it, so the caller can use the
        // fragment right after.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commitNow();
    }
}
