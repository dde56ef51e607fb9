/*
 * Runnable base holding a mutable submission time and a blocking flag, which default to 0 and
 * false.
 */
package app.scheduling

abstract class Task(
    @JvmField var submissionTime: Long, @JvmField var blocking: Boolean
) : Runnable {
    constructor() : this(0, false)
}
