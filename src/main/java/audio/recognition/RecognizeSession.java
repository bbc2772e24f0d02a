/*
 * Runs one streaming recognition exchange over a single SpeechRequest. Each process call encodes
 * an audio chunk, posts it and turns the first result of the reply into a RecognizeResult. finish
 * posts a terminate command and parses its reply the same way, while close posts a close command,
 * then flushes the audio sink and releases the encoder. All replies go through parseResult with
 * the session's one RecognizeState, which remembers whether speech start and end were already
 * reported so each is signalled once per session.
 */
package audio.recognition;

import app.net.http.ApiClient;
import app.speech.SpeechRequest;
import app.speech2.FilteredResult;
import app.speech2.RecognizeApiResponse;
import app.speech2.RecognizeApiResult;
import app.speech2.TokenResult;
import app.speech2.Transcript;
import app.speech2.TranscriptResult;
import app.speech2.TranscriptToken;
import app.speech2.VoiceActivityEvent;
import app.voice.feedback.AudioSink;
import audio.encode.Encoder2;
import kotlin.collections.CollectionsKt;
import speech.result.NBestResult;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class RecognizeSession implements RecognizerFactory2.Recognizer {
    /**
     * Supplies the HTTP client and URL used by process, finish and close.
     */
    public final SpeechRequest connection;
    /**
     * May be null; it is only set when the factory runs in continuous mode.
     */
    public final AudioSink audioSink;
    /**
     * Encoder that compresses each chunk before upload; close releases it.
     */
    public final Encoder2 bufferPool;
    /**
     * Shared by every parseResult call of this session so the start and end flags carry over
     * between replies.
     */
    public final RecognizeState state;

    public RecognizeSession(SpeechRequest connection, AudioSink audioSink, Encoder2 bufferPool) {
        this.connection = connection;
        this.audioSink = audioSink;
        this.bufferPool = bufferPool;
        this.state = new RecognizeState();
    }

    /**
     * Accepts a null result, which yields "" as text, null for the lists and filtered text, and
     * false for every flag; it also updates state as a side effect.
     */
    public static RecognizeResult parseResult(RecognizeApiResult result,
                                               RecognizeState state) {
        String filteredText = null;
        Transcript transcript;
        List<TranscriptResult> results;
        ArrayList nBestResults;
        if (result != null && (transcript = result.transcript) != null && (results = transcript.results) != null) {
            // The initial capacity is the list's size, because results is a List; the 10 is only
            // the fallback for non-collection iterables.
            nBestResults = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(results, 10));
            for (TranscriptResult transcriptResult : results) {
                String resultText = transcriptResult.text;
                String pron = transcriptResult.pron;
                Double confidence = transcriptResult.confidence;
                nBestResults.add(new NBestResult(resultText, pron, confidence));
            }
        } else {
            nBestResults = null;
        }

        Transcript detailTranscript;
        List<TokenResult> detailResults;
        TokenResult firstToken;
        Iterable tokens;
        ArrayList detailTokens;
        // Only the first detail result is read; tokens of any further entries are ignored.
        if (result != null && (detailTranscript = result.transcript) != null
                && (detailResults = detailTranscript.detailResults) != null
                && (firstToken = CollectionsKt.firstOrNull(detailResults)) != null && (tokens = firstToken.tokens) != null) {
            detailTokens = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tokens, 10));
            for (TranscriptToken token : (Iterable<TranscriptToken>) tokens) {
                String word = token.word;
                Double startTime = token.startTime;
                Double endTime = token.endTime;
                String pron = token.pron;
                detailTokens.add(new speech.result.TranscriptToken(word, pron, startTime, endTime));
            }
        } else {
            detailTokens = null;
        }

        Transcript textTranscript;
        List<TranscriptResult> textResults;
        TranscriptResult firstResult;
        String str;
        // Any missing link in the chain, including a null text on the first result, falls back to
        // "".
        if (result == null || (textTranscript = result.transcript) == null || (textResults = textTranscript.results) == null
                || (firstResult = CollectionsKt.firstOrNull(textResults)) == null || (str = firstResult.text) == null) {
            str = "";
        }

        if (result != null) {
            Transcript filteredTranscript = result.transcript;
            if (filteredTranscript != null) {
                List<FilteredResult> filteredResults = filteredTranscript.filteredResults;
                if (filteredResults != null) {
                    FilteredResult firstFiltered = CollectionsKt.firstOrNull(filteredResults);
                    if (firstFiltered != null) {
                        filteredText = firstFiltered.text;
                    }
                }
            }
        }

        boolean isEndPointDetected = false;
        boolean isFinished = (result != null) ? result.isFinished : false;

        // Each point is reported only for the first result that detects it.
        boolean isStartPointDetected;
        // Once a start point has been seen, this branch is skipped for the rest of the session, so
        // a later reply with another type-1 event reports false.
        if (state.startPointDetected) {
            isStartPointDetected = false;
        } else {
            isStartPointDetected = false;
            if (result != null) {
                List<VoiceActivityEvent> events = result.voiceActivityEvents;
                if (events != null && !events.isEmpty()) {
                    for (VoiceActivityEvent event : events) {
                        if (event.eventType == 1) {
                            isStartPointDetected = true;
                            break;
                        }
                    }
                }
            }
            // Writes false back when no type-1 event is found, so the flag can only move from
            // false to true across calls.
            state.startPointDetected = isStartPointDetected;
        }

        // The same one-shot rule applies to type-2 events; for example, if the first reply carries
        // one it returns true, and the next reply returns false even if it carries the event
        // again.
        if (!state.endPointDetected) {
            if (result != null) {
                List<VoiceActivityEvent> events = result.voiceActivityEvents;
                if (events != null && !events.isEmpty()) {
                    for (VoiceActivityEvent event : events) {
                        if (event.eventType == 2) {
                            isEndPointDetected = true;
                            break;
                        }
                    }
                }
            }
            state.endPointDetected = isEndPointDetected;
        }

        return new RecognizeResult(
                str,
                filteredText,
                nBestResults,
                isFinished,
                isStartPointDetected,
                isEndPointDetected,
                detailTokens);
    }

    @Override
    public final RecognizeResult finish() {
        SpeechRequest request = this.connection;
        ApiClient client = request.request;
        RecognizeApiResponse response;
        try {
            String url = request.url;
            JSONObject json = new JSONObject();
            json.put("command", "terminate");
            String jsonString = json.toString();
            Intrinsics.checkNotNullExpressionValue(jsonString, "json.toString()");
            // The terminate command's reply is parsed like a chunk reply, so it can carry the
            // final text.
            response = RecognizeApiResponse.parse(client.postJson(url, jsonString));
        } catch (Exception e) {
            // Every failure, including JSON and parse errors, is rethrown as the error built by
            // SpeechRequest.toApiError.
            throw SpeechRequest.toApiError(e);
        } finally {
            // The finally block runs on success and failure alike, so idle connections are dropped
            // either way.
            client.evictIdleConnections();
        }
        return parseResult(CollectionsKt.firstOrNull(response.results), this.state);
    }

    @Override
    public final RecognizeResult process(ByteBuffer buffer) {
        // The encoder may hold data back; an empty output means nothing is sent this call and the
        // caller gets null.
        ByteBuffer result = this.bufferPool.encode(buffer);
        if (result.remaining() == 0) {
            return null;
        }
        SpeechRequest request = this.connection;
        // Copies bytes from index 0 up to the limit after the rewind, whatever position the
        // encoder left.
        byte[] data = new byte[result.limit()];
        result.rewind();
        result.get(data);

        RecognizeApiResponse response;
        try {
            response = RecognizeApiResponse.parse(request.request.post(data, "application/octet-stream", request.url));
        } catch (Exception e) {
            throw SpeechRequest.toApiError(e);
        }

        AudioSink sink = audioSink;
        if (sink != null) {
            // The sink receives the buffer as passed in, not the encoded bytes, and only after the
            // post succeeded.
            sink.write(buffer);
        }
        return parseResult(CollectionsKt.firstOrNull(response.results), state);
    }

    @Override
    public final void close() {
        SpeechRequest speechRequest = this.connection;
        ApiClient client = speechRequest.request;
        try {
            String url = speechRequest.url;
            JSONObject json = new JSONObject();
            json.put("command", "close");
            String jsonString = json.toString();
            Intrinsics.checkNotNullExpressionValue(jsonString, "json.toString()");
            client.postJson(url, jsonString);
        } catch (Exception e) {
            throw SpeechRequest.toApiError(e);
        } finally {
            client.evictIdleConnections();
        }
        // The sink flush and encoder release run only after the close request returns without an
        // exception.
        AudioSink sink = audioSink;
        if (sink != null) {
            sink.flush();
        }
        bufferPool.release();
    }
}
