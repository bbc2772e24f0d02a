package jp.co.weltalin.android.customlog;

import java.util.ArrayList;

/**
 * Link modules, and the links of one module, that callers hand to CustomLogSender.
 */
public class CustomLogList<E> extends ArrayList<E> {
}
