/*
 * Glide listener for the splash image. On success it hides the progress bar, shows the image frame
 * and schedules the activity's delayed task. On failure it opens the main screen at once. Both
 * callbacks return false, so Glide still delivers the result to its target.
 */
package app.listeners

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import androidx.core.math.MathUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.selritra.colorfy.model.deploy.Splash
import com.selritra.colorfy.ui.activity.SplashActivity

class SplashImageCallback(
    @JvmField
    val activity: SplashActivity,
    @JvmField
    val splash: Splash
) : RequestListener<Drawable> {
    override fun onResourceReady(drawable: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        activity.binding.progressBar.visibility = View.GONE
        activity.binding.ratioImage.visibility = View.VISIBLE
        // The duration is clamped to 1000–3000 ms, so for example 500 becomes 1000 and 8000
        // becomes 3000.
        activity.binding.splashImage.postDelayed(
            activity.delayedTask,
            MathUtils.clamp(splash.duration, 1000, 3000)
                .toLong()
        )
        // A click listener is attached only when the splash has a non-empty url.
        if (!TextUtils.isEmpty(splash.url)) activity.binding.splashImage.setOnClickListener(
            OpenClickListener(
                1,
                activity,
                splash
            )
        )
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        activity.startMainAndOpen(null)
        return false
    }
}
