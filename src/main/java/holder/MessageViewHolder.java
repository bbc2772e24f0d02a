/*
 * Generic base for message list rows, holding the context and the date TextView found in the row
 * layout. bindAvatar shows a URL image or a fixed fallback drawable in an image view. bindDate
 * formats a date-time string with a pattern read from string resources.
 */
package holder;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.recyclerview.widget.RecyclerView;

import app.crypto2.ViewFinder;
import app.image.ImageLoader;

import java.text.ParseException;

import jp.co.weltalin.android.partnerofficial.entity.MessageListData;
import jp.co.weltalin.android.partnerofficial.view.RoundRectImageView;

public abstract class MessageViewHolder<T extends MessageListData> extends RecyclerView.ViewHolder {
    public final Context context;
    public final TextView dateText;

    public MessageViewHolder(RelativeLayout relativeLayout, Context context) {
        super(relativeLayout);
        this.dateText = (TextView) relativeLayout.findViewById(2131297717);
        this.context = context;
    }

    public static void bindAvatar(RoundRectImageView roundRectImageView, String str) {
        // The tag is set to the URL first, even when the URL is null or empty. With no URL, the
        // fallback resource is shown and nothing is loaded; otherwise the same resource is passed
        // as both placeholders.
        roundRectImageView.setTag(str);
        if (PartnerUtils.isNullOrEmpty(str)) {
            roundRectImageView.setImageResource(2131231113);
            return;
        }
        ImageLoader.withView(roundRectImageView).loadUrlWithPlaceholders(roundRectImageView, str, 2131231113, 2131231113);
    }

    public final void bindDate(String str) {
        if (str == null) {
            return;
        }
        try {
            this.dateText.setText(ViewFinder.formatDate(ViewFinder.parseDateTime(str), PartnerUtils.getStringRes(2131820951)));
        } catch (ParseException unused) {
            // An unparsable date leaves the text unchanged
        }
    }

    public interface Callback {
    }
}
