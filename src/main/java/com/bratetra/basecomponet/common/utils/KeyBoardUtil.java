/*
 * Hides the soft keyboard on taps outside a focused text field by comparing the touch's raw screen
 * point with the field's on-screen bounds.
 */
package com.bratetra.basecomponet.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtil {

    /**
     * When the touch falls outside the focused EditText, hides the soft keyboard and clears the focus.
     */
    public static void hideKeyboard(MotionEvent ev, View focusedView, Activity activity) {
        // A null view also returns here, since instanceof is false for null.
        if (!(focusedView instanceof EditText)) {
            return;
        }
        int[] location = new int[2];
        focusedView.getLocationOnScreen(location);
        float x = ev.getRawX();
        float y = ev.getRawY();
        // Both points are screen coordinates and the edges count as inside; e.g. a field at
        // (100,400) sized 300x80 keeps the keyboard for a touch at (250,430) but not for one at
        // (250,500).
        boolean inside = x >= location[0] && x <= location[0] + focusedView.getWidth()
                && y >= location[1] && y <= location[1] + focusedView.getHeight();
        if (!inside) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            focusedView.clearFocus();
        }
    }
}
