package app.classification;

import android.content.res.Resources;

import androidx.activity.PartnerUtils;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication;

/**
 * Codes and labels of the classifications, and the "1"/"0" flags of the API. A classification's
 * codes and labels are the string arrays NAME_codes and NAME_labels (same length, same order); a
 * list without them has no entries. Several values are sent as one comma-separated string.
 */
public final class ClassificationFormatter {

    private ClassificationFormatter() {
    }

    // Flags

    public static boolean parseFlag(String value) {
        return "1".equals(value);
    }

    public static boolean isTrue(String value) {
        return parseFlag(value);
    }

    public static boolean toBoolean(String value) {
        return parseFlag(value);
    }

    public static boolean isFavorite(String favStatus) {
        return parseFlag(favStatus);
    }

    public static String formatFlag(Boolean value) {
        return Boolean.TRUE.equals(value) ? "1" : "0";
    }

    public static String format(Boolean value) {
        return formatFlag(value);
    }

    public static String formatBoolean(Boolean value) {
        return formatFlag(value);
    }

    public static String toCode(boolean value) {
        return formatFlag(value);
    }

    // Codes and labels

    private static String[] array(ClassificationName name, String suffix) {
        int id = PartnerUtils.getIdentifier(name.name() + suffix, "array");
        if (id == 0) {
            return new String[0];
        }
        Resources resources = PartnerApplication.instance.getResources();
        return resources.getStringArray(id);
    }

    /** Every code of the classification, in display order. */
    public static String[] getKeys(ClassificationName name) {
        return array(name, "_codes");
    }

    public static String[] getCodes(ClassificationName name) {
        return getKeys(name);
    }

    public static String[] getValues(ClassificationName name) {
        return getKeys(name);
    }

    public static String[] getSortKeys(ClassificationName name) {
        return getKeys(name);
    }

    public static String[] codesOf(ClassificationName name) {
        return getKeys(name);
    }

    /** The label of one code; "" when the code is not in the classification. */
    public static String format(String code, ClassificationName name) {
        if (code == null) {
            return "";
        }
        String[] codes = getKeys(name);
        String[] labels = array(name, "_labels");
        for (int i = 0; i < codes.length && i < labels.length; i++) {
            if (codes[i].equals(code)) {
                return labels[i];
            }
        }
        return "";
    }

    public static String getName(String code, ClassificationName name) {
        return format(code, name);
    }

    public static String getDisplayName(String code, ClassificationName name) {
        return format(code, name);
    }

    public static String getLabel(String code, ClassificationName name) {
        return format(code, name);
    }

    public static String labelOf(String code, ClassificationName name) {
        return format(code, name);
    }

    /** The labels of a comma-separated value, joined with ", ". */
    public static String formatLabel(String value, ClassificationName name) {
        return PartnerUtils.join(", ", getNames(value, name));
    }

    /** The labels of the known codes of a comma-separated value, in the value's order. */
    public static List<String> getNames(String value, ClassificationName name) {
        List<String> names = new ArrayList<>();
        if (PartnerUtils.isNullOrEmpty(value)) {
            return names;
        }
        for (String code : value.split(",")) {
            String label = format(code.trim(), name);
            if (!label.isEmpty()) {
                names.add(label);
            }
        }
        return names;
    }

    public static List<String> getLabels(String value, ClassificationName name) {
        return getNames(value, name);
    }

    public static List<String> toLabels(String value, ClassificationName name) {
        return getNames(value, name);
    }

    public static String[] getLabelArray(String value, ClassificationName name) {
        List<String> names = getNames(value, name);
        return names.toArray(new String[0]);
    }
}
