/*
 * Row holder that shows a profile's avatar in a circular image view, with the profile and callback
 * fixed at construction. bindProfile derives a fallback drawable and a photo URL from the profile,
 * and setAvatar applies them.
 */
package holder;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.activity.PartnerUtils;

import app.bestmatch.MultiActionClickListener;
import app.image.ImageLoader;
import app.photo.ResourceUtils;

import jp.co.weltalin.android.partnerofficial.entity.Message;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.view.CircleImageView;

public class ProfileViewHolder extends MessageViewHolder<Message> {
    public final CircleImageView avatarView;
    public final Profile profile;
    public final Callback listener;

    public ProfileViewHolder(RelativeLayout relativeLayout, Context context, Callback callback, Profile profile) {
        super(relativeLayout, context);
        this.avatarView = (CircleImageView) relativeLayout.findViewById(2131296776);
        this.listener = callback;
        this.profile = profile;
    }

    public final void bindProfile() {
        int i = 2131231108;
        String str = "";
        // There are three cases. With no profile, the result is the placeholder for an empty
        // gender and no URL. A profile whose getIs24hWithdrawal is null gives its gender
        // placeholder and main photo URL. Any other profile keeps the fixed default drawable with
        // no URL.
        if (this.profile == null) {
            i = ResourceUtils.getPlaceholderRes("", 8);
        } else if (this.profile.getIs24hWithdrawal() == null) {
            i = ResourceUtils.getPlaceholderRes(this.profile.getGender(), 8);
            str = this.profile.getMainPhoto().getUrl();
        }
        setAvatar(i, str);
    }

    public final void setAvatar(int i, String str) {
        CircleImageView circleImageView = this.avatarView;
        circleImageView.setTag(str);
        // The click listener is replaced on every call, so repeated binds leave a single listener.
        circleImageView.setOnClickListener(new MultiActionClickListener(this, 22));
        if (PartnerUtils.isNullOrEmpty(str)) {
            this.avatarView.setImageResource(i);
        } else {
            ImageLoader.withView(this.avatarView).loadUrlWithPlaceholders(this.avatarView, str, Integer.valueOf(i), Integer.valueOf(i));
        }
    }
}
