/*
 * Bottom-sheet picker that lists share platforms in one row, one column per platform.
 * showShareDialog skips the sheet when there is only one platform and shares directly through
 * ShareHelper. Otherwise each platform cell gets a DialogClickListener holding this dialog, the
 * platform and the share data. The dialog, acting as the ShareCallback, forwards success or error
 * to the caller's resultListener and then dismisses itself.
 */
package com.selritra.colorfy.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selritra.colorfy.R;
import com.selritra.colorfy.adapter.ListAdapter;
import com.selritra.colorfy.adapter.ViewHolder;
import com.selritra.colorfy.model.socials.Data;
import com.selritra.colorfy.model.socials.Platform;

import app.dialog.callback.DialogClickListener;

import app.common.ShareHelper;

import java.util.List;
import java.util.Objects;

public final class ShareDialog extends BottomDialog implements ShareHelper.ShareCallback {
    public ShareHelper.ShareCallback resultListener;

    public ShareDialog(@NonNull final Context context, @NonNull final List<Platform> platforms, @NonNull final Data shareData) {
        super(context);

        this.setContentView(R.layout.dialog_share);

        RecyclerView recyclerView = Objects.requireNonNull(this.<RecyclerView>findViewById(R.id.recycler_view));
        // The span count equals the platform count, so every platform fits in one row. The list
        // must not be empty, because GridLayoutManager needs a span count of at least 1.
        recyclerView.setLayoutManager(new GridLayoutManager(context, platforms.size()));
        // A horizontal decoration draws dividers between the columns.
        DividerItemDecoration divider = new DividerItemDecoration(context, RecyclerView.HORIZONTAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.divider);
        // If the divider drawable cannot be loaded, the decoration keeps its default divider.
        if (null != drawable) {
            divider.setDrawable(drawable);
        }
        recyclerView.addItemDecoration(divider);
        recyclerView.setAdapter(new ListAdapter<Platform>(platforms) {
            @Override
            public final void bind(@NonNull ViewHolder viewHolder, @NonNull Platform entry) {
                TextView textView = (TextView) viewHolder.findView(R.id.text1);
                textView.setText(entry.name);
                // entry.icon is a drawable resource id, drawn above the platform name.
                textView.setCompoundDrawablesWithIntrinsicBounds(0, entry.icon, 0, 0);
                // The listener receives the dialog, which hears the share's outcome.
                textView.setOnClickListener(new DialogClickListener(ShareDialog.this, 1, entry, shareData));
            }

            @Override
            public final int getLayoutId() {
                return R.layout.item_share_platform;
            }
        });
    }

    public static void showShareDialog(@NonNull final Context context, @NonNull final List<Platform> platforms, @NonNull final Data shareData, @Nullable final ShareHelper.ShareCallback resultListener) {
        // With exactly one platform, no sheet is shown and the result goes straight to
        // resultListener, which may be null.
        if (platforms.size() == 1) {
            ShareHelper.share(shareData, platforms.get(0), resultListener);
            return;
        }

        ShareDialog dialog = new ShareDialog(context, platforms, shareData);
        // It is set before show, so it is in place before any platform click can report back.
        dialog.resultListener = resultListener;
        dialog.show();
    }

    @Override
    public final void onSuccess() {
        // resultListener is nullable, so it is checked, and the dialog dismisses either way.
        if (this.resultListener != null) {
            this.resultListener.onSuccess();
        }

        this.dismiss();
    }

    @Override
    public final void onError(int code, @NonNull String errMsg) {
        // Errors are forwarded the same way as success, and the sheet also closes after a failure.
        if (this.resultListener != null) {
            this.resultListener.onError(code, errMsg);
        }

        this.dismiss();
    }
}
