/*
 * Task that runs a wrapped Runnable. toString shows the block's class and hex address, the
 * submission time, and whether the task is marked blocking.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.scheduling

import kotlinx.coroutines.hexAddress

class RunnableTask(
    @JvmField
    val block: Runnable,
    submissionTime: Long,
    taskMode: Boolean
) : Task(submissionTime, taskMode) {
    override fun run() {
        block.run()
    }

    override fun toString(): String =
        "Task[" + block::class.java.simpleName + '@' + block.hexAddress + ", " + submissionTime + ", " +
                (if (blocking) "Blocking" else "Non-blocking") + ']'

}
