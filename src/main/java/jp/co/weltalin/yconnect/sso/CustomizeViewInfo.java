package jp.co.weltalin.yconnect.sso;

import java.io.Serializable;

/**
 * View settings handed to the promotion and account selection screens in the extra
 * "customViewInfo"; the screens use their defaults for every setting.
 */
public final class CustomizeViewInfo implements Serializable {
}
