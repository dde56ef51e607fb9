/*
 * Centered, wrap-content dialog holding a ContentLoadingView. Its show and hide pass to that view
 * before the dialog changes state. Touches outside never cancel it, while back-press cancelling
 * follows the constructor flag.
 */
package com.selritra.colorfy.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.selritra.colorfy.R;
import com.selritra.colorfy.ui.widget.loading.ContentLoadingView;

public class LoadingDialog extends BaseDialog {
    public final ContentLoadingView loadingView;

    /**
     * @param context    窗口上下文
     * @param cancelable 是否允许取消对话框
     */
    public LoadingDialog(Context context, boolean cancelable) {
        super(context, R.style.Dialog_Loading);

        this.setCancelable(cancelable);
        this.setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.dialog_loading);

        // This may be null if the layout lacks the id, which is why show and hide check it first.
        loadingView = this.findViewById(R.id.loading);
    }

    @Override
    public final void hide() {
        if (null != loadingView) {
            loadingView.hide();
        }
        super.hide();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null && getWindow().getAttributes() != null) {
            // This runs after BaseDialog.onCreate, so the wrap-content size replaces the fixed
            // width set there.
            getWindow().getAttributes().width = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
            getWindow().setGravity(Gravity.CENTER);
        }
    }

    @Override
    public final void show() {
        if (null != loadingView) {
            loadingView.show();
        }
        super.show();
    }
}
