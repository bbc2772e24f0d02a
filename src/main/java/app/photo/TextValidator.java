/*
 * Checks user text for a name, a message and a comment, collecting every failed rule in a
 * ValidationResult instead of stopping at the first. Each validator runs all its checks in turn,
 * so one input can carry several errors; callers then ask isValid or hasOverLength. Input must not
 * be null, since each validator reads str.length().
 */
package app.photo;

import androidx.activity.PartnerUtils;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class TextValidator {

    public static final class ValidationResult {
        public final ArrayList<ValidationError> errors = new ArrayList<>();

        public final void addError(ValidationError validationError) {
            this.errors.add(validationError);
        }

        /**
         * True only when a length limit was exceeded, whatever other errors are present.
         */
        public final boolean hasOverLength() {
            return this.errors.contains(ValidationError.OVER);
        }

        public final boolean isValid() {
            return this.errors.size() == 0;
        }
    }

    public static ValidationResult validateName(String str) {
        ValidationResult validationResult = new ValidationResult();
        if (30 < str.length()) {
            validationResult.addError(ValidationError.OVER);
        }
        // Names over 30 UTF-16 chars get OVER; \p{Cntrl} also matches newline, so a name
        // containing a line break gets REGEX.
        if (Pattern.compile("[\\p{Cntrl}]").matcher(str).find()) {
            validationResult.addError(ValidationError.REGEX);
        }
        String stripped = PartnerUtils.removeSpacesAndNewlines(str);
        // An empty name passes this check, because EMPTY is only added for non-empty input whose
        // PartnerUtils.removeSpacesAndNewlines result is empty.
        if (str.length() > 0 && stripped.isEmpty()) {
            validationResult.addError(ValidationError.EMPTY);
        }
        return validationResult;
    }

    public static ValidationResult validateMessage(String str) {
        ValidationResult validationResult = new ValidationResult();
        // An empty message gets SHORT but not EMPTY, since the EMPTY check below needs a length
        // above 0; non-empty text that PartnerUtils.removeSpacesAndNewlines strips to nothing gets
        // EMPTY instead.
        if (str.length() < 1) {
            validationResult.addError(ValidationError.SHORT);
        }
        if (140 < str.length()) {
            validationResult.addError(ValidationError.OVER);
        }
        // Control chars other than newline are rejected, so messages may span lines.
        if (Pattern.compile("[\\p{Cntrl}&&[^\\n]]").matcher(str).find()) {
            validationResult.addError(ValidationError.REGEX);
        }
        // Any substring shaped like local@domain, for example "a.b@c", adds MAIL, even inside
        // longer text.
        if (Pattern.compile("([a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9-]+(?:\\.[a-zA-Z0-9-]+)*)").matcher(str).find()) {
            validationResult.addError(ValidationError.MAIL);
        }
        String stripped = PartnerUtils.removeSpacesAndNewlines(str);
        if (str.length() > 0 && stripped.isEmpty()) {
            validationResult.addError(ValidationError.EMPTY);
        }
        return validationResult;
    }

    public static ValidationResult validateComment(String str) {
        ValidationResult validationResult = new ValidationResult();
        // Unlike validateMessage there is no SHORT check; an empty comment is reported as EMPTY by
        // the last check instead.
        if (140 < str.length()) {
            validationResult.addError(ValidationError.OVER);
        }
        if (Pattern.compile("[\\p{Cntrl}&&[^\\n]]").matcher(str).find()) {
            validationResult.addError(ValidationError.REGEX);
        }
        if (Pattern.compile("([a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9-]+(?:\\.[a-zA-Z0-9-]+)*)").matcher(str).find()) {
            validationResult.addError(ValidationError.MAIL);
        }
        String stripped = PartnerUtils.removeSpacesAndNewlines(str);
        if (str.length() == 0 || stripped.isEmpty()) {
            validationResult.addError(ValidationError.EMPTY);
        }
        return validationResult;
    }

    public static enum ValidationError {
        OVER,
        SHORT,
        REGEX,
        MAIL,
        EMPTY
    }
}
