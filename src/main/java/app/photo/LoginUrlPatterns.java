/*
 * Holds one compiled pattern whose alternatives cover the account login and edit hosts, each
 * either bare or with a subdomain prefix.
 */
package app.photo;

import java.util.regex.Pattern;

public final class LoginUrlPatterns {
    public static final Pattern loginUrlPattern = Pattern.compile("(login\\.account\\.example|.*\\.login\\.account\\.example|edit\\.account\\.example|.*\\.edit\\.account\\.example)");
}
