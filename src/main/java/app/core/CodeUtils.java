package app.core;

import android.os.Bundle;

import app.bestmatch.BestMatchFragment;
import callbacks.ApiCallbacks;
import flags.FlagTable;
import tc.h_2;

public final class CodeUtils implements ApiCallbacks.ResultCallback {
    /**
     * Only statuses 6 and 4 count as final; every other value, including unknown ones, returns
     * false.
     */
    public static final boolean isFinalStatus(int status) {
        return status == 6 || status == 4;
    }

    /**
     * States 4 and 5 are running and 1 to 3 are not; any other value throws a NullPointerException
     * through `throw null`.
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

    public static int hashCombine(String text, int offset, int factor) {
        // Int arithmetic wraps on overflow. For example, "a" hashes to 97, so offset 3 and factor
        // 31 give (97 + 3) * 31 = 3100.
        return (text.hashCode() + offset) * factor;
    }

    public static Bundle createStringBundle(String key, String data) {
        Bundle bundle = new Bundle();
        bundle.putString(key, data);
        return bundle;
    }

    public static String appendSuffix(StringBuilder builder, String uri, char suffix) {
        builder.append(uri);
        builder.append(suffix);
        // Returns everything in the builder, including text appended before this call.
        return builder.toString();
    }

    public static void checkParameterNotNull(int fieldId, String entry) {
        // Only fieldId 0 throws; any other value returns without touching the stack.
        if(fieldId == 0) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            String className = h_2.class.getName();
            // Skip to the checker's frames, then past them to the calling method.
            int index = 0;
            while (!stackTrace[index].getClassName().equals(className)) {
                index++;
            }
            while (stackTrace[index].getClassName().equals(className)) {
                ++index;
            }
            StackTraceElement stackTraceElement = stackTrace[index];
            String message = "Parameter specified as non-null is null: method " + stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName() + ", parameter " + entry;
            NullPointerException nullPointerException = new NullPointerException(message);
            h_2.g(h_2.class.getName(), nullPointerException);
            throw nullPointerException;
        }
    }

    public static void throwNullReference(Object object, int index, int length, int limit) {
        // Always throws a NullPointerException, whatever the arguments.
        throw null;
    }

    public static boolean getCheckedResult(FlagTable.Reader payload, int number, String str) {
        Boolean value = payload.read(number);
        h_2.d(value, str);
        // A null read fails here with a NullPointerException on unboxing unless h_2.d has already
        // thrown.
        return (boolean)value;
    }

    public static String getTypeName(int type) {
        // Unknown codes give the four-letter string "null", not a null reference; the two name
        // lookups below do the same.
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

    @Override  // callbacks.ApiCallbacks$ResultCallback
    public void onResultReceived(Object result) {
        // The result is discarded; anything other than null or Void throws a ClassCastException.
        Void ignored = (Void) result;
        int padding = BestMatchFragment.stackPadding;
    }
}
