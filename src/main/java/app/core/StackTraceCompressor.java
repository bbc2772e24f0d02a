/*
 * Shortens a stack trace by collapsing back-to-back repeats of the same run of frames, keeping at
 * most maxRepeats copies of each run.
 */
package app.core;

import java.util.HashMap;

public final class StackTraceCompressor {

    /**
     * Counts copies of a repeated block, including the first. The default of -1, like any value up
     * to 1, keeps only the first copy.
     */
    public int maxRepeats;

    public StackTraceCompressor(int maxRepeats) {
        this.maxRepeats = maxRepeats;
    }

    public StackTraceCompressor() {
        this.maxRepeats = -1;
    }

    /**
     * A frame seen before at previousIndex starts a repeat when the next (index - previousIndex)
     * frames equal the block before them. The block is then copied or skipped, and the scan
     * resumes after it. Trace A B A B A B C with maxRepeats -1: indexes 2 and 4 each match the
     * block A B, so the result is A B C. With maxRepeats 2, the result is A B A B C. The input
     * array itself is returned when nothing was dropped, including when it is empty.
     */
    public final StackTraceElement[] b(StackTraceElement[] elements) {
        int offset;
        int limit = this.maxRepeats;
        HashMap lastIndex = new HashMap();
        int length = elements.length;
        StackTraceElement[] buffer = new StackTraceElement[elements.length];
        int length2 = elements.length;
        int repeatCount = 1;
        int count = 0;
        for (int index = 0; index < length2; index++) {
            StackTraceElement element = elements[index];
            Integer previous = (Integer) lastIndex.get(element);
            int resumeAt = index;
            if (previous != null) {
                int previousIndex = previous.intValue();
                int distance = index - previousIndex;
                int end = distance + index;
                boolean repeated = false;
                if (end <= length) {
                    repeated = true;
                    offset = 0;
                    while (true) {
                        if (offset >= distance) {
                            break;
                        }
                        if (!elements[previousIndex + offset].equals(elements[index + offset])) {
                            repeated = false;
                            break;
                        }
                        offset++;
                    }
                }
                if (repeated) {
                    int step = index - previous.intValue();
                    if (repeatCount < limit) {
                        System.arraycopy(elements, index, buffer, count, step);
                        count += step;
                        repeatCount++;
                    }
                    // Continue after the repeated block
                    resumeAt = index + step - 1;
                } else {
                    buffer[count] = elements[index];
                    count++;
                    repeatCount = 1;
                }
            } else {
                buffer[count] = elements[index];
                count++;
                repeatCount = 1;
            }
            lastIndex.put(element, Integer.valueOf(index));
            index = resumeAt;
        }
        StackTraceElement[] trimmed = new StackTraceElement[count];
        System.arraycopy(buffer, 0, trimmed, 0, count);
        return count < length ? trimmed : elements;
    }
}
