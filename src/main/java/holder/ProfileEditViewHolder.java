/*
 * Profile row holder with an extra image button. The constructor wires that button, the binding's
 * first view, to a MultiActionClickListener given this holder and the value 24. Avatar binding
 * comes from ProfileViewHolder.
 */
package holder;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.bestmatch.MultiActionClickListener;
import app.items.ProfileItemBinding;

import jp.co.weltalin.android.partnerofficial.entity.Profile;

public final class ProfileEditViewHolder extends ProfileViewHolder {
    public final ProfileItemBinding views;

    public ProfileEditViewHolder(ProfileItemBinding profileItemBinding, Context context, MessageViewHolder.Callback callback, Profile profile) {
        super((RelativeLayout) profileItemBinding.root, context, callback, profile);
        this.views = profileItemBinding;
        ImageButton control = (ImageButton) profileItemBinding.first;
        control.setOnClickListener(new MultiActionClickListener(this, 24));
    }
}
