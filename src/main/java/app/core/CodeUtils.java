/*
 * Collects stateless static helpers: integer codes mapped to booleans and to name strings, a
 * string hash mixer, small Bundle and StringBuilder builders, and a null-parameter check that
 * builds a NullPointerException naming the calling method. The null check walks the current
 * thread's stack to find its caller, then passes the new exception to sanitizeStackTrace so the
 * trace starts below the Kotlin Intrinsics frames. The class also acts as a Volley response
 * listener whose onResponse only casts its argument and reads a field.
 */
package app.core;

import android.os.Bundle;

import app.bestmatch.BestMatchFragment;
import com.android.volley.Response;
import kotlin.jvm.internal.Intrinsics;

import java.util.function.IntFunction;

public final class CodeUtils implements Response.Listener {
    /**
     * True only for status 6 or 4; every other value, including negatives, gives false.
     */
    public static final boolean isFinalStatus(int status) {
        return status == 6 || status == 4;
    }

    /**
     * Codes 1 to 3 give false and 4 to 5 give true; any other code throws a NullPointerException
     * through throw null, so callers must pass a value in 1..5.
     */
    public static boolean isRunningState(int state) {
        if (state == 1) {
            return false;
        } else if (state == 2) {
            return false;
        } else if (state == 3) {
            return false;
        } else if (state == 4) {
            return true;
        } else if (state == 5) {
            return true;
        } else {
            throw null;
        }
    }

    /**
     * Example: "ab".hashCode() is 3105, so with offset 1 and factor 31 the result is 3106 * 31 =
     * 96286; large products wrap silently in int arithmetic, and a null text throws
     * NullPointerException.
     */
    public static int hashCombine(String text, int offset, int factor) {
        return (text.hashCode() + offset) * factor;
    }

    public static Bundle createStringBundle(String key, String data) {
        Bundle bundle = new Bundle();
        bundle.putString(key, data);
        return bundle;
    }

    /**
     * The builder is mutated and keeps its earlier contents in front, so the result is whatever it
     * already held plus uri plus suffix; reusing one builder accumulates text across calls.
     */
    public static String appendSuffix(StringBuilder builder, String uri, char suffix) {
        builder.append(uri);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Does nothing unless fieldId is zero. The reported method is the first frame after the run of
     * checker frames; for example, a stack of Thread, CodeUtils, Foo.bar with no Intrinsics frame
     * stops at CodeUtils, skips it and names Foo.bar.
     */
    public static void checkParameterNotNull(int fieldId, String entry) {
        if(fieldId == 0) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            String className = Intrinsics.class.getName();
            // Skip to the checker's frames, then past them to the calling method.
            int index = 0;
            while (index < stackTrace.length && !stackTrace[index].getClassName().equals(className)) {
                index++;
            }
            if (index == stackTrace.length) {
                // No checker frame on the stack: skip this class's own frames instead.
                className = CodeUtils.class.getName();
                index = 0;
                // A CodeUtils frame is always found here because this method itself is on the
                // current stack.
                while (!stackTrace[index].getClassName().equals(className)) {
                    index++;
                }
            }
            while (stackTrace[index].getClassName().equals(className)) {
                ++index;
            }
            StackTraceElement stackTraceElement = stackTrace[index];
            String message = "Parameter specified as non-null is null: method " + stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName() + ", parameter " + entry;
            NullPointerException nullPointerException = new NullPointerException(message);
            // The exception's trace is captured at construction; trimming up to the last
            // Intrinsics frame leaves it whole when no such frame exists.
            sanitizeStackTrace(nullPointerException, Intrinsics.class.getName());
            throw nullPointerException;
        }
    }

    /** Drops the frames up to and including the last one of the named class. */
    public static void sanitizeStackTrace(Throwable throwable, String classNameToDrop) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int lastDropped = -1;
        for (int i = 0; i < stackTrace.length; i++) {
            if (classNameToDrop.equals(stackTrace[i].getClassName())) {
                lastDropped = i;
            }
        }
        // With lastDropped still -1 the copy starts at 0 and keeps every frame; a match in the
        // final frame yields an empty trace.
        throwable.setStackTrace(java.util.Arrays.copyOfRange(stackTrace, lastDropped + 1, stackTrace.length));
    }

    public static void throwNullReference(Object object, int index, int length, int limit) {
        throw null;
    }

    /**
     * Applies payload once to number; str is the expression text that Intrinsics puts in its
     * failure message.
     */
    public static boolean getCheckedResult(IntFunction<Boolean> payload, int number, String str) {
        Boolean value = payload.apply(number);
        Intrinsics.checkNotNullExpressionValue(value, str);
        // A null read fails here with a NullPointerException on unboxing unless Intrinsics.checkNotNullExpressionValue has already
        // thrown.
        return (boolean)value;
    }

    /**
     * Codes outside 1..2 return the four-letter string "null", not a null reference;
     * getPriorityName and getStepName follow the same rule for their own ranges.
     */
    public static String getTypeName(int type) {
        return type == 1 ? "SUPERTYPE" : (type == 2 ? "COMMON" : "null");
    }

    public static String getPriorityName(int type) {
        return type == 1 ? "LOW" : (type == 2 ? "NORMAL" : (type == 3 ? "HIGH" : (type == 4 ? "IMMEDIATE" : "null")));
    }

    public static String getStepName(int step) {
        if (step == 1) {
            return "INITIALIZE";
        }
        return step == 2 ? "SWITCH_TO_SOURCE_SERVICE" : (step == 3 ? "DECODE_DATA" : "null");
    }

    @Override  // callbacks.Response$ResultCallback
    public void onResponse(Object result) {
        // A result that is neither null nor a Void fails this cast with ClassCastException; the
        // field value read next is discarded.
        Void ignored = (Void) result;
        int padding = BestMatchFragment.STACK_HEIGHT_OFFSET;
    }
}
