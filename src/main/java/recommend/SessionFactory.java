package recommend;

import app.api.request.ProfileApi;

import sc.Function0;

import tc.Lambda;

/**
 * A no-argument function (arity 0 via super) that returns a new ProfileApi on each call.
 */
public final class SessionFactory extends Lambda implements Function0 {
    public static final SessionFactory INSTANCE = new SessionFactory();

    public SessionFactory() {
        super(0);
    }

    @Override // sc.Function0
    public final Object invoke() {
        return new ProfileApi();
    }
}
