/*
 * Immutable recognizer options that ConfigApiParams writes into recognizerConf; each boxed field
 * and userDic mean unset when null, and their keys are then left out.
 */
package speech;

import kotlin.Pair;

import java.util.List;

public final class RecognizerConfig2 {

    /** 0 when not set. */
    public final int domain;

    public final Boolean partialDecoding;

    public final Integer nBestSize;

    /** 0 when not set. */
    public final int textNormalizer;

    public final Boolean profanityFilter;

    public final Boolean optInLogging;

    public final Integer startTimeOffset;

    public final Integer wakewordStartTime;

    public final Integer wakewordEndTime;

    public final Integer wakewordEndMargin;

    public final Boolean outputDetail;

    public final Boolean outputRaw;

    /**
     * Each pair is a key and its value, written in list order as one-key JSON objects.
     */
    public final List<Pair<String, String>> userDic;

    public final String extraParams;

    /**
     * Ten values come in; wakewordStartTime, wakewordEndMargin, outputRaw and extraParams are
     * always set to null, so those four keys never appear in the JSON that ConfigApiParams builds.
     */
    public RecognizerConfig2(int domain, Boolean partialDecoding, Integer nBestSize, int textNormalizer, Boolean profanityFilter, Boolean optInLogging, Integer startTimeOffset, Integer wakewordEndTime, Boolean outputDetail, List<Pair<String, String>> userDic) {
        this.domain = domain;
        this.partialDecoding = partialDecoding;
        this.nBestSize = nBestSize;
        this.textNormalizer = textNormalizer;
        this.profanityFilter = profanityFilter;
        this.optInLogging = optInLogging;
        this.startTimeOffset = startTimeOffset;
        this.wakewordStartTime = null;
        this.wakewordEndTime = wakewordEndTime;
        this.wakewordEndMargin = null;
        this.outputDetail = outputDetail;
        this.outputRaw = null;
        this.userDic = userDic;
        this.extraParams = null;
    }
}
