package app.resource;

import com.bumptech.glide.load.engine.Resource;

/**
 * Holds the given array itself rather than a copy, and reports its length as the size. b()
 * releases nothing.
 */
public final class ByteArrayResource implements Resource<byte[]> {
    public final byte[] data;

    public ByteArrayResource(final byte[] data) {
        qb.b_2.f(data);
        this.data = data;
    }

    @Override
    public final Class<byte[]> d() {
        return byte[].class;
    }

    @Override
    public final Object get() {
        return data;
    }

    @Override
    public final int c() {
        return data.length;
    }

    @Override
    public final void b() {

    }
}
