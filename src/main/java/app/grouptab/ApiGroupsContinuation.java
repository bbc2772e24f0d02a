/*
 * Coroutine frame for the view model's group-loading suspend call. It keeps a live-data owner and
 * a fetch time across suspension, plus the resume result and the state label. invokeSuspend stores
 * the result, sets the sign bit of label to mark the frame as resumed, and calls loadGroups again
 * with this frame, passing null for its first two arguments.
 */
package app.grouptab;

import androidx.lifecycle.MutableLiveData;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.co.weltalin.android.partnerofficial.viewmodels.globalnav.group.GroupTabViewModel", f = "GroupTabViewModel.kt", l = {99}, m = "callApiGroups")
public final class ApiGroupsContinuation extends ContinuationImpl {
    public MutableLiveData owner;
    public long fetchTime;
    public Object result;
    public int label;
    public final GroupTabViewModel viewModel;

    public ApiGroupsContinuation(GroupTabViewModel viewModel, Continuation<? super ApiGroupsContinuation> continuation) {
        super((Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadGroups(null, null, this);
    }
}
