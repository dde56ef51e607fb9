/*
 * Gives subclass activities a coroutine scope on the main dispatcher whose Job is created in
 * onCreate and cancelled in onDestroy, so launched work stops with the activity.
 */
package com.selritra.colorfy.ui.activity

import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

abstract class CoroutineActivity : BaseActivity(), CoroutineScope {

    lateinit var coroutineJob: Job

    /**
     * Reading this before onCreate throws, because coroutineJob is lateinit.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + coroutineJob

    override fun onCreate(b: Bundle?) {
        super.onCreate(b)
        coroutineJob = Job()
    }

    override fun onDestroy() {
        coroutineJob.cancel()
        super.onDestroy()
    }
}
