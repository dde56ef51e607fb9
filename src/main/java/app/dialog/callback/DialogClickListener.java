/*
 * Routes clicks from two dialogs through one listener, chosen by kind. For kind 0 it dismisses a
 * promotion dialog, opens the configured URL in another app unless its scheme is "sketch", and
 * then logs a click event. Any other kind hands the platform and share data to ShareHelper. The
 * three object fields are cast only when a click arrives, so each must match the kind or a
 * ClassCastException is thrown.
 */
package app.dialog.callback;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selritra.colorfy.model.promotion.PopupConf;
import com.selritra.colorfy.model.socials.Data;
import com.selritra.colorfy.model.socials.Platform;
import com.selritra.colorfy.ui.dialog.PromotionDialog;
import com.selritra.colorfy.ui.dialog.ShareDialog;
import com.umeng.analytics.MobclickAgent;

import app.common.ShareHelper;
import app.format.UriUtil;

public final class DialogClickListener implements View.OnClickListener {
    // 0 handles a promotion dialog click, otherwise a share option click.
    public final int kind;
    /**
     * The dialog that was clicked: a PromotionDialog for kind 0, otherwise a ShareDialog.
     */
    public final Object source;
    public final Object argument;
    public final Object payload;

    public DialogClickListener(Object source, int kind, Object argument, Object payload) {
        this.kind = kind;
        this.source = source;
        this.argument = argument;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.argument;
                PopupConf conf = (PopupConf) this.payload;
                ((PromotionDialog) this.source).dismiss();
                Uri uri = UriUtil.parseUri(conf.url);
                // A URI with no scheme gives null here, which does not equal "sketch", so it is
                // still opened.
                if (!"sketch".equals(uri.getScheme())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    // NEW_TASK is needed because the context may not be an Activity, and starting
                    // an activity from a non-Activity context requires it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Without this check, a URI that no installed app can handle would make
                    // startActivity throw ActivityNotFoundException.
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }
                }
                // The event is logged on every kind 0 click, whether or not an app was opened.
                MobclickAgent.onEvent(context, "promotion_close_click");
                return;
            default:
                Platform platform = (Platform) this.argument;
                Data shareData = (Data) this.payload;
                ShareHelper.share(shareData, platform, (ShareDialog) this.source);
                return;
        }
    }
}
