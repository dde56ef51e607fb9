package app.scheduling

import kotlinx.coroutines.internal.LockFreeTaskQueue

/**
 * Fixes the element type of the inherited LockFreeTaskQueue to Task.
 */
class TaskQueue : LockFreeTaskQueue<Task>(false)
