package app.ui.link;

import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.functions.Function1;

/** A link in a text that hands the tapped view to its action. */
public final class LinkSpan extends ClickableSpan {

    public final Function1 onClick;

    public LinkSpan(Function1 onClick) {
        this.onClick = onClick;
    }

    @Override
    public void onClick(View widget) {
        onClick.invoke(widget);
    }
}
