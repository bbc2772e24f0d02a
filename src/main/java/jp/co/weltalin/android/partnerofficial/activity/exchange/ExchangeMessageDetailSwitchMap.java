/*
 * Builds two lookup tables once, when the class is loaded, that map a position or DialogId ordinal
 * to a case number from 1 upward. Each store sits in its own try, so a NoSuchFieldError leaves
 * that slot at 0 and the other slots still fill.
 */
package jp.co.weltalin.android.partnerofficial.activity.exchange;

import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;

import app.util.EventType;

public final class ExchangeMessageDetailSwitchMap {
    public static final int[] requestCodeMap;
    public static final int[] $SwitchMap$jp$co$yahoo$android$partnerofficial$entity$enums$DialogId;
    static {
        // Sized from EventType.values(3). Slots 0, 1 and 2 hold 1, 2 and 3, and any later slot
        // stays 0.
        requestCodeMap = new int[EventType.values(3).length];
        try {
            requestCodeMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            requestCodeMap[1] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            requestCodeMap[2] = 3;
        } catch (NoSuchFieldError e3) {
        }
        // Indexed by DialogId ordinal: the four dialogs below read 1 to 4, and every other
        // DialogId reads 0.
        $SwitchMap$jp$co$yahoo$android$partnerofficial$entity$enums$DialogId = new int[DialogId.values().length];
        try {
            $SwitchMap$jp$co$yahoo$android$partnerofficial$entity$enums$DialogId[DialogId.EXCHANGE_MESSAGE_DETAIL_ACTIVITY_ABUSE_REPORT.ordinal()] = 1;
        } catch (NoSuchFieldError e4) {
        }
        try {
            $SwitchMap$jp$co$yahoo$android$partnerofficial$entity$enums$DialogId[DialogId.EXCHANGE_MESSAGE_DETAIL_ACTIVITY_AGE_FEMALE.ordinal()] = 2;
        } catch (NoSuchFieldError e5) {
        }
        try {
            $SwitchMap$jp$co$yahoo$android$partnerofficial$entity$enums$DialogId[DialogId.EXCHANGE_MESSAGE_DETAIL_ACTIVITY_AGE_MALE.ordinal()] = 3;
        } catch (NoSuchFieldError e6) {
        }
        try {
            $SwitchMap$jp$co$yahoo$android$partnerofficial$entity$enums$DialogId[DialogId.EXCHANGE_MESSAGE_DETAIL_ACTIVITY_FREE_MALE.ordinal()] = 4;
        } catch (NoSuchFieldError e7) {
        }
    }
}
