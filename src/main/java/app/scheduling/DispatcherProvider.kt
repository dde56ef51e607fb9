/*
 * JvmField exposes instance as a plain static field, so Java code reads it without a getter.
 */
package app.scheduling

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatcher the app's background steps run on: the IO dispatcher copied in this package.
 */
object DispatcherProvider {
    @JvmField
    val instance: CoroutineDispatcher = IoDispatcher.instance
}
