package app.home;

import androidx.recyclerview.widget.q_2;

import jp.co.weltalin.android.partnerofficial.entity.BannerPosition;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProfileSearchData;

import tc.h_2;

public final class ProfileDiffCallback extends q_2.e_2 {
    @Override
    public final boolean a(Object key, Object object) {
        // Whole items are compared with h_2.a.
        return h_2.a(key, object);
    }

    @Override
    public final boolean b(Object key, Object object) {
        boolean result;
        // Both items must be ProfileSearchData; items of different classes never match.
        if (((ProfileSearchData)key).getClass() != ((ProfileSearchData)object).getClass()) {
            result = false;
        }
        else {
            if (key instanceof Profile) {
                final String keyPid = ((Profile)key).getPid();
                String objPid = ((Profile)object).getPid();
                // Profiles match on pid alone.
                result = h_2.a(keyPid, objPid);
            }
            else {
                if (key instanceof BannerPosition) {
                    final String keyPage = ((BannerPosition)key).getPage();
                    final String objKeyPage = ((BannerPosition)object).getPage();
                    // Banners match only when both page and position are equal.
                    if (!h_2.a(keyPage, objKeyPage)) {
                        return false;
                    }
                    final String keyPosition = ((BannerPosition)key).getPosition();
                    final String objKeyPosition = ((BannerPosition)object).getPosition();
                    return h_2.a(keyPosition, objKeyPosition);
                }
                // Any other same-class items always match, whatever their content.
                result = true;
            }
        }
        return result;
    }
}
