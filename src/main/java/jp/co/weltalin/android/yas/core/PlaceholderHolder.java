/*
 * Declares an empty final class with no fields or methods.
 */
package jp.co.weltalin.android.yas.core;

public final class PlaceholderHolder {}
