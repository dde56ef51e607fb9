/*
 * On a tap, builds a CreationDialog from the tapped view and the stored work and shows it. Each
 * tap creates a new dialog.
 */
package listeners;

import android.view.View;

import com.selritra.colorfy.database.entities.Creation;
import com.selritra.colorfy.ui.dialog.CreationDialog;

/**
 * A tap on a saved work opens its dialog. Mode 1 is the works grid and 0 the second works grid.
 */
public final class CreationClickListener implements View.OnClickListener {
    public final Creation creation;
    public final int mode;

    public CreationClickListener(Creation creation, int mode) {
        this.creation = creation;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        new CreationDialog(view, creation).show();
    }
}
