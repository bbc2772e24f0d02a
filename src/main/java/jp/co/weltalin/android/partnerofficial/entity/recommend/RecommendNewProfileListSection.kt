/*
 * A list row with a nullable section title and its section type.
 */
package jp.co.weltalin.android.partnerofficial.entity.recommend

data class RecommendNewProfileListSection(
    val title: String?,
    val sectionType: RecommendNewProfileSectionType,
) : RecommendNewProfileListData
