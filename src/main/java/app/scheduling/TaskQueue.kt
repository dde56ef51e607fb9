@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_SUPER_CLASS")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.scheduling

import kotlinx.coroutines.internal.LockFreeTaskQueue

/**
 * Fixes the element type of the inherited LockFreeTaskQueue to Task.
 */
class TaskQueue : LockFreeTaskQueue<Task>(false)
