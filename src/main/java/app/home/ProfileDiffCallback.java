/*
 * DiffUtil item callback for mixed search lists. Items are matched by a per-class identity key and
 * count as unchanged only when they are fully equal.
 */
package app.home;

import androidx.recyclerview.widget.DiffUtil;

import jp.co.weltalin.android.partnerofficial.entity.BannerPosition;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProfileSearchData;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileDiffCallback extends DiffUtil.ItemCallback<Object> {
    @Override
    public final boolean areContentsTheSame(Object key, Object object) {
        // Whole items are compared with Intrinsics.areEqual.
        return Intrinsics.areEqual(key, object);
    }

    @Override
    public final boolean areItemsTheSame(Object key, Object object) {
        boolean result;
        // Both items are cast to ProfileSearchData first, so any other item type throws
        // ClassCastException, and items of different classes never match.
        if (((ProfileSearchData)key).getClass() != ((ProfileSearchData)object).getClass()) {
            result = false;
        }
        else {
            // Profiles match on pid, and Intrinsics.areEqual treats two null pids as equal.
            if (key instanceof Profile) {
                final String keyPid = ((Profile)key).getPid();
                String objPid = ((Profile)object).getPid();
                result = Intrinsics.areEqual(keyPid, objPid);
            }
            else {
                if (key instanceof BannerPosition) {
                    final String keyPage = ((BannerPosition)key).getPage();
                    final String objKeyPage = ((BannerPosition)object).getPage();
                    // Banners need both page and position equal: the same page with positions "1"
                    // and "2" gives false.
                    if (!Intrinsics.areEqual(keyPage, objKeyPage)) {
                        return false;
                    }
                    final String keyPosition = ((BannerPosition)key).getPosition();
                    final String objKeyPosition = ((BannerPosition)object).getPosition();
                    return Intrinsics.areEqual(keyPosition, objKeyPosition);
                }
                // Any other pair of the same class counts as the same item, so only
                // areContentsTheSame tells such items apart.
                result = true;
            }
        }
        return result;
    }
}
