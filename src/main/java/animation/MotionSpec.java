/*
 * Builds per-property animation timings from animator XML resources. Loading runs
 * createFromAttributes, then createFromResource, then createFromAnimators. The last of these reads
 * each ObjectAnimator's property name, value holders, start delay, duration, interpolator and
 * repeat settings into two maps keyed by property name. Callers then fetch a property's timing
 * with getTiming. Equality and hashing use only the timings map, so specs that differ only in
 * value holders compare equal.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import app.collection.LookupMap;

import java.util.ArrayList;

public final class MotionSpec {
    public final LookupMap<String, MotionTiming> timings = new LookupMap<>();
    public final LookupMap<String, PropertyValuesHolder[]> propertyValuesHolders = new LookupMap<>();

    public static MotionSpec createFromAttributes(Context context, TypedArray typedArray, int i) {
        // A missing attribute or a zero resource id yields null instead of an exception, so
        // callers must handle a null spec.
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                return createFromResource(context, resourceId);
            }
        }
        return null;
    }

    public static MotionSpec createFromResource(Context context, int i) {
        try {
            Animator loadAnimator = AnimatorInflater.loadAnimator(context, i);
            // For a set, only its direct children are used; a nested AnimatorSet child fails the
            // ObjectAnimator check below.
            if (loadAnimator instanceof AnimatorSet) {
                return createFromAnimators(((AnimatorSet) loadAnimator).getChildAnimations());
            }
            if (loadAnimator == null) {
                return null;
            }
            // A lone animator is wrapped in a one-element list so that both shapes share
            // createFromAnimators.
            ArrayList arrayList = new ArrayList();
            arrayList.add(loadAnimator);
            return createFromAnimators(arrayList);
        } catch (Exception unused) {
            Integer.toHexString(i);
            return null;
        }
    }

    /**
     * Fills a new spec from the list in order. The list may hold only ObjectAnimator instances,
     * and an empty list gives an empty spec.
     */
    public static MotionSpec createFromAnimators(ArrayList arrayList) {
        MotionSpec motionSpec = new MotionSpec();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            Animator animator = (Animator) arrayList.get(i);
            if (animator instanceof ObjectAnimator) {
                ObjectAnimator objectAnimator = (ObjectAnimator) animator;
                String propertyName = objectAnimator.getPropertyName();
                PropertyValuesHolder[] values = objectAnimator.getValues();
                LookupMap<String, PropertyValuesHolder[]> hVar = motionSpec.propertyValuesHolders;
                hVar.put(propertyName, values);
                TimeInterpolator interpolator = objectAnimator.getInterpolator();
                // Platform interpolators are replaced by the app's own curves
                if (interpolator instanceof AccelerateDecelerateInterpolator || interpolator == null) {
                    // Null also maps to the ease-in-out curve, so every stored timing gets a
                    // non-null interpolator. Interpolators of any other type are kept as they are.
                    interpolator = MotionUtils.accelerateDecelerateInterpolator;
                } else if (interpolator instanceof AccelerateInterpolator) {
                    interpolator = MotionUtils.accelerateInterpolator;
                } else if (interpolator instanceof DecelerateInterpolator) {
                    interpolator = MotionUtils.decelerateMotionInterpolator;
                }
                MotionTiming timing = new MotionTiming(objectAnimator.getStartDelay(), objectAnimator.getDuration(), interpolator);
                // Repeat settings are not constructor arguments, so they are copied onto the
                // timing afterwards.
                timing.repeatCount = objectAnimator.getRepeatCount();
                timing.repeatMode = objectAnimator.getRepeatMode();
                motionSpec.timings.put(objectAnimator.getPropertyName(), timing);
            } else {
                throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + ((Object) animator));
            }
        }
        return motionSpec;
    }

    /**
     * Throws IllegalArgumentException when the name has no timing, so callers must ask only for
     * properties present in the resource.
     */
    public final MotionTiming getTiming(String str) {
        if (this.timings.getOrDefault(str, null) != null) {
            return this.timings.getOrDefault(str, null);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MotionSpec)) {
            return false;
        }
        return this.timings.equals(((MotionSpec) obj).timings);
    }

    @Override
    public final int hashCode() {
        return this.timings.hashCode();
    }

    @Override
    public final String toString() {
        // The identity hash is included, so two equal specs still print differently.
        return "\n" + MotionSpec.class.getName() + "{" + Integer.toHexString(System.identityHashCode(this)) + " timings: " + this.timings + "}\n";
    }
}
