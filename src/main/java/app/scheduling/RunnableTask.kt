package app.scheduling

import y6.v_2

/**
 * taskMode is stored as the inherited blocking flag.
 */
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
        "Task[" + block::class.java.simpleName + '@' + v_2.b(block) + ", " + submissionTime + ", " +
                (if (blocking) "Blocking" else "Non-blocking") + ']'

}
