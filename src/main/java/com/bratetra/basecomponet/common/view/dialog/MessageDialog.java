package com.bratetra.basecomponet.common.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bratetra.basecomponet.R;

/**
 * Shows a pushed message with a "go to" (confirm) and a cancel button; each button dismisses the
 * dialog and tells the DialogInterface.
 */
public class MessageDialog extends Dialog {

    public interface DialogInterface {
        void confirm();

        void cancel();
    }

    private DialogInterface dialogInterface;
    private TextView tv_content;
    private View tv_go_to;

    public MessageDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_message);
        tv_content = findViewById(R.id.tv_message_content);
        tv_go_to = findViewById(R.id.tv_message_go_to);
        tv_go_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dialogInterface != null) {
                    dialogInterface.confirm();
                }
            }
        });
        findViewById(R.id.tv_message_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (dialogInterface != null) {
                    dialogInterface.cancel();
                }
            }
        });
    }

    public void setDialogInterface(DialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }

    public void setContentText(String text) {
        tv_content.setText(text);
    }

    /** Each message starts with the go-to button; setGoToInvisible hides it for one without a URL. */
    @Override
    public void show() {
        tv_go_to.setVisibility(View.VISIBLE);
        super.show();
    }

    public void setGoToInvisible() {
        tv_go_to.setVisibility(View.GONE);
    }
}
