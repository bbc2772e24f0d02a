/*
 * Page record that carries only an id, with no parameters or targets.
 */
package app.pageview;

public final class SimplePage extends PageBase {

    public SimplePage() {
        super("2080446015");
    }
}
