/*
 * A title-less dialog with two buttons; each tap closes it and reports the choice to the listener,
 * if one is set.
 */
package com.jalvino.thailandtong.view.widget.customdialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.jalvino.thailandtong.R;

/**
 * Asks whether to give up the review being written: "继续评价" confirms (stay), "放弃" cancels.
 */
public class GiveUpCommentDialog extends Dialog implements View.OnClickListener {

    public interface DialogInterface {
        void confirm();

        void cancel();
    }

    private DialogInterface dialogInterface;

    public GiveUpCommentDialog(Activity activity) {
        super(activity);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_give_up_comment);
        findViewById(R.id.tv_give_up_confirm).setOnClickListener(this);
        findViewById(R.id.tv_give_up_cancel).setOnClickListener(this);
    }

    public void setDialogInterface(DialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the dialog even when no listener is set, and the callbacks run
        // after it has gone.
        dismiss();
        if (dialogInterface != null) {
            if (v.getId() == R.id.tv_give_up_confirm) {
                dialogInterface.confirm();
            } else {
                dialogInterface.cancel();
            }
        }
    }
}
