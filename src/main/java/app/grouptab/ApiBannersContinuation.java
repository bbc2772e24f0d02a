/*
 * Coroutine frame for the view model's banner-loading suspend call, holding the view model
 * reference kept across suspension, the resume result and the state label. invokeSuspend stores
 * the result, sets the sign bit of label to mark the frame as resumed, and calls loadBanner again
 * with this frame so it continues from the saved label.
 */
package app.grouptab;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.co.weltalin.android.partnerofficial.viewmodels.globalnav.group.GroupTabViewModel", f = "GroupTabViewModel.kt", l = {140}, m = "callApiBanners")
public final class ApiBannersContinuation extends ContinuationImpl {
    public GroupTabViewModel viewModelRef;
    public Object result;
    public int label;
    public final GroupTabViewModel viewModel;

    public ApiBannersContinuation(GroupTabViewModel viewModel, Continuation<? super ApiBannersContinuation> continuation) {
        super((Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadBanner(this);
    }
}
