/*
 * Builds and drives the voice input overlay. The constructor inflates the layout, looks up its
 * views, gives each control one of the small click listeners with a fixed code, and inflates
 * reusable option and hint rows. Those listeners only forward to callback, which starts as
 * EMPTY_CALLBACK until the owner assigns one. reset, showIdle, resetAndShow and showOptions move
 * the views between the listening, idle and suggestion states by toggling visibility and running
 * fade-in animations. options and hints hold the texts that showOptions draws from at random, and
 * settingsView is non-null while a settings layout is open.
 */
package app.voice.panel;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import app.purchase.ui.ProductClickListener;
import voiceview.BeatingLayoutSpec;
import voiceview.VoiceSwitchLayout;
import jp.co.weltalin.android.voice.ui.VoiceConfig;
import jp.co.weltalin.android.voice.ui.internal.view.BeatingView;
import jp.co.weltalin.android.voice.ui.internal.view.RevealAnimationLayout;

public final class VoicePanel {
    /**
     * Every method is empty; the listeners call callback without a null check, so until a real
     * callback is assigned any click or back press does nothing.
     */
    public static final PanelCallback EMPTY_CALLBACK = new PanelCallback() {
        @Override
        public final void onBack() {
        }

        @Override
        public final void onFinish() {
        }

        @Override
        public final void onRestart() {
        }

        @Override
        public final void onRetry() {
        }

        @Override
        public final void onResult(String str) {
        }

        @Override
        public final void onSettingsOpen() {
        }

        @Override
        public final void onSkip() {
        }

        @Override
        public final void onStartListening() {
        }
    };
    /**
     * Empty defaults for windowListener and resultListener; VoiceUiController.start replaces both
     * when it builds a panel.
     */
    public static final WindowListener EMPTY_WINDOW_LISTENER = new WindowListener() {
        @Override
        public final void onClose() {
        }

        @Override
        public final void onOpen() {
        }
    };
    public static final ResetListener DEFAULT_RESULT_LISTENER = new ResetListener() {
        @Override
        public final void onReset() {
        }
    };
    public final Activity activity;
    public PanelCallback callback = EMPTY_CALLBACK;
    public final VoiceConfig config;
    public final ImageView helpButton;
    public final LinearLayout hintContainer;
    /**
     * Row holders made in the constructor; showOptions puts both option and hint texts into
     * optionHolders rows, telling them apart by icon.
     */
    public final ArrayList hintHolders;
    /**
     * Candidate texts copied in by VoiceUiController.start; showOptions picks from copies of these
     * lists, so they keep every entry between calls.
     */
    public final ArrayList hints;
    public final TextView idleText;
    public ResetListener resultListener = DEFAULT_RESULT_LISTENER;
    public final Random random = new Random();
    public final ViewGroup rootView;
    /**
     * -1 is the platform's unspecified orientation; VoiceUiController.close passes this value to
     * setRequestedOrientation when it detaches the panel.
     */
    public int savedOrientation = -1;
    public final float beatingMargin;
    public final LinearLayout optionContainer;
    public final ArrayList optionHolders;
    public final ArrayList options;
    public final ScrollView scrollView;
    public final ImageView settingsButton;
    /**
     * Set when the settings layout is added to rootView and cleared by dismissSettings;
     * BackKeyListener checks it to decide what the back key does.
     */
    public VoiceSwitchLayout settingsView;
    public final BeatingLayoutSpec slideHelper;
    public final HorizontalScrollView horizontalScroll;
    public final ImageView iconView;
    public final ImageView closeButton;
    public final ImageView backButton;
    public final RevealAnimationLayout revealLayout;
    public final TextView textView;
    public final BeatingView beatingView;
    public final View keyboardButton;
    public WindowListener windowListener = EMPTY_WINDOW_LISTENER;
    public final WindowManager windowManager;

    public VoicePanel(Activity activity, VoiceConfig voiceConfig) {
        this.options = new ArrayList();
        this.hints = new ArrayList();
        this.optionHolders = new ArrayList();
        this.hintHolders = new ArrayList();
        this.activity = activity;
        this.config = voiceConfig;
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // The layout gets decorView's layout params but is not attached here;
        // VoiceUiController.close later removes it through windowManager when it has a parent.
        ViewGroup viewGroup2 = (ViewGroup) activity.getLayoutInflater().inflate(2131493230, decorView, false);
        this.rootView = viewGroup2;
        this.revealLayout = (RevealAnimationLayout) viewGroup2.findViewById(2131297862);
        this.textView = (TextView) viewGroup2.findViewById(2131297861);
        this.beatingView = (BeatingView) viewGroup2.findViewById(2131297844);
        this.horizontalScroll = (HorizontalScrollView) viewGroup2.findViewById(2131297870);
        this.scrollView = (ScrollView) viewGroup2.findViewById(2131297856);
        this.optionContainer = (LinearLayout) viewGroup2.findViewById(2131297868);
        this.hintContainer = (LinearLayout) viewGroup2.findViewById(2131297851);
        this.keyboardButton = viewGroup2.findViewById(2131297866);
        this.iconView = (ImageView) viewGroup2.findViewById(2131297867);
        this.helpButton = (ImageView) viewGroup2.findViewById(2131297858);
        this.closeButton = (ImageView) viewGroup2.findViewById(2131297846);
        this.backButton = (ImageView) viewGroup2.findViewById(2131297864);
        this.idleText = (TextView) viewGroup2.findViewById(2131297860);
        ImageView imageView = (ImageView) viewGroup2.findViewById(2131297845);
        this.settingsButton = imageView;
        // Listeners get the panel, not the callback, and read callback at click time, so assigning
        // callback after construction still takes effect.
        imageView.setOnClickListener(new ActionClickListener(this, 0));
        this.beatingView.setOnClickListener(new NavClickListener(this, 0));
        this.keyboardButton.setOnClickListener(new RetryClickListener(this, 0));
        this.closeButton.setOnClickListener(new ActionClickListener(this, 1));
        this.backButton.setOnClickListener(new NavClickListener(this, 1));
        this.helpButton.setOnClickListener(new RetryClickListener(this, 1));
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // There is one holder per option slot (errorRetryCount) plus hint slot (displayMode).
        // showOptions fills at most min(slots, options) + min(slots, hints) of them.
        int holderCount = voiceConfig.errorRetryCount + voiceConfig.displayMode;
        for (int slot = 0; slot < holderCount; slot++) {
            View inflate = layoutInflater.inflate(2131493228, this.optionContainer, false);
            final OptionHolder optionHolder = new OptionHolder(inflate);
            inflate.setOnClickListener(new ProductClickListener(2, this, optionHolder));
            this.optionHolders.add(optionHolder);
        }
        LayoutInflater layoutInflater2 = this.activity.getLayoutInflater();
        int hintSlotCount = this.config.errorDisplaySeconds;
        for (int slot = 0; slot < hintSlotCount; slot++) {
            this.hintHolders.add(new VoiceHintViewHolder(layoutInflater2.inflate(2131493225, this.hintContainer, false)));
        }
        // showOptions reads the same dimension resource as the last option row's bottom margin;
        // here it is kept as a float for fadeIn.
        this.beatingMargin = activity.getResources().getDimension(2131165904);
        this.windowManager = activity.getWindowManager();
        this.slideHelper = new BeatingLayoutSpec(activity);
        // Key events go to the focused view, so the root has to take focus for BackKeyListener to
        // see the back key.
        viewGroup2.setFocusableInTouchMode(true);
        viewGroup2.requestFocus();
        viewGroup2.setOnKeyListener(new BackKeyListener(this));
    }

    /**
     * Visibility 4 is INVISIBLE, so rows keep their space; hint rows are left as they are.
     */
    public final void hideOptions() {
        this.closeButton.setVisibility(4);
        Iterator it = this.optionHolders.iterator();
        while (it.hasNext()) {
            ((OptionHolder) it.next()).root.setVisibility(4);
        }
    }

    public final void dismissSettings() {
        VoiceSwitchLayout voiceSwitchLayout = this.settingsView;
        if (voiceSwitchLayout != null) {
            // The switch state is written into config.recognizerConfig.partialResults before the
            // view is removed. The method does nothing when settings are closed.
            this.config.recognizerConfig.partialResults = voiceSwitchLayout.toggleSwitch.isChecked();
            this.rootView.removeView(this.settingsView);
            // With the field cleared, the next back press goes to callback.onRetry instead of
            // closing settings.
            this.settingsView = null;
            this.resultListener.onReset();
        }
    }

    /**
     * True when the hint differs from the default one or any text is present. A non-null successText
     * takes precedence over successResId.
     */
    public final boolean hasUserInput() {
        CharSequence hint = this.textView.getHint();
        String defaultHint = this.config.successText;
        if (defaultHint == null) {
            defaultHint = this.activity.getString(this.config.successResId);
        }
        // TextUtils.equals treats two nulls as equal. Example: the default hint with empty text
        // gives false, while any typed text gives true.
        return !TextUtils.equals(hint, defaultHint) || !TextUtils.isEmpty(this.textView.getText());
    }

    /**
     * With one entry it returns it without removing; with more it removes the chosen entry so it
     * is not picked again. Example: a pool of three picked three times shrinks to two, then one,
     * and the last pick returns that one. showOptions never picks more times than a pool holds, so
     * nextInt never gets zero.
     */
    public final String pickRandom(ArrayList entries) {
        if (entries.size() == 1) {
            return (String) entries.get(0);
        }
        return (String) entries.remove(this.random.nextInt(entries.size()));
    }

    /**
     * Puts the panel into the listening state: title hint, empty text, beating view stopped and
     * shown with its primary icon, and the idle controls and all rows hidden.
     */
    public final void reset() {
        VoiceConfig voiceConfig = this.config;
        VoiceConfig.applyHint(this.textView, voiceConfig.titleResId, voiceConfig.titleText);
        this.textView.setText("");
        BeatingView beatingView = this.beatingView;
        AnimatorSet animatorSet = beatingView.animatorSet;
        // A running set is cancelled before the references are dropped; nulling them alone would
        // leave the animators updating the view.
        if (animatorSet != null && animatorSet.isRunning()) {
            beatingView.animatorSet.cancel();
        }
        beatingView.animatorSet = null;
        beatingView.fillAnimator = null;
        beatingView.arcAnimator = null;
        beatingView.clipAnimator = null;
        beatingView.stopAnimation();
        // 8 is GONE and 0 VISIBLE, so the secondary icon takes no room while the primary one
        // shows.
        beatingView.secondaryIcon.setVisibility(8);
        beatingView.primaryIcon.setVisibility(0);
        beatingView.setVisibility(0);
        this.keyboardButton.setVisibility(4);
        this.helpButton.setVisibility(4);
        // Without showHint, closeButton keeps whatever visibility it already had.
        if (this.config.showHint) {
            this.closeButton.setVisibility(0);
        }
        this.backButton.setVisibility(4);
        this.idleText.setVisibility(4);
        Iterator it = this.optionHolders.iterator();
        while (it.hasNext()) {
            ((OptionHolder) it.next()).root.setVisibility(4);
        }
        Iterator it2 = this.hintHolders.iterator();
        while (it2.hasNext()) {
            ((VoiceHintViewHolder) it2.next()).rootView.setVisibility(4);
        }
    }

    /**
     * Moves to the idle state: hides all rows, clears and fades in the text, and shows the idle
     * controls; with autoStart it also runs iconView through a 200 ms triangle-wave translation.
     */
    public final void resetAndShow() {
        hideOptions();
        Iterator it = this.hintHolders.iterator();
        while (it.hasNext()) {
            ((VoiceHintViewHolder) it.next()).rootView.setVisibility(4);
        }
        // Only the text is cleared; a hint set just before, such as the error hint in
        // ControllerListener.onFailure, stays visible.
        this.textView.setText("");
        fadeIn(this.textView, 0L);
        showIdle();
        if (this.config.autoStart) {
            BeatingLayoutSpec beatingLayoutSpec = this.slideHelper;
            beatingLayoutSpec.getClass();
            ImageView imageView = this.iconView;
            // Cancelling and zeroing first makes each run start from rest even if the previous one
            // was mid-way.
            imageView.animate().cancel();
            imageView.setTranslationX(0.0f);
            imageView.animate().translationX(beatingLayoutSpec.dimension).setDuration(200L).setInterpolator(new BeatingLayoutSpec.TriangleWaveInterpolator()).start();
        }
    }

    /**
     * Shows the suggestion rows: scrolls back to the start, may switch to the success hint,
     * re-adds all option holders, fills the first rows with random options then hints, and fades
     * them in one after another.
     */
    public final void showOptions() {
        HorizontalScrollView horizontalScrollView = this.horizontalScroll;
        // Either scroll container may be null; each one present is scrolled to its origin so the
        // first row shows.
        if (horizontalScrollView != null) {
            horizontalScrollView.scrollTo(0, 0);
        }
        ScrollView scrollView = this.scrollView;
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
        long fadeDelayMillis = 0;
        // Skipped when the hint is already the success hint and the text is empty, so the text is
        // not faded in a second time.
        if (hasUserInput()) {
            VoiceConfig voiceConfig = this.config;
            VoiceConfig.applyHint(this.textView, voiceConfig.successResId, voiceConfig.successText);
            this.textView.setText("");
            fadeIn(this.textView, 0L);
        }
        // Emptying the containers before adding the holders back keeps repeated calls from adding
        // a row that already has a parent, which addView rejects.
        this.optionContainer.removeAllViews();
        this.optionContainer.setVisibility(8);
        this.hintContainer.removeAllViews();
        this.hintContainer.setVisibility(8);
        this.optionContainer.setVisibility(0);
        ArrayList holders = this.optionHolders;
        Iterator it = holders.iterator();
        while (it.hasNext()) {
            this.optionContainer.addView(((OptionHolder) it.next()).root);
        }
        // Only the last row gets the extra bottom margin; with no holders nothing changes.
        OptionHolder optionHolder = (OptionHolder) (holders.isEmpty() ? null : holders.get(holders.size() - 1));
        if (optionHolder != null) {
            int dimensionPixelSize = this.activity.getResources().getDimensionPixelSize(2131165904);
            View view = optionHolder.root;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The margin is set only for params that support margins, and setLayoutParams is
            // needed for the change to take effect.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = dimensionPixelSize;
                view.setLayoutParams(layoutParams);
            }
        }
        ArrayList optionTexts = this.options;
        // The first optionRowCount rows show options, the rest show hints. With 3 option and 2 hint slots, five options and
        // one hint, four rows are filled and the fifth stays invisible.
        int optionRowCount = Math.min(this.config.errorRetryCount, optionTexts.size());
        int optionRowCount2 = Math.min(this.config.errorRetryCount, optionTexts.size());
        ArrayList hintTexts = this.hints;
        int filledRowCount = Math.min(this.config.displayMode, hintTexts.size()) + optionRowCount2;
        ArrayList optionPool = new ArrayList(optionTexts);
        ArrayList hintPool = new ArrayList(hintTexts);
        for (int row = 0; row < filledRowCount; row++) {
            // row stays below the holder count, because filledRowCount is at most errorRetryCount
            // plus displayMode, the number of option holders made in the constructor.
            OptionHolder optionHolder2 = (OptionHolder) holders.get(row);
            String labelText;
            if (row < optionRowCount) {
                optionHolder2.icon.setImageResource(2131231340);
                labelText = pickRandom(optionPool);
            } else {
                optionHolder2.icon.setImageResource(2131231333);
                labelText = pickRandom(hintPool);
            }
            optionHolder2.label.setText(labelText);
        }
        int optionRowCount3 = Math.min(this.config.errorRetryCount, optionTexts.size());
        int shownRowCount = Math.min(this.config.displayMode, hintTexts.size()) + optionRowCount3;
        // Rows fade in 100 ms apart: row 0 after 100 ms, row 1 after 200 ms, and so on. Rows past
        // shownRowCount keep their previous visibility.
        for (int row = 0; row < shownRowCount; row++) {
            OptionHolder optionHolder3 = (OptionHolder) holders.get(row);
            optionHolder3.root.setVisibility(0);
            fadeDelayMillis += 100;
            fadeIn(optionHolder3.root, fadeDelayMillis);
        }
    }

    /**
     * Shows the idle controls: beatingView is hidden, keyboardButton is shown, helpButton is shown
     * only when cancelable, and idleText fades in over 300 ms.
     */
    public final void showIdle() {
        this.beatingView.setVisibility(4);
        this.keyboardButton.setVisibility(0);
        if (this.config.cancelable) {
            this.helpButton.setVisibility(0);
        }
        // keepAlive takes precedence over showHint: with keepAlive set, closeButton is hidden and backButton is shown.
        if (this.config.keepAlive) {
            this.closeButton.setVisibility(4);
            this.backButton.setVisibility(0);
        } else if (this.config.showHint) {
            this.closeButton.setVisibility(0);
        }
        View view = this.idleText;
        view.setVisibility(0);
        // Alpha is reset first so the fade always starts from transparent, even if idleText was
        // already showing.
        view.setAlpha(0.0f);
        view.animate().alpha(1.0f).setDuration(300L).start();
    }

    public final void fadeIn(View view, long delayMillis) {
        // The view starts shifted by beatingMargin and transparent, then slides back over 300 ms
        // after a delay of delayMillis ms.
        view.setTranslationY(this.beatingMargin);
        view.setAlpha(0.0f);
        view.animate().alpha(1.0f).translationY(0.0f).setDuration(300L).setStartDelay(delayMillis).start();
    }

    public final void postBeat() {
        if (this.config.autoStart) {
            BeatingView beatingView = this.beatingView;
            beatingView.getClass();
            // Posted rather than called, so it runs on a later pass of the view's message queue.
            // Nothing happens unless autoStart is set.
            beatingView.post(new BeatingRunnable(beatingView, 0));
        }
    }

    /**
     * Each method is fired by one control: onBack by settingsButton, onRestart by closeButton,
     * onFinish by beatingView, onSettingsOpen by backButton, onStartListening by keyboardButton,
     * onSkip by helpButton, and onRetry by the back key when settings are closed.
     */
    public interface PanelCallback {
        void onBack();

        void onFinish();

        void onRestart();

        void onRetry();

        void onResult(String str);

        void onSettingsOpen();

        void onSkip();

        void onStartListening();
    }

    /**
     * Called by dismissSettings after the switch value is saved and the settings layout removed.
     */
    public interface ResetListener {
        void onReset();
    }

    public interface WindowListener {
        void onClose();

        void onOpen();
    }

    /**
     * Caches a row's icon and label so showOptions can fill them without new lookups; option and
     * hint rows share this type and differ only in the icon set.
     */
    public static final class OptionHolder {
        public final View root;
        public final ImageView icon;
        public final TextView label;

        public OptionHolder(View view) {
            this.root = view;
            this.icon = (ImageView) view.findViewById(2131297849);
            this.label = (TextView) view.findViewById(2131297871);
        }
    }
}
