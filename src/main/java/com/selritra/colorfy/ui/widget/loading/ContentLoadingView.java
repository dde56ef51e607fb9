/*
 * Subclass of the AndroidX ContentLoadingProgressBar that adds no behaviour and keeps only the
 * constructors used from code or layout inflation.
 */
package com.selritra.colorfy.ui.widget.loading;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;

public class ContentLoadingView extends ContentLoadingProgressBar {
    public ContentLoadingView(@NonNull Context context) {
        super(context);
    }

    public ContentLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
