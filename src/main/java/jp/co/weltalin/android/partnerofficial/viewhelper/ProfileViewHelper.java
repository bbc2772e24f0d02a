/*
 * Builds display data for profile screens from Profile objects: label and value rows for a detail
 * list, photo URL lists, a window of neighbouring search results, and block and matching checks.
 * The add*Row methods all end in addRow, which appends a (label, value) pair only for a non-empty
 * value. A caller builds a list by calling them in display order on one shared ArrayList, as
 * buildDetailRows does. Every method is static and keeps no state.
 */
package jp.co.weltalin.android.partnerofficial.viewhelper;

import android.util.Pair;

import androidx.activity.q_2;
import androidx.activity.PartnerUtils;

import app.classification.ClassificationFormatter;

import app.photo.ResourceUtils;

import app.tracking.AppUtils;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProfilePhoto;
import jp.co.weltalin.android.partnerofficial.entity.ProfileSearchData;
import jp.co.weltalin.android.partnerofficial.entity.enums.NiceStatus;

/**
 * プロフィール関連のビュークラスで共通して使用する処理をまとめたヘルパークラス.
 */
public final class ProfileViewHelper {

    /**
     * ブロック状態.
     */
    public enum ProfileBlockStatus {
        hide, // 隠す
        block, // ブロック
    }

    /**
     * 値があるものだけ追加.
     */
    public static void addRow(ArrayList<Pair<String, String>> dataList, int resId, String value) {
        // Values that PartnerUtils.isNullOrEmpty rejects add no row, so the list holds only entries with something to
        // show.
        if (PartnerUtils.isNullOrEmpty(value)) {
            return;
        }
        // The label is looked up from resId through PartnerUtils.getStringRes, so each Pair holds
        // the label text and the value ready to show.
        dataList.add(Pair.create(PartnerUtils.getStringRes(resId), value));
    }

    /**
     * 値があるものだけ追加.
     */
    public static void addClassifiedRow(ArrayList<Pair<String, String>> dataList, int resId, String value,
                                        ClassificationName name) {
        // The values "997" and "0" are skipped before formatting, as are values PartnerUtils.isNullOrEmpty rejects, so
        // none of them produce a row.
        if ("997".equals(value) || PartnerUtils.isNullOrEmpty(value) || "0".equals(value)) {
            return;
        }

        final String text = ClassificationFormatter.format(value, name);

        // format error
        if (PartnerUtils.isNullOrEmpty(text)) {
            return;
        }

        addRow(dataList, resId, text);
    }

    /**
     * 値があるものだけ追加.
     */
    public static void addClassifiedListRow(ArrayList<Pair<String, String>> dataList, int resId, String[] values,
                                            ClassificationName name) {
        // An empty array adds no row, and a null array throws here.
        if (values.length == 0) {
            return;
        }

        ArrayList<String> texts = new ArrayList<>(values.length);
        // One value that fails to format drops the whole row, not just that entry. For example,
        // codes {a, b} where only b formats to empty add nothing.
        for (String value : values) {
            final String text = ClassificationFormatter.format(value, name);

            // format error
            if (PartnerUtils.isNullOrEmpty(text)) {
                return;
            }

            texts.add(text);
        }

        addRow(dataList, resId, q_2.A0(texts, ","));
    }

    /**
     * 値があるものだけ追加.
     */
    public static void addCountRow(ArrayList<Pair<String, String>> dataList, Integer value) {
        // Null, zero and negative values add no row. A positive value is placed into a format
        // string resource under a fixed label.
        if (value != null && value > 0) {
            addRow(dataList, 2131821083,
                    PartnerUtils.getFormattedString(2131820985, value));
        }
    }

    /**
     * リストから次へ遷移用に、前後のデータをarrayにして返す.
     */
    public static ArrayList<Profile> collectNearbyProfiles(int selectPosition, ArrayList<ProfileSearchData> list) {
        // The selected entry must be a Profile or the cast throws. Each collected profile gets its
        // source position in listIndex.
        Profile selectProfile = (Profile) list.get(selectPosition);
        ArrayList<Profile> profiles = new ArrayList<>();

        selectProfile.setListIndex(selectPosition);
        profiles.add(selectProfile);

        boolean hasData = true;
        int afterPos = selectPosition + 1;
        int beforePos = selectPosition - 1;
        // Each round steps outward once on both sides. The after entry is appended and the before
        // entry is inserted at the front, so the result keeps source order. Entries that are not
        // Profile are skipped but still use up a position. Example: position 2 in a list of five
        // Profiles adds 3 and 1, then 4 and 0, then stops with indexes 0 to 4.
        while (hasData) {
            // 両端に達したか、12件集まったら終了
            if ((beforePos < 0 && afterPos >= list.size()) || profiles.size() >= 12) {
                hasData = false;
                break;
            }

            if (afterPos < list.size()) {
                ProfileSearchData data = list.get(afterPos);
                if (data instanceof Profile) {
                    Profile afterProfile = (Profile) data;
                    afterProfile.setListIndex(afterPos);
                    profiles.add(afterProfile);
                }
            }
            if (beforePos >= 0) {
                ProfileSearchData data = list.get(beforePos);
                if (data instanceof Profile) {
                    Profile beforeProfile = (Profile) data;
                    beforeProfile.setListIndex(beforePos);
                    profiles.add(0, beforeProfile);
                }
            }
            afterPos++;
            beforePos--;
        }
        return profiles;
    }

    /**
     * Index 0 is reserved for the main photo: its URL when AppUtils.hasPhotoUrl accepts it,
     * otherwise an empty string, with the sub photo URLs after it in order. With no usable main
     * photo and no sub photos (a null list counts as none), the list is empty.
     */
    public static ArrayList<String> getPhotoUrls(Profile profile) {
        ArrayList<String> photoUrls = new ArrayList<>();
        final List<ProfilePhoto> subPhotos = profile.getSubPhotos();
        if (subPhotos != null) {
            for (final ProfilePhoto photo : subPhotos) {
                photoUrls.add(photo.getUrl());
            }
        }

        final ProfilePhoto mainPhoto = profile.getMainPhoto();
        if (AppUtils.hasPhotoUrl(mainPhoto)) {
            photoUrls.add(0, mainPhoto.getUrl());
        } else if (photoUrls.isEmpty()) {
            return photoUrls;
        } else {
            photoUrls.add(0, "");
        }

        return photoUrls;
    }

    /**
     * Row order depends on the gender branch. isTwoFlag gives occupation (occupation_m), income,
     * height, living, and isOne gives height, occupation (occupation_f), living, income. A gender
     * matching neither check yields an empty list, and a field with no value just drops out.
     */
    public static ArrayList<Pair<String, String>> buildDetailRows(Profile profile) {
        final ArrayList<Pair<String, String>> dataList = new ArrayList<>();
        final String gender = profile.getGender();
        if (AppUtils.isTwoFlag(gender)) {
            // 職業
            addClassifiedRow(dataList, 2131821483,
                    profile.getOccupation(),
                    ClassificationName.occupation_m);

            // 年収
            addClassifiedRow(dataList, 2131821135,
                    profile.getIncome(),
                    ClassificationName.income);

            // 身長
            addCountRow(dataList, profile.getHeight());

            // 居住地
            addClassifiedRow(dataList, 2131821157,
                    profile.getLiving(),
                    ClassificationName.living);

        } else if (AppUtils.isOne(gender)) {
            // 身長
            addCountRow(dataList, profile.getHeight());

            // 職種
            addClassifiedRow(dataList, 2131821483,
                    profile.getOccupation(),
                    ClassificationName.occupation_f);

            // 居住地
            addClassifiedRow(dataList, 2131821157,
                    profile.getLiving(),
                    ClassificationName.living);

            // 年収
            addClassifiedRow(dataList, 2131821135,
                    profile.getIncome(),
                    ClassificationName.income);

        }
        return dataList;
    }

    /**
     * Identity is by pid only. A null profile or pid on either side gives false, even when both
     * lack a pid.
     */
    public static boolean isSameProfile(Profile profile, Profile otherProfile) {
        return profile != null && otherProfile != null && profile.getPid() != null && otherProfile.getPid() != null
                && profile.getPid().equals(otherProfile.getPid());
    }

    /**
     * hide maps to 4, or 5 when clicked, and block maps to 6 or 7. ResourceUtils.getGenderCode
     * then combines that base with the profile's gender. Example: a clicked block profile passes
     * 7. No profile or no status gives null.
     */
    public static Integer getBlockStatusCode(Profile profile, boolean isClicked) {
        if (profile == null || profile.getBlockStatus() == null) {
            return null;
        }
        int codeBase;
        switch (profile.getBlockStatus()) {
            case hide:
                codeBase = isClicked ? 5 : 4;
                break;
            case block:
                codeBase = isClicked ? 7 : 6;
                break;
            default:
                return null;
        }
        return ResourceUtils.getGenderCode(profile.getGender(), codeBase);
    }

    public static boolean hasBlockStatus(Profile profile) {
        return profile == null || profile.getBlockStatus() != null;
    }

    public static boolean isMatching(Profile profile) {
        if (profile == null) {
            return false;
        }

        // マッチング状態を取得
        NiceStatus status = profile.getNiceStatus();

        // マッチングの場合は「マッチング中」のアイコン表示
        return NiceStatus.MATCHING.equals(status);
    }

}
