/*
 * Pairs a promotion on/off flag with a display interval; the only constructor sets them to false
 * and 0 and both fields are final, so every instance equals every other.
 */
package auth;

public final class LocalAuthenticationPromotionOptions {

    public final boolean promotionEnabled;

    public final long displayInterval;

    public LocalAuthenticationPromotionOptions() {
        this.promotionEnabled = false;
        this.displayInterval = 0L;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof LocalAuthenticationPromotionOptions) {
            LocalAuthenticationPromotionOptions localAuthenticationPromotionOptions = (LocalAuthenticationPromotionOptions) obj;
            return this.promotionEnabled == localAuthenticationPromotionOptions.promotionEnabled && this.displayInterval == localAuthenticationPromotionOptions.displayInterval;
        }
        return false;
    }

    public final int hashCode() {
        // The flag counts as 1 or 0 before the multiply; for the constructor's values this is
        // Long.hashCode(0) + 0 * 31 = 0.
        return Long.hashCode(this.displayInterval) + ((this.promotionEnabled ? 1 : 0) * 31);
    }

    public final String toString() {
        return "LocalAuthenticationPromotionOptions(promotionEnabled=" + this.promotionEnabled + ", displayInterval=" + this.displayInterval + ')';
    }
}
