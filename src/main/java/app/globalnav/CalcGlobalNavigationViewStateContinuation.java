package app.globalnav;

import app.api.request.Result;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.http.response.BestMatch;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    c = "jp.co.weltalin.android.partnerofficial.viewmodels.globalnav.GlobalNavigationViewModel",
    f = "GlobalNavigationViewModel.kt",
    l = {117},
    m = "calcGlobalNavigationViewState"
)
public final class CalcGlobalNavigationViewStateContinuation extends ContinuationImpl {

    public final GlobalNavViewModel viewModel;
    public Object result;
    public int resultState;
    public MyProfile profile;
    public BestMatch bestMatch;
    public GlobalNavViewModel viewModelRef;

    public CalcGlobalNavigationViewStateContinuation(GlobalNavViewModel navViewModel, Continuation<? super CalcGlobalNavigationViewStateContinuation> continuation) {
        super((Continuation) continuation);
        viewModel = navViewModel;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        // Stores obj in result and sets the sign bit of resultState, leaving its lower bits
        // unchanged. It then runs resolveState again for the stored profile and best match, with
        // this object as its continuation.
        this.resultState |= Integer.MIN_VALUE;
        return this.viewModel.resolveState(new Result.Success<>(this.profile), new Result.Success<>(this.bestMatch), this);
    }
}
