/*
 * Holds speech recognition settings and carries them across an Android Parcel. The four int
 * settings are not written raw. writeToParcel stores EventType.getIndex of each, or -1 when the
 * value is 0. The Parcel constructor maps -1 back to 0 and looks any other index up in an
 * EventType.getValueArray table. The booleans travel as single bytes, and both sides must handle
 * the same fields in the same order.
 */
package jp.co.weltalin.android.voice.ui;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.EventType;

/**
 * 音声認識の詳細設定を格納するクラス.
 */
public class RecognizerConfig implements Parcelable {

    /** 認識モード */
    public int recognitionMode = 3;
    /** 言語 */
    public int inputType = 1;
    /** フォーマット */
    public int resultFormat = 1;
    /** 句読点モード */
    public int punctuationMode = 1;
    /** 連続認識モード */
    public boolean continuousMode = false;
    /** 部分結果 */
    public boolean partialResults = true;
    /** 発話の終端検出 */
    public boolean endOfSpeechDetection = false;
    /** 無音タイムアウト時間 */
    public int silenceTimeout;

    /**
     * Defaults come from the field initializers, and silenceTimeout starts at 0.
     */
    public RecognizerConfig() {}

    public RecognizerConfig(Parcel in) {
        int tmpValue;
        tmpValue = in.readInt();
        // Example: a written -1 reads back as 0. Any other value is used as an index into the
        // table, so an index outside it throws ArrayIndexOutOfBoundsException.
        recognitionMode = (tmpValue == -1) ? 0 : EventType.getValueArray(3)[tmpValue];
        tmpValue = in.readInt();
        inputType = (tmpValue == -1) ? 0 : EventType.getValueArray(2)[tmpValue];
        tmpValue = in.readInt();
        resultFormat = (tmpValue == -1) ? 0 : EventType.getValueArray(6)[tmpValue];
        tmpValue = in.readInt();
        punctuationMode = (tmpValue == -1) ? 0 : EventType.getValueArray(3)[tmpValue];
        continuousMode = in.readByte() != 0;
        partialResults = in.readByte() != 0;
        // silenceTimeout is read between the partialResults and endOfSpeechDetection bytes,
        // matching writeToParcel rather than the field order.
        silenceTimeout = in.readInt();
        endOfSpeechDetection = in.readByte() != 0;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt((recognitionMode == 0) ? -1 : EventType.getIndex(recognitionMode));
        dest.writeInt((inputType == 0) ? -1 : EventType.getIndex(inputType));
        dest.writeInt((resultFormat == 0) ? -1 : EventType.getIndex(resultFormat));
        dest.writeInt((punctuationMode == 0) ? -1 : EventType.getIndex(punctuationMode));
        dest.writeByte((byte) (continuousMode ? 1 : 0));
        dest.writeByte((byte) (partialResults ? 1 : 0));
        dest.writeInt(silenceTimeout);
        dest.writeByte((byte) (endOfSpeechDetection ? 1 : 0));
    }

    public static final Creator<RecognizerConfig> CREATOR = new Creator<RecognizerConfig>() {
        @Override
        public RecognizerConfig createFromParcel(Parcel in) {
            return new RecognizerConfig(in);
        }

        @Override
        public RecognizerConfig[] newArray(int size) {
            return new RecognizerConfig[size];
        }
    };
}
