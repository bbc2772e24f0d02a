/*
 * Marker interface shared by the section, more and profile rows.
 */
package jp.co.weltalin.android.partnerofficial.entity.recommend

interface RecommendNewProfileListData
