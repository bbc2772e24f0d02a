/*
 * Base for message rows that show either an animated sending indicator or the message date plus a
 * read label. The read label compares lastReadDate, a date string fixed at construction, with each
 * message's time. The image and text subclasses call bind before filling their own views.
 */
package holder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;

import app.crypto2.ViewFinder;

import java.text.ParseException;

import jp.co.weltalin.android.partnerofficial.entity.Message;
import jp.co.weltalin.android.partnerofficial.entity.MessageListData;
import jp.co.weltalin.android.partnerofficial.entity.MessageSendingData;

public class MessageRowViewHolder extends MessageViewHolder<Message> {
    public final String lastReadDate;
    public final ImageView sendingIcon;
    public final TextView readStatusText;

    public MessageRowViewHolder(RelativeLayout relativeLayout, Context context, String str) {
        super(relativeLayout, context);
        this.sendingIcon = (ImageView) relativeLayout.findViewById(2131296760);
        this.readStatusText = (TextView) relativeLayout.findViewById(2131297575);
        this.lastReadDate = str;
    }

    public void bind(MessageListData messageListData) {
        boolean z = false;
        // Sending data shows only the indicator. The date and read label are hidden (8 is GONE, 0
        // is VISIBLE), and an AnimationDrawable icon is started.
        if (messageListData instanceof MessageSendingData) {
            this.sendingIcon.setVisibility(0);
            this.dateText.setVisibility(8);
            this.readStatusText.setVisibility(8);
            Drawable drawable = this.sendingIcon.getDrawable();
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) drawable).start();
                return;
            }
            return;
        }
        this.dateText.setVisibility(0);
        this.sendingIcon.setVisibility(8);
        // Anything that is not sending data must be a Message here, or the cast throws
        // ClassCastException.
        Message message = (Message) messageListData;
        bindDate(message.getTime());
        // The label stays hidden, because z stays false, when lastReadDate is null or empty, when
        // the message is a review, or when either date fails to parse.
        try {
            // Read when the last read date is at or after this message's time
            if (!PartnerUtils.isNullOrEmpty(this.lastReadDate) && !message.isReview() && ViewFinder.parseDateTime(this.lastReadDate).compareTo(ViewFinder.parseDateTime(message.getTime())) >= 0) {
                z = true;
            }
        } catch (ParseException unused) {
        }
        this.readStatusText.setVisibility(z ? 0 : 8);
    }
}
