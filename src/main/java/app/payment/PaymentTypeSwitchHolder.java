/*
 * Gives PaymentType constants fixed int codes (IAB 1, IAP 2, WALLET 3) through a static table
 * built once, and exposes one shared instance.
 */
package app.payment;

import jp.co.weltalin.android.partnerofficial.entity.memberstatus.PaymentType;

public final class PaymentTypeSwitchHolder {
    public static final PaymentTypeSwitchHolder instance = new PaymentTypeSwitchHolder();

    // Maps each PaymentType ordinal to its switch case number.
    public static final class SwitchMaps {
        public static final int[] $SwitchMap$jp$co$yahoo$android$partnerofficial$entity$memberstatus$PaymentType;

        static {
            // Indexed by ordinal; unset slots stay 0, and each store has its own try so a constant
            // absent at run time leaves only its own slot at 0.
            int[] map = new int[PaymentType.values().length];
            try {
                map[PaymentType.IAB.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                map[PaymentType.IAP.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                map[PaymentType.WALLET.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            $SwitchMap$jp$co$yahoo$android$partnerofficial$entity$memberstatus$PaymentType = map;
        }
    }
}
