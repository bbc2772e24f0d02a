package bindings;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

/**
 * A root and three views. The splash layout gives the logo, the animated spinner and the version
 * text; the search result header gives the title, the hit count and the condition text. kind
 * names the layout the views came from.
 */
public final class RequestData {

    public final ViewGroup root;
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final int kind;

    public RequestData(ViewGroup root, View firstView, View secondView, View thirdView, int kind) {
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.kind = kind;
    }

    public ViewGroup getRoot() {
        return root;
    }

    /**
     * Binds an included banner layout: the title (2131297578), the description (2131297577) and
     * the button (2131296459) under its root. A missing view throws, naming its resource.
     */
    public static RequestData bind(View view) {
        int id = 2131297578;
        View title = ViewBindings.findChildViewById(view, id);
        if (title != null) {
            id = 2131297577;
            View description = ViewBindings.findChildViewById(view, id);
            if (description != null) {
                id = 2131296459;
                View button = ViewBindings.findChildViewById(view, id);
                if (button != null) {
                    return new RequestData((ViewGroup) view, title, description, button, 0);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
