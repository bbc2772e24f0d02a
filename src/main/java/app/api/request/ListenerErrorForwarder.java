package app.api.request;

/**
 * Passes every API error unchanged to the emitter.
 */
public final class ListenerErrorForwarder implements s1.q_2.a_2 {
    public final int type;
    public final b6.j_2 callback;

    public ListenerErrorForwarder(l6.a_2.a_3 emitter, int type) {
        this.type = type;
        this.callback = emitter;
    }

    @Override
    public final void a(s1.u_2 apiError) {
        ((l6.a_2.a_3) this.callback).a(apiError);
    }
}
