package app.bestmatch;

/**
 * Every error is ignored, so a failure changes no state and shows nothing.
 */
public final class EmptyResponseCallback implements s1.q_2.a_2 {
    @Override
    public final void a(s1.u_2 error) {
    }
}
