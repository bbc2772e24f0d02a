package app.api.request;

import app.callback.ErrorCallback;
import jp.co.weltalin.android.customlog.j_2;

/**
 * 取得エラー時にキャッシュクリアするリスナー
 */
public final class NiceRestErrorListener implements s1.q_2.a_2 {
    public final NiceRestApi owner;
    public final s1.q_2.a_2 listener;

    public NiceRestErrorListener(NiceRestApi owner, ErrorCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void a(s1.u_2 error) {
        // Zeroing the timestamp expires the cached entry, so the next getNiceRest sends a new
        // request.
        j_2.m = 0L;
        listener.a(error);
    }
}
