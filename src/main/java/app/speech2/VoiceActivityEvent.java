/*
 * Value object pairing a time with an int event code, 1 for start and 2 for end point detection,
 * as produced by VoiceActivityEventUtil.parseEventType.
 */
package app.speech2;

import app.core.CodeUtils;
import app.util.EventType;
import kotlin.jvm.internal.Intrinsics;

public final class VoiceActivityEvent {
    public final int eventType;
    public final double time;

    public VoiceActivityEvent(double time, int eventType) {
        CodeUtils.checkParameterNotNull(eventType, "event");
        this.time = time;
        this.eventType = eventType;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VoiceActivityEvent)) {
            return false;
        }
        VoiceActivityEvent voiceActivityEvent = (VoiceActivityEvent) obj;
        // Double.compare counts NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        return Double.compare(this.time, voiceActivityEvent.time) == 0 && this.eventType == voiceActivityEvent.eventType;
    }

    public int hashCode() {
        return EventType.hashCodeOf(this.eventType) + (Double.hashCode(this.time) * 31);
    }

    public String toString() {
        // Prints the event's name, or the text "null" for codes other than 1 and 2.
        return "VoiceActivityEvent(time=" + this.time + ", event=" + VoiceActivityEventUtil.getEventTypeName(this.eventType) + ")";
    }
}
