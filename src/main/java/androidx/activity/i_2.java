package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import androidx.core.widget.NestedScrollView;

import cards.CardStackFragment;
import app.cardstack.SwipeDirection;
import app.cardstack.SwipeSetting;

import com.google.firebase.messaging.FirebaseMessaging;

import config.AppConfig;

import controller.Controller;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import jp.co.weltalin.android.partnerofficial.view.LoginBonusAnimationListener;
import jp.co.weltalin.android.partnerofficial.view.LoginBonusImageView;
import jp.co.weltalin.android.partnerofficial.view.cardstackview.ExtendCardStackLayoutManager;
import jp.co.weltalin.android.partnerofficial.view.globalnav.BestMatchCardView;

import prefs.StringSetPreferences;

import recreate.PostCallbackRunnable;
import recreate.RecreateHelper;
import recreate.UnregisterCallbackRunnable;

import settings.CollectionState;

import tasks.ContextRunnable;

import app.core.callbacks.StateHolder;

/**
 * f selects the action. g must have the type that the matching case casts to.
 */
public final class i_2 implements Runnable {
    public final int f;
    public final Object g;

    public i_2(Object target, int taskId) {
        this.f = taskId;
        this.g = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.f) {
            case 0:
                j_2.a((j_2) this.g);
                return;
            case 1: {
                Activity activity = (Activity) this.g;
                // A finishing activity is not recreated.
                if (activity.isFinishing()) {
                    return;
                }
                boolean recreated = false;
                int sdkInt = Build.VERSION.SDK_INT;
                if (sdkInt >= 28) {
                    activity.recreate();
                    recreated = true;
                } else {
                    boolean isApi26Or27 = sdkInt == 26 || sdkInt == 27;
                    Method method = RecreateHelper.relaunchMethod;
                    if ((!isApi26Or27 || method != null) && (RecreateHelper.stopActivityMethod != null || RecreateHelper.stopActivityFallbackMethod != null)) {
                        try {
                            Object token = RecreateHelper.tokenField.get(activity);
                            if (token != null) {
                                Object mainThread = RecreateHelper.mainThreadField.get(activity);
                                if (mainThread != null) {
                                    Application application = activity.getApplication();
                                    RecreateHelper.LifecycleCheckCallbacks callbacks = new RecreateHelper.LifecycleCheckCallbacks(activity);
                                    // Callbacks are registered before the relaunch, and the posted
                                    // PostCallbackRunnable queues behind the current message, so
                                    // it sees the activity only after the relaunch call has
                                    // returned.
                                    application.registerActivityLifecycleCallbacks(callbacks);
                                    Handler handler = RecreateHelper.mainHandler;
                                    handler.post(new PostCallbackRunnable(callbacks, token));
                                    try {
                                        if (isApi26Or27) {
                                            // There are nine arguments, matching the reflected
                                            // method on API 26 and 27. Changing their count or
                                            // types makes invoke throw, which falls back to a
                                            // plain recreate.
                                            method.invoke(mainThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                        } else {
                                            activity.recreate();
                                        }
                                    } finally {
                                        // This is posted in finally so the callbacks are removed
                                        // even if invoke throws. It is queued after
                                        // PostCallbackRunnable, so that runnable runs first.
                                        handler.post(new UnregisterCallbackRunnable(application, callbacks));
                                    }
                                    // This is reached only when no exception escaped. Any
                                    // Throwable leaves it false.
                                    recreated = true;
                                }
                            }
                        } catch (Throwable th) {
                            // falls back to a plain recreate below
                        }
                    }
                }
                if (!recreated) {
                    activity.recreate();
                }
                return;
            }
            case 2:
                ((androidx.emoji2.text.l_2.b_2) this.g).c();
                return;
            case 3: {
                Context context = (Context) this.g;
                // Each run builds a new executor with zero core threads and one maximum thread.
                // Its worker thread ends once the queue is empty.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new ContextRunnable(context, 1));
                return;
            }
            case 4: {
                StateHolder stateHolder = (StateHolder) this.g;
                // Locks are taken holder first, then flags. Another path taking them in the
                // opposite order could deadlock.
                synchronized (stateHolder) {
                    stateHolder.pending = false;
                    StateHolder.FlagArrayState flagArrayState = stateHolder.flags;
                    synchronized (flagArrayState) {
                        Arrays.fill(flagArrayState.states, false);
                        flagArrayState.changed = true;
                    }
                }
                return;
            }
            case 5:
                Collections.emptyList();
                throw null;
            case 6: {
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.g;
                FirebaseMessaging.a_2 initializer = firebaseMessaging.g;
                boolean enabled;
                synchronized (initializer) {
                    initializer.a();
                    // An explicit setting wins. Only when it is null is the app-level state
                    // consulted.
                    Boolean configured = initializer.c;
                    if (configured != null) {
                        enabled = configured;
                    } else {
                        AppConfig appConfig = firebaseMessaging.a;
                        appConfig.ensureActive();
                        CollectionState state = appConfig.stateProvider.get();
                        synchronized (state) {
                            enabled = state.enabled;
                        }
                    }
                }
                if (enabled) {
                    firebaseMessaging.h();
                }
                return;
            }
            case 7: {
                StringSetPreferences stringSetPreferences = (StringSetPreferences) this.g;
                // Holding the items lock keeps the set from changing mid-join. commit() writes
                // synchronously while the lock is held.
                synchronized (stringSetPreferences.items) {
                    SharedPreferences.Editor editor = stringSetPreferences.preferences.edit();
                    String key = stringSetPreferences.key;
                    StringBuilder builder = new StringBuilder();
                    for (String item : stringSetPreferences.items) {
                        builder.append(item);
                        // A separator follows every item, including the last. For example, items a
                        // and b with "," give "a,b,".
                        builder.append(stringSetPreferences.separator);
                    }
                    editor.putString(key, builder.toString()).commit();
                }
                return;
            }
            case 8: {
                CardStackFragment fragment = (CardStackFragment) this.g;
                // A fragment that is not resumed is left unswiped.
                if (fragment.isResumed()) {
                    ExtendCardStackLayoutManager layoutManager = fragment.baseLayoutManager;
                    // The swipe setting is built once and reused on later runs.
                    if (fragment.swipeSetting == null) {
                        fragment.swipeSetting = jp.co.weltalin.android.customlog.j_2.p(SwipeDirection.Left, 3, new DecelerateInterpolator());
                    }
                    SwipeSetting swipeSetting = fragment.swipeSetting;
                    layoutManager.settings.swipeSetting = swipeSetting;
                    fragment.baseCardStackView.swipe();
                }
                return;
            }
            case 9: {
                LoginBonusImageView loginBonusImageView = (LoginBonusImageView) this.g;
                Animation animation = AnimationUtils.loadAnimation(loginBonusImageView.getContext(), android.R.anim.fade_out);
                animation.setAnimationListener(new LoginBonusAnimationListener(loginBonusImageView));
                loginBonusImageView.startAnimation(animation);
                return;
            }
            case 10: {
                NestedScrollView bestMatchCardView = (BestMatchCardView) this.g;
                bestMatchCardView.scrollTo(0, 0);
                return;
            }
            default:
                ((Controller.ControllerListener) this.g).outer.update();
                return;
        }
    }
}
