package jp.co.weltalin.android.partnerofficial.common;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Request codes for startActivityForResult. Each routing key has its own code, and the fixed
 * codes and those handed out by nextId come after them, so no two purposes share a code. All
 * codes stay within the 16 bits FragmentActivity allows.
 */
public final class RoutingIds {

    private static final int KEY_BASE = 1000;

    private static final int FIXED_BASE = KEY_BASE + RoutingManager.Key.values().length;

    /** Login through the ID provider's screen. */
    public static final int loginRequestCode = FIXED_BASE;
    public static final int LOGIN_REQUEST_CODE = loginRequestCode;
    public static final int requestLogin = loginRequestCode;

    /** Reissue of the access token. */
    public static final int requestReissueToken = FIXED_BASE + 1;

    /** Update of the access token. */
    public static final int requestUpdateToken = FIXED_BASE + 2;

    private static final AtomicInteger nextId = new AtomicInteger(FIXED_BASE + 3);

    private RoutingIds() {
    }

    /** The request code of the screen the key opens. */
    public static int idOf(RoutingManager.Key key) {
        return KEY_BASE + key.ordinal();
    }

    public static int requestCodeOf(RoutingManager.Key key) {
        return idOf(key);
    }

    public static int getRequestCode(RoutingManager.Key key) {
        return idOf(key);
    }

    /** A request code no other caller gets. */
    public static int nextId() {
        return nextId.getAndIncrement();
    }
}
