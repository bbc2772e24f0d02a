/*
 * Runs one of several tasks on a stored target, chosen by an integer code. It can collapse a
 * toolbar's action view, reveal the loaded best-match cards and possibly the first-run tutorial,
 * or hide the voice option rows and cancel their callbacks. Any other code switches the account
 * and publishes loading, then success or error, to a LiveData. Each branch casts the target
 * directly, so the target's runtime type must match the code or a ClassCastException is thrown.
 */
package androidx.activity;

import androidx.fragment.app.FragmentTransaction;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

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

import kotlin.Unit;

/**
 * Both fields are final, so each instance runs the single task fixed at construction.
 */
public final class h_2 implements Runnable {
    public final int f;
    public final Object g;

    /**
     * The target comes first and the code second; codes other than 1, 9 and 10 need a
     * BackgroundViewModel as the target.
     */
    public h_2(Object obj, int i) {
        this.f = i;
        this.g = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.f;
        Object obj = this.g;
        // f selects the task to run, g is the object it acts on
        switch (i) {
            case 1:
                // Collapses the expanded action view, if there is one.
                ((Toolbar) obj).collapseActionView();
                return;
            case 9:
                BestMatchFragment bestMatchFragment = (BestMatchFragment) obj;
                // If the fragment is no longer resumed when this runs, nothing changes and the
                // progress bar stays as it was.
                if (bestMatchFragment.isResumed()) {
                    // The progress bar is hidden and the adapter is attached together, so the
                    // cards appear as the loading indicator goes away.
                    bestMatchFragment.binding.progressBar.setVisibility(8);
                    bestMatchFragment.cardStackView.setAdapter(bestMatchFragment.cardAdapter);
                    // The count comes from the profiles list; for example, 12 profiles puts 12
                    // into the formatted count string.
                    int size = bestMatchFragment.profiles.size();
                    bestMatchFragment.countText.setVisibility(0);
                    bestMatchFragment.countText.setText(PartnerUtils.getFormattedString(2131820679, Integer.valueOf(size)));
                    ((LinearLayout) bestMatchFragment.binding.buttonsLayout).setVisibility(0);
                    // The tutorial is added only when the user's own profile is loaded, the
                    // preference says it has not been shown, and no child fragment already carries
                    // the tag, so running this twice does not stack a second tutorial.
                    if (bestMatchFragment.myProfile != null && !AppPrefs2.isTutorialShown() && bestMatchFragment.getChildFragmentManager().findFragmentByTag("bestmatch_tutorial") == null) {
                        FragmentManager childFragmentManager = bestMatchFragment.getChildFragmentManager();
                        FragmentTransaction transaction = childFragmentManager.beginTransaction();
                        // The same fade pair is used for enter, exit, pop enter and pop exit, so
                        // showing and dismissing the tutorial both fade.
                        transaction.setCustomAnimations(jp.co.weltalin.android.partnerofficial.R.anim.fragment_fade_enter, jp.co.weltalin.android.partnerofficial.R.anim.fragment_fade_exit, jp.co.weltalin.android.partnerofficial.R.anim.fragment_fade_enter, jp.co.weltalin.android.partnerofficial.R.anim.fragment_fade_exit);
                        String gender = bestMatchFragment.myProfile.getGender();
                        BestMatchTutorialFragment bestMatchTutorialFragment = new BestMatchTutorialFragment();
                        Bundle arguments = new Bundle();
                        arguments.putString("gender", gender);
                        // The tutorial receives the user's gender and page_number 0 through its
                        // arguments bundle.
                        arguments.putInt("page_number", 0);
                        bestMatchTutorialFragment.setArguments(arguments);
                        transaction.add(2131297016, bestMatchTutorialFragment, "bestmatch_tutorial");
                        // Because the transaction is on the back stack, popping it removes the
                        // tutorial again.
                        transaction.addToBackStack(null);
                        transaction.commit();
                        return;
                    }
                    return;
                }
                return;
            case 10:
                VoiceUiController controller = ((ControllerListener) ((ActionSource) obj)).controller;
                // The option rows are hidden first, then pending callbacks are cancelled so none
                // shows them again.
                controller.start().hideOptions();
                controller.cancelCallbacks();
                return;
            default:
                // Any code other than 1, 9 and 10 reaches this branch.
                BackgroundViewModel backgroundViewModel = (BackgroundViewModel) obj;
                MutableLiveData<Event<Resource<Unit>>> loginResult = backgroundViewModel.loginResult;
                // Loading is published before switchAccount runs synchronously on this thread, so
                // observers see the loading state first.
                ViewFinder.setLoading(loginResult);
                try {
                    SwitchAccount.Companion.switchAccount(backgroundViewModel.getApplication());
                    ViewFinder.setSuccess(loginResult, Unit.INSTANCE);
                    return;
                } catch (Exception e) {
                    ViewFinder.setError(loginResult, e);
                    return;
                }
        }
    }
}
