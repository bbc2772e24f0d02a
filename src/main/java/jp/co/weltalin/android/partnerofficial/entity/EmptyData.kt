/*
 * Memberless class implementing both ProfileSearchData and RecommendNewProfileListData.
 */
package jp.co.weltalin.android.partnerofficial.entity

import jp.co.weltalin.android.partnerofficial.entity.recommend.RecommendNewProfileListData

class EmptyData : ProfileSearchData, RecommendNewProfileListData
