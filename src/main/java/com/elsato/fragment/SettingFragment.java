/*
 * Shows the count from LocalUserModel, with one button that shows the rewarded video ad and one
 * that opens BugsActivity. The count is read in onResume, not once at creation, so it refreshes
 * each time the fragment returns to the foreground, such as after an ad or a conversion.
 */
package com.elsato.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elsato.dao.LocalUserModel;
import com.elsato.tools.GoogleAdsUtil;
import com.elsato.videotomp3.BugsActivity;
import com.elsato.videotomp3.R;

public class SettingFragment  extends Fragment{

    private TextView use_size;
    private LinearLayout   openGoogleAdsBtn;
    private LinearLayout openBugFeedBackBtn;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's XML layout params are not applied.
        View view = inflater.inflate(R.layout.fragment_setting, null);

        use_size=view.findViewById(R.id.setting_use_size_name);
        openGoogleAdsBtn=  view.findViewById(R.id.setting_show_google_ads_btn);
        openBugFeedBackBtn=  view.findViewById(R.id.setting_bug_feedback_btn);

        openGoogleAdsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GoogleAdsUtil.showGoogleVideoAds(getActivity(),getActivity());
            }
        });

        openBugFeedBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BugsActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }



    @Override
    public void onResume() {
        super.onResume();

        // Concatenating with an empty string turns the int into the label text; a count of 3 shows
        // "3".
        use_size.setText(""+LocalUserModel.getInstance(getContext()).getCount());
    }
}
