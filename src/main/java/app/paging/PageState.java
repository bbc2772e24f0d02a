package app.paging;

import state.BaseState;

public final class PageState extends BaseState {
    /**
     * Pages are counted from 1, not 0.
     */
    public int pageNumber = 1;
}
