package app.globalnav;

import jp.co.weltalin.android.partnerofficial.entity.globalnav.GlobalNavigationViewState;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "jp.co.weltalin.android.partnerofficial.viewmodels.globalnav.GlobalNavigationViewModel",
        f = "GlobalNavigationViewModel.kt",
        l = {161},
        m = "calcGlobalNavigationViewStateForEkycSolicit"
)
public final class CalcGlobalNavigationViewStateForEkycSolicitContinuation extends ContinuationImpl {

    public final GlobalNavViewModel viewModel;
    public Object result;
    public int resultState;
    public GlobalNavigationViewState viewState;

    public CalcGlobalNavigationViewStateForEkycSolicitContinuation(GlobalNavViewModel navViewModel, Continuation<? super CalcGlobalNavigationViewStateForEkycSolicitContinuation> continuation) {
        super((Continuation) continuation);
        viewModel = navViewModel;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        // Stores obj in result and sets the sign bit of resultState without touching its lower
        // bits. It then runs maybeShowEkycSolicit again for the stored view state, with this
        // object as its continuation.
        this.resultState |= Integer.MIN_VALUE;
        return this.viewModel.maybeShowEkycSolicit(this.viewState, this);
    }
}
