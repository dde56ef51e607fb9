package com.selritra.colorfy.ui.dialog;

import android.graphics.drawable.Drawable;

import n0.f_2;

/**
 * Listener for the promotion background load; neither callback acts on its arguments.
 */
public final class ImageLoadListener implements f_2<Drawable> {
    @Override
    public final void a(Object resource, Object model, w.a_2 dataSource) {
        Drawable drawable = (Drawable) resource;
    }

    @Override
    public final void b(o0.f_2 target) {
    }
}
