/*
 * Page-view log entry with an optional screen name and hierarchy id.
 */
package jp.co.weltalin.android.partnerofficial.entity.analytics

data class NormalPageViewLog(
    val screenName: String? = null,
    val hierarchyId: String? = null
) : PageViewLog()
