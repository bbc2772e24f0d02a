/*
 * Page-view log with a one-way sent flag that only markAsSent can raise.
 */
package jp.co.weltalin.android.partnerofficial.entity.analytics

data class OnlyOncePageViewLog(
    val screenName: String? = null,
    val hierarchyId: String? = null,
) : PageViewLog() {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it, and a copy starts unsent.
     */
    var isSent = false
        private set

    fun markAsSent() {
        isSent = true
    }
}
