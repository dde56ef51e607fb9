/*
 * Fetches server settings and then review status through two command requests, parsing each with a
 * Gson TypeToken subclass into Data of the model type. The server result goes to AdConfigHolder. A
 * non-null review result is stored on AdConfigHolder and cached as JSON in session preferences. A
 * throw from the first request skips the second. Any Throwable is swallowed, and run returns
 * success(true) on every path.
 */
package app.listeners

import app.common.AdConfigHolder
import app.common.JsonHolder
import app.common.PrefStore
import api.client.ApiClient
import com.selritra.colorfy.model.deploy.Review
import com.selritra.colorfy.model.deploy.Server
import com.selritra.colorfy.model.http.Data
import com.selritra.colorfy.ui.activity.SplashActivity

class ConfigFetchCoroutine(private val activity: SplashActivity) {
    suspend fun run(): Result<Boolean> {
        try {
            // ServerTypeToken supplies the full generic type Data<Server>, which a plain class
            // literal cannot express under erasure.
            val data = ApiClient.createCommandRequest("Secret.getServer").executeAs<Any?>(
                ServerTypeToken().type
            ) as Data<Server>?
            if (data != null) AdConfigHolder.INSTANCE.updateServer(data.res, true)
            val reviewData = ApiClient.createCommandRequest("Color.isAppInReview").executeAs<Any?>(
                ReviewTypeToken().type
            ) as Data<Review>?
            if (reviewData != null) {
                val res = reviewData.res
                // The holder lock is taken before the preference-store lock, so the in-memory
                // review and its cached copy change together. Code elsewhere that takes these
                // locks in the opposite order could deadlock.
                synchronized(AdConfigHolder.INSTANCE) {
                    if (res != null) {
                        AdConfigHolder.review = res
                        val store = PrefStore.Holder.INSTANCE
                        synchronized(store) {
                            store.putSessionString("deploy_review", JsonHolder.gson.toJson(res))
                        }
                    }
                }
            }
        } catch (tr: Throwable) {
            // a failed request does not stop the splash flow
        }
        return Result.success(true)
    }
}
