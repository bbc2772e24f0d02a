/*
 * A list row with optional text, tagged with its section type.
 */
package jp.co.weltalin.android.partnerofficial.entity.recommend

data class RecommendNewMoreData(
    val text: String?,
    val sectionType: RecommendNewProfileSectionType,
) : RecommendNewProfileListData
