/*
 * Mutable page counter that starts at page 1, not 0.
 */
package app.paging;

public final class PageState {
    public int pageNumber = 1;
}
