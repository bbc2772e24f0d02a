package app.grouptab

import app.request.GroupsRequest

/**
 * Coroutine body of GroupTabViewModel.callApis: loads the groups into [GroupTabViewModel.groupsState].
 */
internal class GroupTabViewModelCallApisCoroutine(
    private val viewModel: GroupTabViewModel) {
    /**
     * If popular groups loaded less than 30 minutes ago, this call re-emits them instead of
     * fetching.
     */
    suspend fun callApis() {
        viewModel.loadGroups(GroupsRequest.SortType.PopularSortType.INSTANCE, viewModel.groupsState)
    }
}
