/*
 * Animatable Float property that fades all children of a ViewGroup together. The last value is
 * kept in a view tag, because the group has no field of its own for it.
 */
package animation;

import android.util.Property;
import android.view.ViewGroup;

import jp.co.weltalin.android.customlog.R;

public final class ChildrenAlphaProperty extends Property {
    public static final ChildrenAlphaProperty INSTANCE = new ChildrenAlphaProperty();

    public ChildrenAlphaProperty() {
        super(Float.class, "childrenAlpha");
    }

    @Override // android.util.Property
    public final Object get(Object object) {
        Float f = (Float) ((ViewGroup) object).getTag(R.id.mtrl_internal_children_alpha_tag);
        // An unset tag reads as fully opaque, 1.0.
        return f == null ? Float.valueOf(1.0f) : f;
    }

    @Override // android.util.Property
    public final void set(Object object, Object obj) {
        ViewGroup viewGroup = (ViewGroup) object;
        float floatValue = ((Float) obj).floatValue();
        viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, Float.valueOf(floatValue));
        int childCount = viewGroup.getChildCount();
        // Only children present at this call are changed; views added later keep their own alpha.
        for (int i = 0; i < childCount; i++) {
            viewGroup.getChildAt(i).setAlpha(floatValue);
        }
    }
}
