/*
 * Coroutine frame for the view model's group-categories suspend call, holding the view model
 * reference kept across suspension, the resume result and the state label. invokeSuspend stores
 * the result, sets the sign bit of label to mark the frame as resumed, and calls
 * loadGroupCategories again with this frame so it continues from the saved label.
 */
package app.grouptab;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.co.weltalin.android.partnerofficial.viewmodels.globalnav.group.GroupTabViewModel", f = "GroupTabViewModel.kt", l = {122}, m = "callApiGroupCategories")
public final class ApiGroupCategoriesContinuation extends ContinuationImpl {
    public GroupTabViewModel viewModelRef;
    public Object result;
    public int label;
    public final GroupTabViewModel viewModel;

    public ApiGroupCategoriesContinuation(GroupTabViewModel viewModel, Continuation<? super ApiGroupCategoriesContinuation> continuation) {
        super((Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadGroupCategories(this);
    }
}
