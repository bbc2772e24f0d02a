/*
 * Defers one call that hands arg and payload to a receiver chosen by kind: with kind 0 the target
 * is cast and the call goes through its field b, and any other kind casts target to a different
 * type and calls b on it directly.
 */
package app.tasks;

import java.io.Serializable;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int arg;
    public final Object payload;

    /**
     * Parameters arrive as target, arg, kind, payload, which is not the field order; payload must
     * be Serializable here but is stored as Object.
     */
    public DispatchRunnable(Object target, int arg, int kind, Serializable payload) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object payload = this.payload;
        int arg = this.arg;
        Object target = this.target;
        // kind selects which type of target receives arg and payload
        switch (kind) {
            case 0:
                ((androidx.profileinstaller.b_2) target).b.b(arg, payload);
                break;
            default:
                ((androidx.profileinstaller.c_2.c_3) target).b(arg, payload);
                break;
        }
    }
}
