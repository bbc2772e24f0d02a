/*
 * Profile row holder with two clickable controls besides the avatar, both wired to this holder.
 * The binding's second view, an ImageButton, gets a ViewClickListener with the value 17. Its first
 * view, a RoundRectImageView, gets a MultiActionClickListener with the value 25. The root is cast
 * to RelativeLayout for the parent constructor.
 */
package holder;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.bestmatch.MultiActionClickListener;
import app.dialog.ViewClickListener;
import app.items.ProfileItemBinding;

import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.view.RoundRectImageView;

public final class ProfileImagesViewHolder extends ProfileViewHolder {
    public final ProfileItemBinding views;

    public ProfileImagesViewHolder(ProfileItemBinding profileItemBinding, Context context, MessageViewHolder.Callback callback, Profile profile) {
        super((RelativeLayout) profileItemBinding.root, context, callback, profile);
        this.views = profileItemBinding;
        ImageButton secondaryControl = (ImageButton) profileItemBinding.second;
        secondaryControl.setOnClickListener(new ViewClickListener(this, 17));
        RoundRectImageView control = (RoundRectImageView) profileItemBinding.first;
        control.setOnClickListener(new MultiActionClickListener(this, 25));
    }
}
