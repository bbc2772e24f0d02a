/*
 * Empty EventListener subtype with no members, used only as a type.
 */
package app.account.ui;

import java.util.EventListener;

public class ListenerMarker implements EventListener {
}
