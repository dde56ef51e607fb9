/*
 * Serves as a no-argument Kotlin callback that takes the given button out of its loading state
 * each time it is called.
 */
package app.dialog.callback

import com.selritra.colorfy.ui.widget.button.LoaderButton

/**
 * Mode 1 ends the button's loading state once the video shows.
 */
class LoaderStateSetter(val button: LoaderButton, val mode: Int) : () -> Unit {
    override fun invoke() {
        button.hideLoading()
    }
}
