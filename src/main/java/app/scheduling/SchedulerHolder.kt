package app.scheduling

import com.google.gson.internal.s_2

class SchedulerHolder : s_2() {
    companion object {
        @JvmField
        val instance: SchedulerHolder = SchedulerHolder()
    }
}
