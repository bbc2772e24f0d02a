package androidx.activity;

import androidx.fragment.app.FragmentTransaction;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.k1_2;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.s_2;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import adid.Event;
import adid.Resource;
import app.account.ui.BackgroundViewModel;
import app.account.ui.SwitchAccount;
import app.bestmatch.BestMatchFragment;
import app.bestmatch.BestMatchTutorialFragment;
import app.classification.AppPrefs2;
import app.crypto2.ViewFinder;
import app.voice.panel.ActionSource;
import app.voice.panel.VoiceUiController;
import app.voice.panel.VoiceUiController.ControllerListener;

import java.nio.MappedByteBuffer;
import java.util.Collections;

import o5.m0_2;
import o5.v_2;
import kotlin.Unit;

/**
 * Runnable whose f picks one of several unrelated tasks for the object g. A wrong type for g
 * throws ClassCastException.
 */
public final class h_2 implements Runnable {
    public final int f;
    public final Object g;

    public h_2(Object obj, int i) {
        this.f = i;
        this.g = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        androidx.appcompat.view.menu.h_2 menuItem;
        int i = this.f;
        boolean delegationEnabled = true;
        Object obj = this.g;
        // f selects the task to run, g is the object it acts on
        switch (i) {
            case 0:
                ComponentActivity.e_2 pending = (ComponentActivity.e_2) obj;
                // The pending runnable is cleared after it runs, so a repeated post of this task
                // does nothing.
                Runnable runnable = pending.g;
                if (runnable != null) {
                    runnable.run();
                    pending.g = null;
                    return;
                }
                return;
            case 1:
                // Collapses the expanded action view, if there is one. A missing presenter or no
                // expanded item means no action.
                Toolbar.f_2 presenter = ((Toolbar) obj).R_2;
                if (presenter == null) {
                    menuItem = null;
                } else {
                    menuItem = presenter.g;
                }
                if (menuItem != null) {
                    menuItem.collapseActionView();
                    return;
                }
                return;
            case 2:
                ((k1_2) obj).a();
                throw null;
            case 3:
                androidx.emoji2.text.l_2.b_2 loader = (androidx.emoji2.text.l_2.b_2) obj;
                // If the callback was already cleared, the load is abandoned before any font
                // fetch.
                synchronized (loader.d) {
                    if (loader.h == null) {
                        return;
                    }
                }
                try {
                    f0.m_2 font = loader.d();
                    int resultCode = font.e;
                    if (resultCode == 2) {
                        synchronized (loader.d) {
                        }
                    }
                    androidx.emoji2.text.n_2 metadataRepo;
                    // Only result code 0 builds the repository. Any other code throws, and the
                    // catch below reports it through callback.a.
                    if (resultCode == 0) {
                        try {
                            // Each trace section opened here is closed in a finally, so sections
                            // stay balanced even when creation throws.
                            e0.j_2.a_2.a("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                            Typeface typeface = b0.e_2.a.b(loader.a_5, new f0.m_2[]{font}, 0);
                            MappedByteBuffer buffer = b0.l_2.e(loader.a_5, font.a);
                            // Both the typeface and the mapped font file are required to build the
                            // metadata.
                            if (buffer == null || typeface == null) {
                                throw new RuntimeException("Unable to open file.");
                            }
                            try {
                                e0.j_2.a_2.a("EmojiCompat.MetadataRepo.create");
                                metadataRepo = new androidx.emoji2.text.n_2(typeface, androidx.emoji2.text.m_2.a(buffer));
                            } finally {
                                e0.j_2.a_2.b();
                            }
                        } finally {
                            e0.j_2.a_2.b();
                        }
                    } else {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    // The callback is read under the lock because it can be cleared concurrently.
                    // loader.b() runs on both the success and the failure path.
                    synchronized (loader.d) {
                        androidx.emoji2.text.f_2.h_2 callback = loader.h;
                        if (callback != null) {
                            callback.b(metadataRepo);
                        }
                    }
                    loader.b();
                    return;
                } catch (Throwable th) {
                    synchronized (loader.d) {
                        androidx.emoji2.text.f_2.h_2 callback = loader.h;
                        if (callback != null) {
                            callback.a(th);
                        }
                    }
                    loader.b();
                    return;
                }
            case 4:
                ((b1.l_2) obj).getClass();
                Collections.emptyList();
                throw null;
            case 5:
                ((b1.n_2) obj).getClass();
                throw null;
            case 6:
                ((j5.d_2) obj).b(false);
                return;
            case 7:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) obj;
                // Falls back to the stored context when no application context is available.
                Context applicationContext = firebaseMessaging.d.getApplicationContext();
                if (applicationContext == null) {
                    applicationContext = firebaseMessaging.d;
                }
                // This whole setup is skipped once proxy_notification_initialized is set in the
                // messaging preferences.
                if (!applicationContext.getSharedPreferences("com.google.firebase.messaging", 0).getBoolean("proxy_notification_initialized", false)) {
                    try {
                        Context applicationContext2 = firebaseMessaging.d.getApplicationContext();
                        PackageManager packageManager = applicationContext2.getPackageManager();
                        if (packageManager != null) {
                            // 128 is PackageManager.GET_META_DATA, needed for metaData to be
                            // filled. Delegation stays true unless the manifest key says
                            // otherwise, or if the package lookup fails.
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationContext2.getPackageName(), 128);
                            if (applicationInfo != null) {
                                Bundle bundle = applicationInfo.metaData;
                                if (bundle != null && bundle.containsKey("firebase_messaging_notification_delegation_enabled")) {
                                    delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException unused) {
                    }
                    // Below Android Q no proxy setup is done.
                    if (!PlatformVersion.isAtLeastQ()) {
                        Tasks.forResult(null);
                        return;
                    }
                    TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                    new v_2(firebaseMessaging.d, delegationEnabled, taskCompletionSource).run();
                    taskCompletionSource.getTask();
                    return;
                }
                return;
            case 8:
                m0_2.a_2 bindRequest = (m0_2.a_2) obj;
                bindRequest.a.getAction();
                // The bind request's task is completed with a null result.
                bindRequest.b.trySetResult(null);
                return;
            case 9:
                BestMatchFragment bestMatchFragment = ((BestMatchFragment.ProfileListUpdater) obj).fragment;
                if (bestMatchFragment.isResumed()) {
                    // 8 and 0 are View.GONE and View.VISIBLE: the loading view is hidden, and the
                    // count and content are shown.
                    bestMatchFragment.binding.loadingView.setVisibility(8);
                    bestMatchFragment.cardStackView.setAdapter(bestMatchFragment.cardAdapter);
                    int size = bestMatchFragment.profiles.size();
                    bestMatchFragment.countText.setVisibility(0);
                    bestMatchFragment.countText.setText(q_2.f0(2131820679, Integer.valueOf(size)));
                    ((LinearLayout) bestMatchFragment.binding.contentLayout).setVisibility(0);
                    // The tutorial is added only when the user's own profile is loaded and the
                    // tutorial has not been shown. The tag check keeps repeated runs from stacking
                    // a second copy.
                    if (bestMatchFragment.myProfile != null && !AppPrefs2.isTutorialShown() && bestMatchFragment.getChildFragmentManager().findFragmentByTag("bestmatch_tutorial") == null) {
                        FragmentManager childFragmentManager = bestMatchFragment.getChildFragmentManager();
                        FragmentTransaction transaction = childFragmentManager.beginTransaction();
                        // The same two animations are used for enter/exit and for pop enter/exit.
                        transaction.setCustomAnimations(jp.co.weltalin.android.partnerofficial.R.anim.fragment_fade_enter, jp.co.weltalin.android.partnerofficial.R.anim.fragment_fade_exit, jp.co.weltalin.android.partnerofficial.R.anim.fragment_fade_enter, jp.co.weltalin.android.partnerofficial.R.anim.fragment_fade_exit);
                        String gender = bestMatchFragment.myProfile.getGender();
                        BestMatchTutorialFragment bestMatchTutorialFragment = new BestMatchTutorialFragment();
                        Bundle arguments = new Bundle();
                        arguments.putString("gender", gender);
                        // The tutorial always opens on its first page, styled by the user's
                        // gender.
                        arguments.putInt("page_number", 0);
                        bestMatchTutorialFragment.setArguments(arguments);
                        transaction.add(2131297016, bestMatchTutorialFragment, "bestmatch_tutorial");
                        transaction.addToBackStack(null);
                        transaction.commit();
                        return;
                    }
                    return;
                }
                return;
            case 10:
                VoiceUiController controller = ((ControllerListener) ((ActionSource) obj)).controller;
                // The panel is closed first, then pending callbacks are cancelled so none fire
                // after the close.
                controller.start().close();
                controller.cancelCallbacks();
                return;
            default:
                BackgroundViewModel backgroundViewModel = (BackgroundViewModel) obj;
                s_2<Event<Resource<Unit>>> loginResult = backgroundViewModel.loginResult;
                // The loading state is published before the switch runs synchronously. Any
                // Exception ends in the error state rather than propagating.
                ViewFinder.setLoading(loginResult);
                try {
                    SwitchAccount.Companion.execute(backgroundViewModel.g());
                    ViewFinder.setSuccess(loginResult, Unit.INSTANCE);
                    return;
                } catch (Exception e) {
                    ViewFinder.setError(loginResult, e);
                    return;
                }
        }
    }
}
