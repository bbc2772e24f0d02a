/*
 * Decides for a list differ whether two recommendation rows are the same item and whether their
 * contents changed. Identity depends on the row's concrete class: profiles match on profile id
 * plus section type, while section headers and "more" rows match on section type alone. Contents
 * are compared with equals.
 */
package app.recommend;

import androidx.recyclerview.widget.DiffUtil;

import jp.co.weltalin.android.partnerofficial.entity.recommend.RecommendNewMoreData;
import jp.co.weltalin.android.partnerofficial.entity.recommend.RecommendNewProfileListData;
import jp.co.weltalin.android.partnerofficial.entity.recommend.RecommendNewProfileListSection;
import jp.co.weltalin.android.partnerofficial.entity.recommend.RecommendProfileData;

import kotlin.jvm.internal.Intrinsics;

public final class RecommendDiffCallback extends DiffUtil.ItemCallback<RecommendNewProfileListData> {

    @Override
    public final boolean areItemsTheSame(RecommendNewProfileListData a, RecommendNewProfileListData b) {
        RecommendNewProfileListData oldItem = (RecommendNewProfileListData) a;
        RecommendNewProfileListData newItem = (RecommendNewProfileListData) b;

        // Rows of different classes are never the same item, so a header is never matched to a
        // profile row during a diff.
        if (oldItem.getClass() != newItem.getClass()) {
            return false;
        }

        if (oldItem instanceof RecommendProfileData) {
            RecommendProfileData oldProfile = (RecommendProfileData) oldItem;
            RecommendProfileData newProfile = (RecommendProfileData) newItem;

            // Example: the same pid in two sections gives two distinct items because the section
            // types differ. Comparing pids with areEqual is null-safe.
            if (Intrinsics.areEqual(oldProfile.getProfile().getPid(), newProfile.getProfile().getPid()) &&
                oldProfile.getSectionType() == newProfile.getSectionType()) {
                return true;
            }
            return false;

        } else if (oldItem instanceof RecommendNewProfileListSection) {
            RecommendNewProfileListSection oldSection = (RecommendNewProfileListSection) oldItem;
            RecommendNewProfileListSection newSection = (RecommendNewProfileListSection) newItem;

            // Headers are identified by section type only, so two headers with equal section types
            // count as the same item.
            if (oldSection.getSectionType() == newSection.getSectionType()) {
                return true;
            }
            return false;

        } else if (oldItem instanceof RecommendNewMoreData) {
            RecommendNewMoreData oldMore = (RecommendNewMoreData) oldItem;
            RecommendNewMoreData newMore = (RecommendNewMoreData) newItem;

            // "More" rows are likewise identified by section type only.
            if (oldMore.getSectionType() == newMore.getSectionType()) {
                return true;
            }
            return false;
        }

        // Any other item type matches as soon as the classes match.
        return true;
    }

    @Override
    public final boolean areContentsTheSame(RecommendNewProfileListData a, RecommendNewProfileListData b) {
        RecommendNewProfileListData oldItem = (RecommendNewProfileListData) a;
        RecommendNewProfileListData newItem = (RecommendNewProfileListData) b;

        // areEqual is null-safe and otherwise defers to the old item's equals. A false result
        // reports the row as changed.
        if (Intrinsics.areEqual(oldItem, newItem)) {
            return true;
        }

        return false;
    }

}
