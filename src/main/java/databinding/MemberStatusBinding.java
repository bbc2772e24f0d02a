/*
 * Holds the views of the membership status screen as final fields that the constructor sets once.
 * Seven ConstraintLayout Groups can show or hide several views together. Twenty-three TextViews, a
 * button, a swipe-refresh container and a toolbar make up the rest. Nothing is inflated or checked
 * here, so the caller is responsible for passing the right view to each of the 34 parameters.
 */
package databinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Views of the membership status screen (MemberStatusActivity), looked up there from its layout.
 */
public final class MemberStatusBinding {
    public final ConstraintLayout root;
    public final Button nextActionButton;
    /**
     * A ConstraintLayout Group has no children of its own; it refers to views by id. Setting its
     * visibility changes every view it refers to, so hiding one of these seven Groups hides a
     * whole block at once.
     */
    public final Group updateSettingBlock;
    public final Group purchaseInfoGroup;
    public final Group ekycGroup;
    public final Group grantNiceGroup;
    public final Group expireGroup;
    public final Group nextExpireGroup;
    public final Group noticeGroup;
    /**
     * A SwipeRefreshLayout keeps showing its spinner until setRefreshing(false) is called. Any
     * code that starts a refresh from it must end the refresh the same way.
     */
    public final SwipeRefreshLayout swipeRefresh;
    public final TextView memberBanner;
    public final TextView updateSettingText;
    public final TextView purchaseText;
    public final TextView purchaseLabel;
    public final TextView nextActionReason;
    public final TextView ekycText;
    /**
     * grantNiceStatusCount and grantNiceStatusDate form one pair, and grantNiceCount and
     * grantNiceDate form another. The two pairs are distinct TextViews with separate arguments.
     */
    public final TextView grantNiceStatusCount;
    public final TextView grantNiceStatusDate;
    public final TextView grantNiceCount;
    public final TextView grantNiceDate;
    public final TextView grantNiceLabel;
    public final TextView memberInfoBody;
    public final TextView memberInfoTitle;
    public final TextView memberStatus;
    public final TextView expireDate;
    public final TextView expireLabel;
    public final TextView pendingBadge;
    /**
     * Despite its name, this is a TextView, whereas updateSettingBlock is a Group. The two are
     * separate members and cannot be used in place of each other.
     */
    public final TextView updateSettingIabBlock;
    public final TextView nextExpireDate;
    public final TextView nextExpireLabel;
    public final TextView pendingMessage;
    public final TextView noticeText;
    public final TextView iabNotice;
    public final Toolbar toolbar;

    /**
     * The 34 positional arguments follow field order exactly, and 23 of them are consecutive
     * TextViews. A swapped pair among those compiles without error and shows text in the wrong
     * place, so any edit to the layout must keep this order in step.
     */
    public MemberStatusBinding(ConstraintLayout root, Button nextActionButton, Group updateSettingBlock, Group purchaseInfoGroup, Group ekycGroup, Group grantNiceGroup, Group expireGroup, Group nextExpireGroup, Group noticeGroup, SwipeRefreshLayout swipeRefresh, TextView memberBanner, TextView updateSettingText, TextView purchaseText, TextView purchaseLabel, TextView nextActionReason, TextView ekycText, TextView grantNiceStatusCount, TextView grantNiceStatusDate, TextView grantNiceCount, TextView grantNiceDate, TextView grantNiceLabel, TextView memberInfoBody, TextView memberInfoTitle, TextView memberStatus, TextView expireDate, TextView expireLabel, TextView pendingBadge, TextView updateSettingIabBlock, TextView nextExpireDate, TextView nextExpireLabel, TextView pendingMessage, TextView noticeText, TextView iabNotice, Toolbar toolbar) {
        this.root = root;
        this.nextActionButton = nextActionButton;
        this.updateSettingBlock = updateSettingBlock;
        this.purchaseInfoGroup = purchaseInfoGroup;
        this.ekycGroup = ekycGroup;
        this.grantNiceGroup = grantNiceGroup;
        this.expireGroup = expireGroup;
        this.nextExpireGroup = nextExpireGroup;
        this.noticeGroup = noticeGroup;
        this.swipeRefresh = swipeRefresh;
        this.memberBanner = memberBanner;
        this.updateSettingText = updateSettingText;
        this.purchaseText = purchaseText;
        this.purchaseLabel = purchaseLabel;
        this.nextActionReason = nextActionReason;
        this.ekycText = ekycText;
        this.grantNiceStatusCount = grantNiceStatusCount;
        this.grantNiceStatusDate = grantNiceStatusDate;
        this.grantNiceCount = grantNiceCount;
        this.grantNiceDate = grantNiceDate;
        this.grantNiceLabel = grantNiceLabel;
        this.memberInfoBody = memberInfoBody;
        this.memberInfoTitle = memberInfoTitle;
        this.memberStatus = memberStatus;
        this.expireDate = expireDate;
        this.expireLabel = expireLabel;
        this.pendingBadge = pendingBadge;
        this.updateSettingIabBlock = updateSettingIabBlock;
        this.nextExpireDate = nextExpireDate;
        this.nextExpireLabel = nextExpireLabel;
        this.pendingMessage = pendingMessage;
        this.noticeText = noticeText;
        this.iabNotice = iabNotice;
        this.toolbar = toolbar;
    }
}
