package app.completable;

/**
 * Subscribes to a publisher and forwards only its completion or error.
 *
 */
public final class CompletableFromPublisher<T> extends b6.a_2 {

    public final hg.a_2<T> source;

    public CompletableFromPublisher(k6.b_2 publisher) {
        this.source = publisher;
    }

    @Override
    public final void c(b6.c_2 observer) {
        CompletionSubscriber<T> parent = new CompletionSubscriber<T>(observer);
        ((b6.f_2) source).b(parent);
    }

    public static final class CompletionSubscriber<T> implements b6.g_2<T>, c6.b_2 {

        public final b6.c_2 downstream;

        public hg.c_2 upstream;

        public CompletionSubscriber(b6.c_2 downstream) {
            this.downstream = downstream;
        }


        /**
         * Only the first non-null subscription is kept. A later one is cancelled and reported to
         * q6.a_2.b instead of replacing it.
         */
        @Override
        public final void a(hg.c_2 s) {
            hg.c_2 current = this.upstream;
            boolean valid;

            if(s == null) {
                q6.a_2.b(new NullPointerException("next is null"));
                valid = false;
            } else if(current == null) {
                valid = true;
            } else {
                s.cancel();
                valid = false;
                q6.a_2.b(new d6.c_2("Subscription already set!"));
            }

            if (valid) {
                upstream = s;
                // The downstream gets this object before any request is made, so it can cancel
                // upstream from then on.
                downstream.a(this);
                // Demand is unbounded, so the publisher never waits for requests before it can
                // finish.
                s.b(Long.MAX_VALUE);
            }
        }

        @Override
        public final void b() {
            upstream.cancel();
            upstream = o6.b_2.CANCELLED;
        }

        @Override
        public final void onComplete() {
            downstream.onComplete();
        }

        @Override
        public final void onError(Throwable t) {
            downstream.onError(t);
        }
    }
}
