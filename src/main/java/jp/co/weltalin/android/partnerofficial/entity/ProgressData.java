package jp.co.weltalin.android.partnerofficial.entity;

import jp.co.weltalin.android.partnerofficial.entity.purchase.PurchaseProductsListItem;
import jp.co.weltalin.android.partnerofficial.entity.recommend.RecommendNewProfileListData;
import jp.co.weltalin.android.partnerofficial.entity.view.HideListData;
import jp.co.weltalin.android.partnerofficial.entity.view.InfoListData;

/**
 * ProgressData
 */

public class ProgressData
  implements PostListData, ProfileSearchData, PidListData, PostDetailListData, LikeListData,
             GroupListData, TagListData, MessageListData, MessageRelationListData, HideListData,
             InfoListData, PurchaseProductsListItem, RecommendNewProfileListData {

}
