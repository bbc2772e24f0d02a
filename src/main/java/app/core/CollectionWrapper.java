/*
 * Holds one untyped value whose meaning depends on how the wrapper was built. It may be an
 * ArrayList for the list methods, Resources for transcode, a Bundle for putNotificationExtras, or
 * an object set through fromView, c or the Object constructor. Each method casts value to the type
 * it needs, so calling a method meant for another use throws ClassCastException. As a Glide
 * ResourceTranscoder, it wraps a bitmap resource in a lazy drawable resource.
 */
package app.core;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public final class CollectionWrapper implements ResourceTranscoder {
    public Object value;


    public CollectionWrapper(Object obj) {
        this.value = obj;
    }

    public CollectionWrapper(int i) {
        this.value = new ArrayList(i);
    }

    public CollectionWrapper(android.content.res.Resources resources) {
        this.value = resources;
    }

    public CollectionWrapper(android.os.Bundle bundle) {
        // A null bundle is replaced by an empty one, so putNotificationExtras then puts null for
        // every key instead of throwing.
        this.value = bundle == null ? new android.os.Bundle() : bundle;
    }

    public final void c(CodeUtils codeUtils) {
        this.value = codeUtils;
    }

    @Override
    public final Resource transcode(Resource resource, Options options) {
        // The cast runs before the null check, so a value that is not Resources throws even when
        // resource is null.
        android.content.res.Resources resources = (android.content.res.Resources) this.value;
        if (resource == null) {
            return null;
        }
        return LazyBitmapDrawableResource.obtain(resources, resource);
    }

    public static CollectionWrapper fromView(android.view.View view) {
        return new CollectionWrapper((android.widget.RelativeLayout) view);
    }

    public final int size2() {
        return ((ArrayList) this.value).size();
    }

    public final Object[] toArray2(Object[] objArr) {
        return ((ArrayList) this.value).toArray(objArr);
    }

    public final void add2(Object obj) {
        ((ArrayList) this.value).add(obj);
    }

    /**
     * Appends elements in iteration order. Null and empty arrays add nothing, and an Iterator is
     * drained. Collection is tested before Iterable, so a collection goes through addAll. Anything
     * else, such as a Map, throws UnsupportedOperationException naming its class.
     */
    public final void addAllSpread(Object obj) {
        if (obj == null) {
            return;
        }
        if (obj instanceof Object[]) {
            Object[] objArr = (Object[]) obj;
            if (objArr.length > 0) {
                ((ArrayList) this.value).ensureCapacity(((ArrayList) this.value).size() + objArr.length);
                Collections.addAll((ArrayList) this.value, objArr);
                return;
            }
            return;
        }
        if (obj instanceof Collection) {
            ((ArrayList) this.value).addAll((Collection) obj);
            return;
        }
        if (obj instanceof Iterable) {
            Iterator it = ((Iterable) obj).iterator();
            while (it.hasNext()) {
                ((ArrayList) this.value).add(it.next());
            }
        } else {
            if (!(obj instanceof Iterator)) {
                StringBuilder sb = new StringBuilder();
                sb.append("Don't know how to spread ");
                sb.append(obj.getClass());
                throw new UnsupportedOperationException(sb.toString());
            }
            Iterator it2 = (Iterator) obj;
            while (it2.hasNext()) {
                ((ArrayList) this.value).add(it2.next());
            }
        }
    }

    public final void putNotificationExtras(android.content.Intent intent) {
        // Copies ten string extras by key. A key absent from the bundle is put as a null String
        // extra.
        intent.putExtra("title", ((android.os.Bundle) this.value).getString("title"));
        intent.putExtra("ticker", ((android.os.Bundle) this.value).getString("ticker"));
        intent.putExtra("message", ((android.os.Bundle) this.value).getString("message"));
        intent.putExtra("date", ((android.os.Bundle) this.value).getString("date"));
        intent.putExtra("feed_type", ((android.os.Bundle) this.value).getString("feed_type"));
        intent.putExtra("topic_id", ((android.os.Bundle) this.value).getString("topic_id"));
        intent.putExtra("mpid", ((android.os.Bundle) this.value).getString("mpid"));
        intent.putExtra("sentenid", ((android.os.Bundle) this.value).getString("sentenid"));
        intent.putExtra("_scenario_id", ((android.os.Bundle) this.value).getString("_scenario_id"));
        intent.putExtra("url", ((android.os.Bundle) this.value).getString("url"));
    }

    public CollectionWrapper(int i, int i2) {
        // i == 2 gives an empty ArrayList, i == 3 leaves value null, and any other i gives a
        // LinkedBlockingQueue. i2 is not read, and only the ArrayList case works with size2, add2
        // and the other list methods.
        if (i == 2) {
            this.value = new ArrayList();
            return;
        }
        if (i != 3) {
            this.value = new LinkedBlockingQueue();
        }
    }
}
