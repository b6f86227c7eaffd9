/*
 * Wraps a single Dialog built in the constructor, so show and dismiss can be called repeatedly on
 * the same spinner. The Context must be able to host a window, as an Activity does.
 */
package com.draviria.deliverymanapplication.utiles;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A loading dialog: a spinning ProgressBar on a transparent window that the user cannot cancel.
 */
public class CustomDialogLoading {
    private Dialog dialog;

    public CustomDialogLoading(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // Back presses and outside taps do nothing, so every show needs a matching dismiss from
        // the caller.
        dialog.setCancelable(false);
        // The transparent background leaves only the spinner visible over the screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
