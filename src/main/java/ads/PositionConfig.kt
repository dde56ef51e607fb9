/*
 * Holds one ad slot's settings: the code id, the show percentage compared against a 0..100 draw,
 * and the minimum seconds between full-screen ads.
 */
package ads

/**
 * 广告位配置实体：单个广告位的配置。
 *
 * - positionId 广告位 id
 * - percent    展示比例（取随机数 0~100，小于该值才展示）
 * - showFullScreenInterval 全屏广告展示间隔（秒）
 */
class PositionConfig(
    var positionId: String
) {
    /**
     * With the default 100, draws 0..99 pass.
     */
    var percent: Int = 100
    var showFullScreenInterval: Int = 120

    override fun toString(): String {
        return "PositionConf(positionId=$positionId, percent=$percent, showFullScreenInterval=$showFullScreenInterval)"
    }

    /**
     * Equality and hashCode both cover all three fields, so equal configs always hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PositionConfig) return false

        if (this.positionId != other.positionId) return false
        if (this.percent != other.percent) return false
        if (this.showFullScreenInterval != other.showFullScreenInterval) return false

        return true
    }

    override fun hashCode(): Int {
        var result = positionId.hashCode()
        result = 31 * result + percent.hashCode()
        result = 31 * result + showFullScreenInterval.hashCode()
        return result
    }
}
