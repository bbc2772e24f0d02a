package app.image;

import c2.j_2;

import hf.n_2;

import tc.h_2;

public final class ImageUrl extends c2.g_2 {
    public ImageUrl(String url) {
        super(url);
    }

    public ImageUrl(String url, j_2 headers) {
        super(url, headers);
    }

    /**
     * Returns n_2.e1 applied to the string url and "?". The headers play no part in the result.
     */
    @Override
    public final String c() {
        String url = d();
        h_2.d(url, "toStringUrl()");
        return n_2.e1(url, "?");
    }
}
