/*
 * Message row holder whose primary view shows an image whose URL is the message body. Clicks on
 * that view go to a ViewClickListener given this holder and the value 16. bind first runs the date
 * and read-status logic inherited from MessageRowViewHolder, then loads the image.
 */
package holder;

import android.content.Context;

import app.dialog.ViewClickListener;
import app.rows.RowBinding;

import jp.co.weltalin.android.partnerofficial.entity.Message;
import jp.co.weltalin.android.partnerofficial.entity.MessageListData;
import jp.co.weltalin.android.partnerofficial.view.RoundRectImageView;

public final class MessageImageViewHolder extends MessageRowViewHolder {
    public final RowBinding views;

    public MessageImageViewHolder(RowBinding viewsArray, Context context, String str) {
        super(viewsArray.getRoot(), context, str);
        this.views = viewsArray;
        RoundRectImageView avatarView = (RoundRectImageView) viewsArray.primaryView;
        avatarView.setOnClickListener(new ViewClickListener(this, 16));
    }

    @Override // holder.MessageRowViewHolder
    public final void bind(MessageListData messageListData) {
        // Data that is not a Message returns before super.bind, so none of the row's views are
        // updated.
        if (!(messageListData instanceof Message)) {
            return;
        }
        Message message = (Message) messageListData;
        super.bind(messageListData);
        RoundRectImageView roundRectImageView = (RoundRectImageView) this.views.primaryView;
        MessageViewHolder.bindAvatar(roundRectImageView, message.getBody());
    }
}
