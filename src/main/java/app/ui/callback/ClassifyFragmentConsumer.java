/*
 * Rx consumer whose type selects how a category page load is handled: 0 shows the fragment's
 * loading dialog, 1 fills the pager from the response, and any other value shows the empty view.
 */
package app.ui.callback;

import android.view.View;

import com.selritra.colorfy.model.http.Data;
import com.selritra.colorfy.model.http.DataList;
import com.selritra.colorfy.model.http.Resp;
import com.selritra.colorfy.ui.dialog.LoadingDialog;
import com.selritra.colorfy.ui.fragment.ClassifyFragment;

import io.reactivex.functions.Consumer;

public final class ClassifyFragmentConsumer implements Consumer {
    public final int type;
    public final ClassifyFragment fragment;

    public ClassifyFragmentConsumer(ClassifyFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
        switch (this.type) {
            case 0:
                // The dialog is created on the first load and reused afterwards. Locking on the
                // fragment stops two callers from each creating one.
                synchronized (fragment) {
                    if (fragment.loadingDialog == null) {
                        fragment.loadingDialog = new LoadingDialog(fragment.getContext(), false);
                    }
                    fragment.loadingDialog.show();
                }
                return;
            case 1:
                // Type 1 expects a Data whose res is a DataList; any other object fails with
                // ClassCastException.
                Resp resp = (Data) o;
                fragment.mEmptyView.setVisibility(View.GONE);
                fragment.pagerAdapter.setData(((DataList) resp.res).datas);
                return;
            default:
                fragment.mEmptyView.setVisibility(View.VISIBLE);
        }
    }
}
