package app.globalnav;

import jp.co.weltalin.android.partnerofficial.entity.globalnav.GlobalNavigationViewState;

import kotlin.coroutines.Continuation;
import nc.c_2;
import nc.e_2;

@e_2(
        c = "jp.co.weltalin.android.partnerofficial.viewmodels.globalnav.GlobalNavigationViewModel",
        f = "GlobalNavigationViewModel.kt",
        l = {161},
        m = "calcGlobalNavigationViewStateForEkycSolicit"
)
public final class CalcGlobalNavigationViewStateForEkycSolicitContinuation extends c_2 {

    public final GlobalNavigationViewModel viewModel;
    public Object result;
    public int resultState;
    public GlobalNavigationViewState viewState;

    public CalcGlobalNavigationViewStateForEkycSolicitContinuation(GlobalNavigationViewModel navViewModel, Continuation<? super CalcGlobalNavigationViewStateForEkycSolicitContinuation> continuation) {
        super((Continuation) continuation);
        viewModel = navViewModel;
    }

    @Override
    public Object l(Object obj) {
        this.result = obj;
        // Stores obj in result and sets the sign bit of resultState without touching its lower
        // bits. It then re-enters calcGlobalNavigationViewStateForEkycSolicit with this object and
        // a null second argument.
        this.resultState |= Integer.MIN_VALUE;
        return GlobalNavigationViewModel.calcGlobalNavigationViewStateForEkycSolicit(this.viewModel, null, this);
    }
}
