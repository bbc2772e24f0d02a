/*
 * Declares a callback that receives a StackTraceCompressor result.
 */
package app.account.ui;

import app.core.StackTraceCompressor;

public interface AccountListener {

    void onResult(StackTraceCompressor stackTraceCompressor);
}
