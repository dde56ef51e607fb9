/*
 * Declares a single query for whether something is currently showing.
 */
package app.dialog.callback

interface Showable {
    fun isShowing(): Boolean
}
