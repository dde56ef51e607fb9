/*
 * Builds all of its content in the constructor. Each button gets a ProtocolClickListener that
 * holds this dialog and a mode: 0 for button1 and 1 for button2. The two listener fields are
 * public, so the caller assigns them after construction.
 */
package com.selritra.colorfy.ui.dialog;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.selritra.colorfy.R;

import app.dialog.callback.ProtocolClickListener;
import text.ProtocolText;

/**
 * The first-run privacy dialog: the agreement text with its links, agree and decline. Either button
 * runs its listener and closes the dialog; back does not close it.
 */
public final class ProtocolDialog extends BaseDialog {
    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;

    public ProtocolDialog(Context context) {
        super(context, R.style.Dialog_Prompt);
        this.setCancelable(false);
        this.setContentView(R.layout.dialog_protocol);
        TextView content = this.findView(R.id.dialog_content);
        // The message resource is combined with the usage and privacy strings into one text.
        content.setText(ProtocolText.build(context, R.string.protocol_message, R.string.usage, R.string.privacy));
        // Without LinkMovementMethod, the link spans in the text would show but not react to taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        this.findView(R.id.button1).setOnClickListener(new ProtocolClickListener(this, 0));
        this.findView(R.id.button2).setOnClickListener(new ProtocolClickListener(this, 1));
    }
}
