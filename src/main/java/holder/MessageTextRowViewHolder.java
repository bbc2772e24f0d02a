/*
 * Message row holder that runs the inherited date and read-status binding, then puts the message
 * body into the row's secondary TextView.
 */
package holder;

import android.content.Context;
import android.widget.TextView;

import app.rows.RowBinding;

import jp.co.weltalin.android.partnerofficial.entity.Message;
import jp.co.weltalin.android.partnerofficial.entity.MessageListData;

public final class MessageTextRowViewHolder extends MessageRowViewHolder {
    public final RowBinding views;

    public MessageTextRowViewHolder(RowBinding viewsArray, Context context, String str) {
        super(viewsArray.getRoot(), context, str);
        this.views = viewsArray;
    }

    @Override // holder.MessageRowViewHolder
    public final void bind(MessageListData messageListData) {
        // Data of any other type is ignored, leaving the row's views as they were.
        if (messageListData instanceof Message) {
            Message message = (Message) messageListData;
            super.bind(messageListData);
            ((TextView) this.views.secondaryView).setText(message.getBody());
        }
    }
}
