/*
 * Builds the dialog from dialog_download_no_wifi and wires three text views to the three
 * callbacks. The listener is read only when a button is clicked, so setDialogInterface may be
 * called at any time before that. With no listener set, a click only closes the dialog.
 */
package com.bratetra.basecomponet.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.bratetra.basecomponet.R;

/**
 * Asks whether a download waiting for Wi-Fi goes on over mobile data. Each button dismisses the
 * dialog and tells the DialogInterface.
 */
public class DialogDownloadNoWifi extends Dialog {

    /**
     * Each method matches one button: tv_nowifi_continue, tv_nowifi_continue_notip and
     * tv_nowifi_later, in that order.
     */
    public interface DialogInterface {
        void onContinue();

        void onContinueNotip();

        void onDownloadLater();
    }

    private DialogInterface dialogInterface;

    public DialogDownloadNoWifi(Context context) {
        super(context);
        setContentView(R.layout.dialog_download_no_wifi);
        findViewById(R.id.tv_nowifi_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so the callback can start the download or open
                // another dialog without this one still on screen.
                dismiss();
                if (dialogInterface != null) {
                    dialogInterface.onContinue();
                }
            }
        });
        findViewById(R.id.tv_nowifi_continue_notip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dialogInterface != null) {
                    dialogInterface.onContinueNotip();
                }
            }
        });
        findViewById(R.id.tv_nowifi_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dialogInterface != null) {
                    dialogInterface.onDownloadLater();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null turns all three buttons into plain close
     * buttons.
     */
    public void setDialogInterface(DialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }
}
