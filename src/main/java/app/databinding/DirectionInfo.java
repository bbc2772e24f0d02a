/*
 * One of four constructors decides what the ten Object fields hold and records that choice in
 * kind, so a reader must check kind before casting any field. Three constructors take views from
 * different layouts. The fourth copies an entry out of a UrlRule, plus a deep link and a direction
 * string. toString lists the fields only for that copied entry.
 */
package app.databinding;

import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import bindings.ProgressDialogHelper;
import binding.MediaControls;
import app.routing.params.UrlRule;

/**
 * Holds either a set of views (kinds 0 to 2) or a direction entry (kind 3).
 */
public final class DirectionInfo {
    public final Object deepLink;
    public final Object action;
    public final Object identifier;
    public final Object name;
    public final Object priority;
    public final Object tag;
    public final Object launch;
    public final Object direction;
    public final Object iconUrl;
    /**
     * Fixed by the constructor: 0 for the ScrollView set, 1 for the FrameLayout set, 2 for the
     * RelativeLayout set with tabs and a pager, and 3 for a UrlRule entry.
     */
    public final int kind;
    public final Object storeUrl;

    /**
     * The same field takes a different type in each view set. For example, priority is a
     * ProgressBar here, a Toolbar for kind 2 and a TextView for kind 0.
     */
    public DirectionInfo(FrameLayout direction, ImageButton deepLink, Button launch, Button name,
            RelativeLayout tag, LinearLayout action, ProgressBar identifier,
            ProgressBar priority, TextView iconUrl, TextView storeUrl) {
        kind = 1;
        this.direction = direction;
        this.deepLink = deepLink;
        this.launch = launch;
        this.name = name;
        this.tag = tag;
        this.action = action;
        this.identifier = identifier;
        this.priority = priority;
        this.iconUrl = iconUrl;
        this.storeUrl = storeUrl;
    }

    public DirectionInfo(RelativeLayout direction, ImageView deepLink, ImageView launch,
            MediaControls name, RelativeLayout identifier, TabLayout tag,
            ViewPager action, TextView iconUrl, TextView storeUrl, Toolbar priority) {
        kind = 2;
        this.direction = direction;
        this.deepLink = deepLink;
        this.launch = launch;
        this.name = name;
        this.identifier = identifier;
        this.tag = tag;
        this.action = action;
        this.iconUrl = iconUrl;
        this.storeUrl = storeUrl;
        this.priority = priority;
    }

    public DirectionInfo(ScrollView direction, ImageButton deepLink, EditText launch,
            ProgressDialogHelper name, ProgressBar identifier, TextView iconUrl,
            TextView storeUrl, TextView tag, TextView action, TextView priority) {
        kind = 0;
        this.direction = direction;
        this.deepLink = deepLink;
        this.launch = launch;
        this.name = name;
        this.identifier = identifier;
        this.iconUrl = iconUrl;
        this.storeUrl = storeUrl;
        this.tag = tag;
        this.action = action;
        this.priority = priority;
    }

    /**
     * urlRule must be non-null, since its fields are read directly. deepLink may be null.
     */
    public DirectionInfo(UrlRule urlRule, Uri deepLink, String direction) {
        kind = 3;
        this.direction = direction;
        // Stored as its string form, so for kind 3 deepLink is a String or null rather than a Uri.
        this.deepLink = deepLink != null ? deepLink.toString() : null;
        this.launch = urlRule.launch;
        this.name = urlRule.name;
        this.identifier = urlRule.identifier;
        this.iconUrl = urlRule.iconUrl;
        this.storeUrl = urlRule.storeUrl;
        this.tag = urlRule.tag;
        this.action = urlRule.action;
        this.priority = urlRule.priority;
    }

	@Override
	public String toString() {
		// Kinds 0 to 2 return Object's default text, which is the class name and a hash code. Only
		// kind 3 is printed field by field.
		switch (kind) {
			case 3:
	        return "DirectionInfo{"
	                + "mDirection='" + direction + '\''
	                + ", mDeepLink='" + deepLink + '\''
	                + ", mLaunch='" + launch + '\''
	                + ", mName='" + name + '\''
	                + ", mIdentifier='" + identifier + '\''
	                + ", mIconUrl='" + iconUrl + '\''
	                + ", mStoreUrl='" + storeUrl + '\''
	                + ", mTag='" + tag + '\''
	                + ", mAction='" + action + '\''
	                + ", mPriority='" + priority.toString() + '\''
	                + '}';
	    default:
			 return super.toString();
			}
	}
}
