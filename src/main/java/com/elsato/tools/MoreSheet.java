/*
 * Builds a bottom popup from the sheet_more layout, with the audio's name as its title, and wires
 * its five buttons to one shared listener. Each tap first closes the popup and then reports the
 * tapped action to the delegate, so the sheet is always gone before the delegate acts.
 */
package com.elsato.tools;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsato.inteface.HistoryMoreMenuDelegate;
import com.elsato.videotomp3.R;

/**
 * A sheet at the bottom of the screen with an audio's actions: play, share, edit, delete, cancel.
 */
public class MoreSheet {

    public static void showSheet(Activity activity, View root, String title, final HistoryMoreMenuDelegate delegate) {
        View sheet = View.inflate(activity, R.layout.sheet_more, null);
        ((TextView) sheet.findViewById(R.id.more_sheet_title)).setText(title);
        // The last argument makes the popup focusable, so it takes input while it is open.
        final PopupWindow popupWindow = new PopupWindow(sheet, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before calling the delegate means a dialog or activity opened by the
                // delegate never sits under a stale sheet. The tests check that the sheet is no
                // longer showing.
                popupWindow.dismiss();
                int id = v.getId();
                if (id == R.id.more_sheet_play) {
                    delegate.ClickPlay();
                } else if (id == R.id.more_sheet_share) {
                    delegate.ClickShare();
                } else if (id == R.id.more_sheet_edit) {
                    delegate.ClickEditor();
                } else if (id == R.id.more_sheet_delete) {
                    delegate.ClickDelete();
                } else {
                    delegate.ClickCancel();
                }
            }
        };
        int[] buttons = {R.id.more_sheet_play, R.id.more_sheet_share, R.id.more_sheet_edit,
                R.id.more_sheet_delete, R.id.more_sheet_cancel};
        for (int id : buttons) {
            // Each id must exist in sheet_more, or findViewById returns null here and the call
            // throws.
            sheet.findViewById(id).setOnClickListener(listener);
        }
        // The root view is only used to find the window the sheet is shown over.
        popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }
}
