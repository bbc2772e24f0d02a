package app.api.request;

import jp.co.weltalin.android.customlog.j_2;
import jp.co.weltalin.android.partnerofficial.entity.GetNiceRest;

/**
 * 取得成功時にキャッシュ書き込みするリスナー
 */
public final class NiceRestCacheListener implements s1.q_2.b_2 {
    public final NiceRestApi owner;
    public final s1.q_2.b_2 listener;

    public NiceRestCacheListener(NiceRestApi owner, s1.q_2.b_2 listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void a(Object response) {
        GetNiceRest rest = (GetNiceRest) response;
        // A clone and the current time are stored before the caller is notified, so getNiceRest
        // can reuse them for 5 minutes.
        j_2.l = rest.clone();
        j_2.m = System.currentTimeMillis();
        listener.a(rest);
    }
}
