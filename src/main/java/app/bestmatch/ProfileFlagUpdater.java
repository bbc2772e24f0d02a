/*
 * Sets the compact flag on a message list adapter from the viewer's profile and age verification,
 * then asks the owning fragment to load conversations. It does nothing when the adapter is absent.
 */
package app.bestmatch;

import jp.co.weltalin.android.partnerofficial.entity.AgeVerify;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import app.messages.MessageRelationAdapter;
import app.tracking.AppUtils;

/**
 * MessageListFragment のアダプターのフラグを更新する Runnable
 */
public final class ProfileFlagUpdater implements Runnable {
    public final MessageListFragment owner;

    public ProfileFlagUpdater(final MessageListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final MessageListFragment owner = this.owner;
        final MessageRelationAdapter adapter = owner.adapter;

        if (adapter == null) {
            return;
        }

        boolean compact;
        final MyProfile myProfile = owner.myProfile;
        final AgeVerify ageVerify = owner.ageVerify;

        // Compact needs both inputs; it is true for an additional option, a subscription, or a
        // gender that passes AppUtils.isOne with verified age.
        if (myProfile != null && ageVerify != null) {
            String gender = myProfile.getGender();
            compact = myProfile.isHasAdditionalOption() ||
                    myProfile.isSubscribed() ||
                    AppUtils.isOne(gender) && AppUtils.isVerified(ageVerify);
        } else {
            compact = false;
        }

        adapter.compact = compact;
        // Runs after the flag is set, so the loaded rows see the new value.
        MessageListFragment.loadConversations(owner);
    }
}
