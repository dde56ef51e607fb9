/*
 * Empty class reachable through a single shared companion instance.
 */
package app.scheduling

class SchedulerHolder {
    companion object {
        @JvmField
        val instance: SchedulerHolder = SchedulerHolder()
    }
}
