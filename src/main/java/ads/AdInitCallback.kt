/*
 * Turns the ad SDK's init callback into the result of a suspended coroutine, resuming with
 * success(true) or success(false) and never with a failure Result.
 */
package ads

import com.bytedance.sdk.openadsdk.TTAdSdk
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class AdInitCallback(private val continuation: Continuation<Result<Boolean>>) : TTAdSdk.Callback {
    override fun success() {
        continuation.resume(Result.success(true))
    }

    /**
     * The code and message are dropped, so callers see only false.
     */
    override fun fail(code: Int, msg: String?) {
        continuation.resume(Result.success(false))
    }
}
