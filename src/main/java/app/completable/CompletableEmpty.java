package app.completable;

public final class CompletableEmpty extends b6.a_2 {

    public static final CompletableEmpty EMPTY;

    static {
        EMPTY = new CompletableEmpty();
    }

    @Override
    public final void c(b6.c_2 observer) {
        // The disposable is handed over before completion, so the observer always gets it first.
        observer.a(f6.c_2.INSTANCE);
        observer.onComplete();
    }
}
