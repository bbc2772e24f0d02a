/*
 * The three section kinds carried by each section, more and profile row.
 */
package jp.co.weltalin.android.partnerofficial.entity.recommend

enum class RecommendNewProfileSectionType {
    Condition,
    GroupUser,
    New,
}
