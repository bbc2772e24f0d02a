package jp.co.weltalin.android.customlog;

import java.util.HashMap;

/**
 * Page data, module and link maps that callers hand to CustomLogSender.
 */
public class CustomLogMap extends HashMap<String, Object> {
}
