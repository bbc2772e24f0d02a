/*
 * Static helpers with no shared state. They map 1-based int codes to indexes or label strings,
 * join strings for messages, give a null check that treats 0 as null, and give a fixed list of
 * coroutine main dispatcher factories.
 */
package app.core;

import app.speech2.VoiceActivityEventUtil;

import java.util.Arrays;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class MiscUtils {
    public static final boolean isTypeOneOrThree(int i) { return i == 1 || i == 3; }
    public static final boolean isTypeOneOrTwo(int i) { return i == 1 || i == 2; }

    /**
     * Maps 1..5 to 0..4, so 3 gives 2. Any other value makes throw null raise a
     * NullPointerException.
     */
    public static long toZeroBasedIndex(int i) {
        if (i == 1) {
            return 0L;
        }
        if (i == 2) {
            return 1L;
        }
        if (i == 3) {
            return 2L;
        }
        if (i == 4) {
            return 3L;
        }
        if (i == 5) {
            return 4L;
        }
        throw null;
    }

    public static String concatWithInt(String prefix, int value, String suffix) {
        // For example, ("Desired length ", -3, " is less than zero.") gives "Desired length -3 is
        // less than zero.".
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String concatWithFragment(String prefix, androidx.fragment.app.Fragment fragment, String suffix) {
        // The fragment is appended through its toString, and a null fragment appends "null".
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static Iterator loadDispatcherFactories() {
        try {
            // Yields exactly one AndroidDispatcherFactory. Any Throwable while creating it is
            // rethrown as ServiceConfigurationError with the same message and cause.
            return Arrays.asList(new kotlinx.coroutines.internal.MainDispatcherFactory[]{new kotlinx.coroutines.android.AndroidDispatcherFactory()}).iterator();
        } catch (Throwable th) {
            throw new java.util.ServiceConfigurationError(th.getMessage(), th);
        }
    }

    /**
     * A value of 0 counts as null. The exception's frames of Intrinsics are dropped before it is thrown.
     */
    public static void requireNonNull(int value, String paramName) {
        if (value == 0) {
            NullPointerException nullPointerException = new NullPointerException(VoiceActivityEventUtil.concatStrings(paramName, " must not be null"));
            CodeUtils.sanitizeStackTrace(nullPointerException, Intrinsics.class.getName());
            throw nullPointerException;
        }
    }

    public static void failOnNull(Object arg) {
        // Throws NullPointerException on every call, whatever arg is.
        throw null;
    }

    /**
     * Codes 1..11 each map to one label, and any other code throws NullPointerException.
     */
    public static String typeLabel(int i) {
        if (i == 1) {
            return "paid";
        }
        if (i == 2) {
            return "woman";
        }
        if (i == 3) {
            return "matching";
        }
        if (i == 4) {
            return "campaign";
        }
        if (i == 5) {
            return "no_profile";
        }
        if (i == 6) {
            return "free";
        }
        if (i == 7) {
            return "no_age_veri";
        }
        if (i == 8) {
            return "unmatch";
        }
        if (i == 9) {
            return "not_exists";
        }
        if (i == 10) {
            return "block";
        }
        if (i == 11) {
            return "reviewing";
        }
        throw null;
    }

    /**
     * Unlike typeLabel, an unknown code here returns the string "null" instead of throwing, and
     * varianceName does the same.
     */
    public static String alignmentName(int i) {
        if (i == 1) {
            return "UNKNOWN";
        }
        if (i == 2) {
            return "HORIZONTAL_DIMENSION";
        }
        if (i == 3) {
            return "VERTICAL_DIMENSION";
        }
        if (i == 4) {
            return "LEFT";
        }
        if (i == 5) {
            return "RIGHT";
        }
        if (i == 6) {
            return "TOP";
        }
        if (i == 7) {
            return "BOTTOM";
        }
        return i == 8 ? "BASELINE" : "null";
    }

    public static String varianceName(int i) {
        if (i == 1) {
            return "INVARIANT";
        }
        if (i == 2) {
            return "IN";
        }
        return i == 3 ? "OUT" : "null";
    }
}
