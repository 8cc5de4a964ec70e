package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Replacement for KProgressHUD: a dialog with a spinning progress bar
 * and a label, holding just the members that the app calls.
 */
public class KProgressHUD {
    public enum Style {
        SPIN_INDETERMINATE
    }

    private final Dialog dialog;
    private final TextView label;

    private KProgressHUD(Context context) {
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        LinearLayout content = new LinearLayout(context);
        content.setPadding(48, 48, 48, 48);
        content.addView(new ProgressBar(context));
        label = new TextView(context);
        label.setPadding(48, 0, 0, 0);
        content.addView(label);
        dialog.setContentView(content);
    }

    /**
     * The style argument is ignored: the dialog always shows a plain spinning ProgressBar, whereas
     * KProgressHUD builds its view for the chosen style.
     */
    public static KProgressHUD create(Context context, Style style) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setLabel(String text) {
        label.setText(text);
        return this;
    }

    public KProgressHUD show() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
