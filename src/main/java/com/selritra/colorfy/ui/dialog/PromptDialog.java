/*
 * Two-button prompt dialog whose buttons each run an optional ButtonListener and then dismiss. The
 * constructor caches the title, content and button views and registers the dialog as the click
 * listener for both buttons; callers assign button1Listener and button2Listener directly. onCreate
 * sizes the window to three quarters of the screen width and turns off cancelling on outside
 * touches.
 */
package com.selritra.colorfy.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selritra.colorfy.R;

import device.DeviceInfo;

public class PromptDialog extends BaseDialog implements View.OnClickListener {
    public final TextView titleView;
    public final TextView contentView;
    public final TextView button1View;
    public final TextView button2View;
    public ButtonListener button1Listener;
    public ButtonListener button2Listener;

    /**
     * The themeResId argument is not used; the Dialog_Prompt style is always applied.
     */
    public PromptDialog(Context context, int themeResId) {
        super(context, R.style.Dialog_Prompt);
        this.setContentView(R.layout.dialog_prompt);
        titleView = this.findViewById(R.id.dialog_title);
        contentView = this.findViewById(R.id.dialog_content);
        // LinkMovementMethod lets links in the content text respond to taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // This adds no extra spacing and scales each line's height by 1.2.
        contentView.setLineSpacing(0.0f, 1.2f);
        button1View = this.findViewById(R.id.button1);
        button2View = this.findViewById(R.id.button2);
        button1View.setOnClickListener(this);
        button2View.setOnClickListener(this);
    }

    public interface ButtonListener {
        void onClicked();
    }

    /**
     * Restores the Cancel label and clears the listener, so button2 then only dismisses.
     */
    public final void resetSecondButton() {
        String label = this.getContext().getResources().getString(R.string.cancel);
        if (button2View != null && !TextUtils.isEmpty(label)) {
            button2View.setText(label);
        }

        button2Listener = null;
    }

    public final void setTitle(String title) {
        if (titleView != null) {
            // A null or empty title hides the row instead of leaving a blank gap.
            if (TextUtils.isEmpty(title)) {
                titleView.setText("");
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // The listener runs before dismiss, so it still sees the dialog open.
        if (button1View == view) {
            if (null != button1Listener) button1Listener.onClicked();
            dismiss();
        } else if (button2View == view) {
            if (null != button2Listener) button2Listener.onClicked();
            dismiss();
        } else {
            dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getWindow() == null) {
            return;
        }

        // For example, a 1080-pixel-wide screen gives round(810.0) = 810 pixels. This replaces the
        // width set by BaseDialog.
        int width = Math.round(DeviceInfo.screenWidth.getValue() * 0.75f);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        setCanceledOnTouchOutside(false);
    }
}
