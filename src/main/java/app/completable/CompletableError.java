package app.completable;

public final class CompletableError extends b6.a_2 {

    public final Throwable error;

    public CompletableError(Exception error) {
        this.error = error;
    }

    @Override
    public final void c(b6.c_2 observer) {
        // Same order as CompletableEmpty: the disposable first, then the stored error at once.
        observer.a(f6.c_2.INSTANCE);
        observer.onError(error);
    }
}
