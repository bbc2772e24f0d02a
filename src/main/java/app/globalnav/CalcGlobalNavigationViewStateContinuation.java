package app.globalnav;

import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.http.response.BestMatch;

import kotlin.coroutines.Continuation;
import nc.c_2;
import nc.e_2;

@e_2(
    c = "jp.co.weltalin.android.partnerofficial.viewmodels.globalnav.GlobalNavigationViewModel",
    f = "GlobalNavigationViewModel.kt",
    l = {117},
    m = "calcGlobalNavigationViewState"
)
public final class CalcGlobalNavigationViewStateContinuation extends c_2 {

    public final GlobalNavigationViewModel viewModel;
    public Object result;
    public int resultState;
    public MyProfile profile;
    public BestMatch bestMatch;
    public GlobalNavigationViewModel viewModelRef;

    public CalcGlobalNavigationViewStateContinuation(GlobalNavigationViewModel navViewModel, Continuation<? super CalcGlobalNavigationViewStateContinuation> continuation) {
        super((Continuation) continuation);
        viewModel = navViewModel;
    }

    @Override
    public Object l(Object obj) {
        this.result = obj;
        // Stores obj in result and sets the sign bit of resultState, leaving its lower bits
        // unchanged. It then re-enters calcGlobalNavigationViewState with this object and null
        // profile and best-match arguments.
        this.resultState |= Integer.MIN_VALUE;
        return GlobalNavigationViewModel.calcGlobalNavigationViewState(this.viewModel, (MyProfile) null, (BestMatch) null, this);
    }
}
