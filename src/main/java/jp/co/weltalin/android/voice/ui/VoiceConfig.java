/*
 * Holds the look, timing, texts, sounds and behaviour of a voice input dialog, including a nested
 * RecognizerConfig, and passes them through an Android Parcel. The Context constructor resolves
 * every color from resources and looks up the four jingle sounds by raw resource name. Those
 * fields and the resource IDs are final and can't change after construction, while the timing,
 * text and flag fields are public and can be adjusted before the object is handed on. The Parcel
 * constructor and writeToParcel must list the fields in exactly the same order and types.
 * applyHint chooses between a text and a resource ID for a hint.
 */
package jp.co.weltalin.android.voice.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * 音声入力ダイアログの設定を格納するクラス.
 */
public class VoiceConfig implements Parcelable {
    /**
     * Android finds this static CREATOR field to rebuild instances through the Parcel constructor
     * when unparcelling.
     */
    public static final Creator<VoiceConfig> CREATOR = new Creator<VoiceConfig>() {
        @Override
        public VoiceConfig createFromParcel(Parcel in) {
            return new VoiceConfig(in);
        }

        @Override
        public VoiceConfig[] newArray(int size) {
            return new VoiceConfig[size];
        }
    };

    /** 全文無音時のタイムアウト。 */
    public long initialSilenceTimeout = 2000;
    /** 音声入力の最大時間 */
    public long maxRecordingTime = 4000;
    /** アニメーションの開始遅延 */
    public long animationDelay = 200;
    /** アニメーションの再生時間 */
    public long animationDuration = 300;
    /** バイブレーションの再生時間 */
    public long vibrationDuration = 400;
    /** 背景色 */
    public final int backgroundColor;
    /** テキストカラー */
    public final int textColor;
    /** ヒントカラー */
    public final int hintColor;
    /** ハイライトカラー */
    public final int highlightColor;
    /** ボタン色 */
    public final int buttonColor;
    /** アイコン色 */
    public final int iconColor;
    /** 音声入力中の音声の大きさを表す色 */
    public final int waveColor;
    /** 音声入力中の音声の大きさを表す色(最大時) */
    public final int waveHighlightColor;
    /** 音声の大きさを表すリングの色 */
    public final int ringColor;
    /** 音声の大きさを表すリング色(最大時) */
    public final int ringHighlightColor;
    /** リング影の色 */
    public final int ringShadowColor;
    /** ステータスエリアテキスト色 */
    public final int statusColor;
    /** エラー表示時のテキスト色 */
    public final int errorColor;
    /** 音声認識結果表示時のテキスト色 */
    public final int successColor;
    /** キャンセル表示時のテキスト色 */
    public final int cancelColor;
    /** 処理中表示時のテキスト色 */
    public final int progressColor;
    /** メッセージ表示エリアの初期メッセージのリソースID */
    public final int titleResId;
    /** 入力中のヒントリソースID */
    public final int hintResId;
    /** エラー表示のテキストリソースID */
    public final int errorResId;
    /** キャンセル時のテキストリソースID */
    public final int cancelResId;
    /** 結果表示時のテキストリソースID */
    public final int successResId;
    /** メッセージ表示エリアの初期メッセージ */
    public String titleText;
    /** 入力中のヒントテキスト */
    public String hintText;
    /** エラー表示時のテキスト */
    public String errorText;
    /** キャンセル表示時のテキスト */
    public String cancelText;
    /** 結果表示時のテキスト */
    public String successText;
    /** コーナーの丸み. */
    public float cornerRadius = 30f;
    /** ダイアログのグラビティ. */
    public int gravity = Gravity.TOP | Gravity.START;
    /** ダイアログのレイアウトパラメータ. */
    public WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
            WindowManager.LayoutParams.TYPE_APPLICATION, 0,
            PixelFormat.TRANSLUCENT);
    /** ダイアログのキャンセル可否. */
    public boolean cancelable = false;
    public boolean finishOnTouch = false;
    /** バイブレーションの使用可否. */
    public boolean vibrationEnabled = true;
    /** 音声の使用可否. */
    public boolean soundEnabled = true;
    public boolean keepAlive = true;
    /** 定型メッセージ表示設定 */
    public boolean showHint = false;
    /** 自動再生設定 */
    public boolean autoStart = true;
    /** エラー時のリトライ回数 */
    public int errorRetryCount = 3;
    /** ダイアログの表示領域サイズ. */
    public int displayMode = 1;
    /** エラー表示秒数 */
    public int errorDisplaySeconds = 5;
    /** 音声認識の設定 */
    public RecognizerConfig recognizerConfig = new RecognizerConfig();
    /** 開始時の SoundId. */
    public final int startJingleId;
    /** 成功時の SoundId. */
    public final int successJingleId;
    /** エラー時の SoundId. */
    public final int errorJingleId;
    /** 中断時の SoundId. */
    public final int cancelJingleId;

    /**
     * Colors are read once through ContextCompat.getColor and stored in final ints, so later
     * resource changes are not reflected. Hint and highlight both use the platform white. The text
     * fields stay null here.
     */
    public VoiceConfig(Context context) {
        backgroundColor = ContextCompat.getColor(context, 2131100336);
        textColor = ContextCompat.getColor(context, 2131100343);
        hintColor = ContextCompat.getColor(context, android.R.color.white);
        highlightColor = ContextCompat.getColor(context, android.R.color.white);
        buttonColor = ContextCompat.getColor(context, 2131100334);
        iconColor = ContextCompat.getColor(context, 2131100337);
        waveColor = ContextCompat.getColor(context, 2131100345);
        waveHighlightColor = ContextCompat.getColor(context, 2131100345);
        ringColor = ContextCompat.getColor(context, 2131100344);
        ringHighlightColor = ContextCompat.getColor(context, 2131100346);
        ringShadowColor = ContextCompat.getColor(context, 2131100344);
        statusColor = ContextCompat.getColor(context, 2131100340);
        errorColor = ContextCompat.getColor(context, 2131100341);
        successColor = ContextCompat.getColor(context, 2131100339);
        cancelColor = ContextCompat.getColor(context, 2131100338);
        progressColor = ContextCompat.getColor(context, 2131100342);
        // Each text resource ID pairs with a same-named String field. When both are passed to
        // applyHint, a non-null text wins over the ID.
        titleResId = 2131821946;
        hintResId = 2131821948;
        errorResId = 2131821949;
        cancelResId = 2131821947;
        successResId = 2131821950;
        // getIdentifier returns 0 when the app package has no raw resource of that name, so a
        // missing jingle leaves its ID at 0 instead of failing.
        startJingleId = context.getResources().getIdentifier(
                "voice_ui_jingle_start", "raw", context.getPackageName());
        successJingleId = context.getResources().getIdentifier(
                "voice_ui_jingle_success", "raw", context.getPackageName());
        errorJingleId = context.getResources().getIdentifier(
                "voice_ui_jingle_error", "raw", context.getPackageName());
        cancelJingleId = context.getResources().getIdentifier(
                "voice_ui_jingle_cancel", "raw", context.getPackageName());
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. Texts are interleaved with their
     * resource IDs and flags are bytes, so a change in one method must be made in the other or
     * every later field shifts.
     */
    public VoiceConfig(Parcel in) {
        initialSilenceTimeout = in.readLong();
        maxRecordingTime = in.readLong();
        animationDelay = in.readLong();
        animationDuration = in.readLong();
        vibrationDuration = in.readLong();
        backgroundColor = in.readInt();
        textColor = in.readInt();
        hintColor = in.readInt();
        highlightColor = in.readInt();
        buttonColor = in.readInt();
        iconColor = in.readInt();
        waveColor = in.readInt();
        waveHighlightColor = in.readInt();
        ringColor = in.readInt();
        ringHighlightColor = in.readInt();
        ringShadowColor = in.readInt();
        statusColor = in.readInt();
        errorColor = in.readInt();
        successColor = in.readInt();
        cancelColor = in.readInt();
        progressColor = in.readInt();
        titleResId = in.readInt();
        // readString gives back null when null was written, so an unset text stays null and its
        // resource ID still applies.
        titleText = in.readString();
        hintResId = in.readInt();
        hintText = in.readString();
        errorResId = in.readInt();
        errorText = in.readString();
        cancelResId = in.readInt();
        cancelText = in.readString();
        successResId = in.readInt();
        successText = in.readString();
        cornerRadius = in.readFloat();
        gravity = in.readInt();
        // The class loader lets the nested Parcelable be recreated. layoutParams and
        // recognizerConfig come back as new objects, not the sender's instances.
        layoutParams = in.readParcelable(WindowManager.LayoutParams.class.getClassLoader());
        cancelable = in.readByte() != 0;
        finishOnTouch = in.readByte() != 0;
        vibrationEnabled = in.readByte() != 0;
        soundEnabled = in.readByte() != 0;
        keepAlive = in.readByte() != 0;
        showHint = in.readByte() != 0;
        autoStart = in.readByte() != 0;
        errorRetryCount = in.readInt();
        displayMode = in.readInt();
        errorDisplaySeconds = in.readInt();
        startJingleId = in.readInt();
        successJingleId = in.readInt();
        errorJingleId = in.readInt();
        cancelJingleId = in.readInt();
        // recognizerConfig is read last, matching its place at the end of writeToParcel.
        recognizerConfig = in.readParcelable(RecognizerConfig.class.getClassLoader());
    }

    /**
     * Text takes priority over a resource ID. Example: text "Speak" with any resId sets "Speak",
     * while null text with resId 0 leaves the hint untouched, since 0 is treated as no resource.
     */
    public static void applyHint(TextView view, int resId, String text) {
        if (text != null) {
            // Text 優先
            view.setHint(text);
        } else if (resId != 0) {
            view.setHint(resId); // Resource ID が手動設定されている場合
        }
    }

    /**
     * Returns 0, declaring no special objects such as file descriptors in the parcel.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Writes the timing longs, then the colors, then each resource ID followed by its text.
        // Next come the radius, gravity, layout params, seven flag bytes, three ints, four jingle
        // IDs and finally the nested config. The Parcel constructor reads this exact sequence.
        dest.writeLong(initialSilenceTimeout);
        dest.writeLong(maxRecordingTime);
        dest.writeLong(animationDelay);
        dest.writeLong(animationDuration);
        dest.writeLong(vibrationDuration);
        dest.writeInt(backgroundColor);
        dest.writeInt(textColor);
        dest.writeInt(hintColor);
        dest.writeInt(highlightColor);
        dest.writeInt(buttonColor);
        dest.writeInt(iconColor);
        dest.writeInt(waveColor);
        dest.writeInt(waveHighlightColor);
        dest.writeInt(ringColor);
        dest.writeInt(ringHighlightColor);
        dest.writeInt(ringShadowColor);
        dest.writeInt(statusColor);
        dest.writeInt(errorColor);
        dest.writeInt(successColor);
        dest.writeInt(cancelColor);
        dest.writeInt(progressColor);
        dest.writeInt(titleResId);
        dest.writeString(titleText);
        dest.writeInt(hintResId);
        dest.writeString(hintText);
        dest.writeInt(errorResId);
        dest.writeString(errorText);
        dest.writeInt(cancelResId);
        dest.writeString(cancelText);
        dest.writeInt(successResId);
        dest.writeString(successText);
        dest.writeFloat(cornerRadius);
        dest.writeInt(gravity);
        // Nested Parcelables are written with the same flags so the other side can restore them
        // with readParcelable.
        dest.writeParcelable(layoutParams, flags);
        // Booleans are stored as one byte each, 1 for true and 0 for false, and read back as byte
        // != 0.
        dest.writeByte((byte) (cancelable ? 1 : 0));
        dest.writeByte((byte) (finishOnTouch ? 1 : 0));
        dest.writeByte((byte) (vibrationEnabled ? 1 : 0));
        dest.writeByte((byte) (soundEnabled ? 1 : 0));
        dest.writeByte((byte) (keepAlive ? 1 : 0));
        dest.writeByte((byte) (showHint ? 1 : 0));
        dest.writeByte((byte) (autoStart ? 1 : 0));
        dest.writeInt(errorRetryCount);
        dest.writeInt(displayMode);
        dest.writeInt(errorDisplaySeconds);
        dest.writeInt(startJingleId);
        dest.writeInt(successJingleId);
        dest.writeInt(errorJingleId);
        dest.writeInt(cancelJingleId);
        // The nested RecognizerConfig writes its own fields through its writeToParcel, after every
        // field of this class.
        dest.writeParcelable(recognizerConfig, flags);
    }
}
