/*
 * Declares an empty final class whose private constructor prevents instantiation.
 */
package jp.co.weltalin.android.voice.ui;

public final class R$id {
    private R$id() {}
}
