/*
 * Converts both ways between d_2 constants and the ints 0, 1 and 2, using two static tables built
 * together in one static initializer. Each conversion throws instead of returning null when a
 * value has no match.
 */
package app.priority;

import android.util.SparseArray;

import androidx.activity.p_2;

import java.util.HashMap;

import t2.d_2;

public final class PriorityMapping {
    /**
     * Maps int to d_2 and is filled only from valueByPriority, so the two tables stay exact
     * inverses.
     */
    public static final SparseArray<d_2> priorityByValue = new SparseArray<>();
    public static final HashMap<d_2, Integer> valueByPriority = new HashMap<>();

    static {
        // DEFAULT→0, VERY_LOW→1, HIGHEST→2. Each value must stay unique, or the reverse table
        // would keep only one constant per number.
        valueByPriority.put(d_2.DEFAULT, 0);
        valueByPriority.put(d_2.VERY_LOW, 1);
        valueByPriority.put(d_2.HIGHEST, 2);

        // HashMap iteration order is unspecified. SparseArray.append still stores keys correctly
        // when they arrive out of order, because it falls back to a sorted put.
        for (d_2 priority : valueByPriority.keySet()) {
            priorityByValue.append(valueByPriority.get(priority), priority);
        }
    }

    /**
     * Any d_2 constant missing from the table (anything except the three above) throws
     * IllegalStateException rather than returning a default value.
     */
    public static int toValue(final d_2 priority) {
        Integer value = valueByPriority.get(priority);

        if (value != null) {
            return value;
        } else {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
    }

    /**
     * toPriority(1) returns VERY_LOW, while toPriority(3) or a negative value throws
     * IllegalArgumentException with the value in its message.
     */
    public static d_2 toPriority(final int jobPriorityValue) throws IllegalArgumentException {
        d_2 priority = priorityByValue.get(jobPriorityValue);

        if (priority != null) {
            return priority;
        } else {
            throw new IllegalArgumentException(p_2.d("Unknown Priority for value ", jobPriorityValue));
        }
    }
}
