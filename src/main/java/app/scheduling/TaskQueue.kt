package app.scheduling

import d7.k_2

/**
 * Fixes the element type of the inherited k_2 to Task.
 */
class TaskQueue : k_2<Task>()
