/*
 * Holds the ad configuration for each placement key, starting from defaults, and merges outside
 * values into it in place.
 */
package ads

import android.text.TextUtils

object AdSlotRegistry {
    /**
     * Each key gets its own PositionConfig, so the three full-screen keys can differ after a merge
     * even though they start with the same slot id.
     */
    val slots = hashMapOf(
        "splash" to PositionConfig("SPLASH_AD_SLOT_ID"),
        "reward" to PositionConfig("REWARD_AD_SLOT_ID"),
        "hint_reward" to PositionConfig("HINT_REWARD_AD_SLOT_ID"),
        "full_screen_coloring_enter" to PositionConfig("FULL_SCREEN_AD_SLOT_ID"),
        "full_screen_coloring_exit" to PositionConfig("FULL_SCREEN_AD_SLOT_ID"),
        "full_screen_coloring_finish" to PositionConfig("FULL_SCREEN_AD_SLOT_ID")
    )

    var mergedSlots: HashMap<String, PositionConfig>? = null

    /**
     * The parameter shadows the field, so the field is reached through this.slots. For a known
     * key, only a non-empty positionId, a percent above zero and an interval above zero replace
     * the default; for example, percent 0 keeps the old value. Unknown keys are added as given.
     */
    fun mergeSlots(slots: Map<String, PositionConfig>) {
        slots.map {
            if (this.slots.containsKey(it.key)) {
                if (!TextUtils.isEmpty(it.value.positionId)) {
                    this.slots[it.key]!!.positionId = it.value.positionId
                }
                if (it.value.percent > 0) {
                    this.slots[it.key]!!.percent = it.value.percent
                }
                if (it.value.showFullScreenInterval > 0) {
                    this.slots[it.key]!!.showFullScreenInterval = it.value.showFullScreenInterval
                }
            } else {
                this.slots[it.key] = it.value
            }
        }
        // Starts as null and is set here to the same map object, not a copy, so later changes to
        // slots show through it.
        mergedSlots = this.slots
    }
}
