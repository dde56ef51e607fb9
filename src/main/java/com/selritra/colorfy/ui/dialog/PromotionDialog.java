/*
 * Transparent popup built from a PopupConf. It loads a background image from a URL that ApiClient
 * builds from the popup's image sign, and it routes the close button through OpenClickListener
 * with code 2. The action button is wired only when the popup has button text.
 */
package com.selritra.colorfy.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.selritra.colorfy.R;
import com.selritra.colorfy.model.promotion.PopupConf;

import app.dialog.callback.DialogClickListener;
import image.ImageLoader;
import api.client.ApiClient;
import app.listeners.OpenClickListener;

public class PromotionDialog extends BaseDialog {
    public static final int DEFAULT_VALUE = 0x0000;

    public PromotionDialog(@NonNull Context context, @NonNull PopupConf popup) {
        super(context, R.style.Dialog_Transparent);

        this.setContentView(R.layout.dialog_promotion);

        ImageLoader.with(context)
                .load(ApiClient.buildImageUrl(popup.imageSign))
                .listener(new ImageLoadListener())
                .into(this.<ImageView>findView(R.id.background));

        findView(R.id.close).setOnClickListener(new OpenClickListener(2, this, context));

        Button button = this.findView(R.id.button);
        // Without text, the button keeps its layout visibility and gets no listener; with text,
        // DialogClickListener gets code 0, the context and the popup.
        if (!TextUtils.isEmpty(popup.buttonText)) {
            button.setVisibility(View.VISIBLE);
            button.setText(popup.buttonText);
            button.setOnClickListener(new DialogClickListener(this, DEFAULT_VALUE, context, popup));
        }
    }
}
