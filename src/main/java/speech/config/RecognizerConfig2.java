/*
 * Holds speech recognizer settings as a value type. equals, hashCode and toString each walk the
 * same thirteen fields in one order, plus a location slot that is always null. Both constructors
 * give the same defaults, because the constructor argument is never read. Final fields keep their
 * defaults for the object's life. The others can be changed after construction, which changes
 * equality and hash, so an instance must not be altered while it is a map key or a set element.
 */
package speech.config;

import kotlin.Pair;

import java.util.List;

import app.util.EventType;

import kotlin.jvm.internal.Intrinsics;

public final class RecognizerConfig2 {
    public int recognizeDomain;
    public final boolean resultPartial;
    public int textNormalizer;
    public Integer wakewordEndTime;
    public List<Pair<String, String>> userDictionary;
    public Boolean continuous;
    public int timeoutMillis;
    public Boolean ngFilter;
    public boolean logStore;
    public final Boolean outputDetail;
    public final Integer nBestCount;
    public Boolean muteMusicInRecognizing;
    public final Integer startTimeOffset;

    public RecognizerConfig2() {
        this(null);
    }

    /**
     * Defaults: timeoutMillis 20000, resultPartial and logStore true, muteMusicInRecognizing FALSE
     * rather than null, both int codes 0, and every other field null.
     */
    public RecognizerConfig2(Object obj) {
        this.recognizeDomain = 0;
        this.resultPartial = true;
        this.textNormalizer = 0;
        this.wakewordEndTime = null;
        this.userDictionary = null;
        this.continuous = null;
        this.timeoutMillis = 20000;
        this.ngFilter = null;
        this.logStore = true;
        this.outputDetail = null;
        this.nBestCount = null;
        this.muteMusicInRecognizing = Boolean.FALSE;
        this.startTimeOffset = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecognizerConfig2)) {
            return false;
        }
        RecognizerConfig2 recognizerConfig = (RecognizerConfig2) obj;
        // Primitive fields are compared with != and nullable ones with Intrinsics.areEqual, where
        // two nulls are equal and otherwise the first value's equals decides.
        if (this.recognizeDomain != recognizerConfig.recognizeDomain) {
            return false;
        }
        if (this.resultPartial != recognizerConfig.resultPartial) {
            return false;
        }
        if (this.textNormalizer != recognizerConfig.textNormalizer) {
            return false;
        }
        if (!Intrinsics.areEqual(this.wakewordEndTime, recognizerConfig.wakewordEndTime)) {
            return false;
        }
        // The dictionaries compare through List equality, element by element, so two separate
        // lists holding equal pairs in the same order match.
        if (!Intrinsics.areEqual(this.userDictionary, recognizerConfig.userDictionary)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.continuous, recognizerConfig.continuous)) {
            return false;
        }
        // This step compares null with null and so always passes; it stands for the location slot
        // that toString prints as null.
        if (!Intrinsics.areEqual((Object) null, (Object) null)) {
            return false;
        }
        if (this.timeoutMillis != recognizerConfig.timeoutMillis) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ngFilter, recognizerConfig.ngFilter)) {
            return false;
        }
        if (this.logStore != recognizerConfig.logStore) {
            return false;
        }
        if (!Intrinsics.areEqual(this.outputDetail, recognizerConfig.outputDetail)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nBestCount, recognizerConfig.nBestCount)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.muteMusicInRecognizing, recognizerConfig.muteMusicInRecognizing)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.startTimeOffset, recognizerConfig.startTimeOffset)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Follows the usual multiply-by-31 chain in the same field order as equals, with null and
        // false adding 0 and true adding 1, and int arithmetic wraps on overflow. For the defaults
        // the first steps give 0, then (0 + 1) * 31 = 31 for resultPartial, then 31 * 31 = 961
        // after a textNormalizer of 0.
        int i = this.recognizeDomain;
        // An int field of 0 adds 0 without calling EventType.hashOf, so an unset domain adds nothing before
        // the first multiply by 31.
        int iB = (i == 0 ? 0 : EventType.hashOf(i)) * 31;
        boolean z = this.resultPartial;
        int i2 = (iB + (z ? 1 : 0)) * 31;
        int i3 = this.textNormalizer;
        int iB2 = (i2 + (i3 == 0 ? 0 : EventType.hashOf(i3))) * 31;
        Integer num = this.wakewordEndTime;
        int iHashCode = (iB2 + (num == null ? 0 : num.hashCode())) * 31;
        List<Pair<String, String>> list = this.userDictionary;
        int iHashCode2 = (iHashCode + (list == null ? 0 : list.hashCode())) * 31;
        Boolean bool = this.continuous;
        // The extra + 0 followed by * 31 is the location slot's share, which keeps the multiplier
        // count in step with equals.
        int iHashCode3 = (((iHashCode2 + (bool == null ? 0 : bool.hashCode())) * 31) + 0) * 31;
        // Integer.hashCode of an int is the value itself, so the default 20000 adds 20000.
        int iHashCode4 = (Integer.hashCode(this.timeoutMillis) + iHashCode3) * 31;
        Boolean bool2 = this.ngFilter;
        int iHashCode5 = (iHashCode4 + (bool2 == null ? 0 : bool2.hashCode())) * 31;
        boolean z2 = this.logStore;
        int i4 = (iHashCode5 + (z2 ? 1 : 0)) * 31;
        Boolean bool3 = this.outputDetail;
        int iHashCode6 = (i4 + (bool3 == null ? 0 : bool3.hashCode())) * 31;
        Integer num2 = this.nBestCount;
        int iHashCode7 = (iHashCode6 + (num2 == null ? 0 : num2.hashCode())) * 31;
        Boolean bool4 = this.muteMusicInRecognizing;
        int iHashCode8 = (iHashCode7 + (bool4 == null ? 0 : bool4.hashCode())) * 31;
        Integer num3 = this.startTimeOffset;
        return iHashCode8 + (num3 != null ? num3.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RecognizerConfig(recognizeDomain=");
        sb.append(this.recognizeDomain);
        sb.append(", resultPartial=");
        sb.append(this.resultPartial);
        sb.append(", textNormalizer=");
        // textNormalizer is printed through p_2.i rather than as its raw number, while
        // recognizeDomain is appended as a plain int.
        sb.append(androidx.activity.p_2.i(this.textNormalizer));
        sb.append(", wakewordEndTime=");
        sb.append(this.wakewordEndTime);
        sb.append(", userDictionary=");
        sb.append(this.userDictionary);
        sb.append(", continuous=");
        sb.append(this.continuous);
        // The location part is fixed text, matching the null slot in equals and hashCode.
        sb.append(", location=null, timeoutMillis=");
        sb.append(this.timeoutMillis);
        sb.append(", ngFilter=");
        sb.append(this.ngFilter);
        sb.append(", logStore=");
        sb.append(this.logStore);
        sb.append(", outputDetail=");
        sb.append(this.outputDetail);
        sb.append(", nBestCount=");
        sb.append(this.nBestCount);
        sb.append(", muteMusicInRecognizing=");
        sb.append(this.muteMusicInRecognizing);
        sb.append(", startTimeOffset=");
        sb.append(this.startTimeOffset);
        sb.append(')');
        return sb.toString();
    }
}
