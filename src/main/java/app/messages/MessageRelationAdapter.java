/*
 * Shows conversation rows and loading footers in a RecyclerView, with items as the only source for
 * count, view types and binding. onCreateViewHolder inflates a row or footer layout depending on
 * the type getItemViewType reports. Each row holder gets the inflated children in a LayoutBinding,
 * plus the adapter's listener and compact flag. onBindViewHolder then fills a row from its
 * MessageRelation and Profile: avatar, nickname, age, location, message preview, time and unread
 * styling. addProgress appends the shared footer under lock and then notifies the list of the
 * insertion.
 */
package app.messages;

import android.view.ViewGroup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.crypto2.ViewFinder;
import app.databinding.LayoutBinding;
import app.classification.ClassificationFormatter;
import app.image.ImageLoader;
import app.photo.ResourceUtils;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.entity.Message;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProgressData;
import jp.co.weltalin.android.partnerofficial.http.response.MessageRelation;
import jp.co.weltalin.android.partnerofficial.view.CircleImageView;

/**
 * Adapter for the message list. items mixes MessageRelation rows with ProgressData footers, and
 * getItemViewType() tells them apart by type.
 */
public final class MessageRelationAdapter extends RecyclerView.Adapter {

    /**
     * Read only when a row holder is created, so changing it affects holders created afterwards,
     * not rows already on screen.
     */
    public boolean compact;

    public final Context context;
    /**
     * Raw list that mixes MessageRelation rows with the ProgressData footer; getItemCount,
     * getItemViewType and onBindViewHolder index it directly, and only addProgress takes the lock
     * when changing it.
     */
    public final ArrayList items;

    public final MessageListener listener;

    /**
     * One static instance shared by every adapter, so each addProgress call appends the very same
     * object and footers are equal by reference.
     */
    public static final ProgressData progressItem = new ProgressData();
    /**
     * Guards the size read and append in addProgress so both happen as one step.
     */
    public final Object lock = new Object();

    public interface MessageListener {
    }

    /**
     * The activity serves as the Context for LayoutInflater in onCreateViewHolder, and the
     * listener is handed to every row holder created there.
     */
    public MessageRelationAdapter(FragmentActivity fragmentActivity, MessageListener messageListener) {
        this.context = fragmentActivity;
        this.items = new ArrayList();
        this.listener = messageListener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    // 0: message relation row, 1: loading footer, -1: anything else
    @Override
    public final int getItemViewType(int position) {
        // Example: items [relation, progressItem] gives 0 at position 0 and 1 at position 1;
        // onCreateViewHolder returns null for -1.
        int viewType;
        if (this.items.isEmpty()) {
            viewType = -1;
        } else if (this.items.get(position) instanceof MessageRelation) {
            viewType = 0;
        } else if (this.items.get(position) instanceof ProgressData) {
            viewType = 1;
        } else {
            viewType = -1;
        }
        return viewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean hasUnread;
        RecyclerView.ViewHolder viewHolder = holder;
        // Binding needs both a row holder and a MessageRelation at that position; footer holders
        // and any mismatch are left untouched.
        if ((viewHolder instanceof MessageRelationViewHolder) && (this.items.get(position) instanceof MessageRelation)) {
            MessageRelationViewHolder messageRelationViewHolder = (MessageRelationViewHolder) viewHolder;
            MessageRelation messageRelation = (MessageRelation) this.items.get(position);
            Profile profile = messageRelation.getProfile();
            // The relation is stored before the null-profile check, so even a holder in the empty
            // state refers to the current item.
            messageRelationViewHolder.relation = messageRelation;
            // A relation without a profile is handed to showEmptyState and skips every other
            // binding below.
            if (profile == null) {
                messageRelationViewHolder.showEmptyState(-1, false);
                return;
            }

            Boolean is24hWithdrawal = profile.getIs24hWithdrawal();
            // 8 is View.GONE and 0 is View.VISIBLE; visibility becomes VISIBLE only when
            // is24hWithdrawal is null, so any withdrawal flag hides the badge, name, location and
            // title views before showEmptyState runs.
            int visibility = 8;
            int badgeVisibility = 8;
            if (is24hWithdrawal == null) {
                visibility = 0;
            }
            LayoutBinding layoutBinding = messageRelationViewHolder.binding;
            layoutBinding.coverImage.setVisibility(visibility);
            messageRelationViewHolder.nameView.setVisibility(visibility);
            TextView locationText = (TextView) layoutBinding.fabButton;
            locationText.setVisibility(visibility);
            View titleText = layoutBinding.titleText;
            titleText.setVisibility(visibility);
            // Any non-null flag, false included, ends binding here and passes the profile age to
            // showEmptyState.
            if (is24hWithdrawal != null) {
                messageRelationViewHolder.showEmptyState(profile.getAge(), is24hWithdrawal);
                return;
            }

            // Default background and text appearance for a row with nothing unread; an unread
            // count above zero swaps in the second pair, and an empty message list overrides both.
            int backgroundRes = 2131100347;
            int textAppearance = 2131886703;
            if (messageRelation.getUnreadCount() > 0) {
                hasUnread = true;
            } else {
                hasUnread = false;
            }
            if (hasUnread) {
                backgroundRes = 2131099714;
                textAppearance = 2131886704;
            }
            String str = "";
            // With no messages the status gets a fixed text, the time is cleared, the title is
            // hidden and a third styling pair is chosen regardless of the unread count.
            if (messageRelation.getMessages().size() == 0) {
                messageRelationViewHolder.statusView.setText(PartnerUtils.getStringRes(2131820918));
                messageRelationViewHolder.timeView.setText(str);
                titleText.setVisibility(8);
                backgroundRes = 2131099714;
                textAppearance = 2131886595;
            } else {
                TextView textView = messageRelationViewHolder.statusView;
                if (messageRelation.getMessages() == null || messageRelation.getMessages().size() == 0) {
                    str = PartnerUtils.getStringRes(2131820918);
                } else {
                    Message message = (Message) messageRelation.getMessages().get(0);
                    // Type "4" always shows a fixed text; other types show the body unless it has to stay hidden
                    if (message.getMessageType().equals("4")) {
                        int textRes;
                        String direction = message.getDirection();
                        if ("0".equals(direction)) {
                            textRes = 2131820923;
                        } else {
                            textRes = 2131820921;
                        }
                        str = PartnerUtils.getStringRes(textRes);
                    } else {
                        // For direction "1" on a holder that is not selectable, the body is
                        // replaced by one of two fixed texts chosen by whether the unread count is
                        // above zero.
                        if ("1".equals(message.getDirection())) {
                            if (messageRelationViewHolder.selectable) {
                                str = message.getBody();
                            } else {
                                str = PartnerUtils.getStringRes(messageRelation.getUnreadCount() > 0 ? 2131820922 : 2131820920);
                            }
                        } else {
                            str = message.getBody();
                        }
                    }
                }
                textView.setText(str);
                // The time comes from the last message while the preview and title rule use the
                // first; with three messages, preview is index 0 and time is index 2.
                messageRelationViewHolder.timeView.setText(((Message) messageRelation.getMessages().get(messageRelation.getMessages().size() - 1)).getTimeText());
                // The title shows only when nothing is unread and the first message has direction
                // "1".
                titleText.setVisibility((messageRelation.getUnreadCount() == 0 && "1".equals(((Message) messageRelation.getMessages().get(0)).getDirection())) ? 0 : 8);
            }
            // Applied after both branches so the styling picked for an empty message list takes
            // effect.
            layoutBinding.bottomLayout.setBackgroundResource(backgroundRes);
            messageRelationViewHolder.statusView.setTextAppearance(textAppearance);
            // The placeholder depends on the profile gender; it is shown directly when the main
            // photo or its URL is missing, and otherwise handed to the loader callback through
            // DrawableImageBinder.
            Drawable drawableRes = PartnerUtils.getDrawableRes(ResourceUtils.getPlaceholderRes(profile.getGender(), 8));
            if (profile.getMainPhoto() == null || PartnerUtils.isNullOrEmpty(profile.getMainPhoto().getUrl())) {
                messageRelationViewHolder.avatarView.setImageDrawable(drawableRes);
            } else {
                ImageLoader.withView(messageRelationViewHolder.avatarView).loadUrlWithCallbackAfterClear(messageRelationViewHolder.avatarView, profile.getMainPhoto().getUrl(), new DrawableImageBinder(drawableRes));
            }

            // coverImage was made visible above for every row without a withdrawal flag; here it
            // stays visible only for yellow profiles.
            if (profile.isYellow()) {
                badgeVisibility = 0;
            }
            layoutBinding.coverImage.setVisibility(badgeVisibility);
            // An empty nickname hides the name view; otherwise the name is passed through
            // PartnerUtils.ellipsize with 5 and "…".
            if (PartnerUtils.isNullOrEmpty(profile.getNickName().getValue())) {
                messageRelationViewHolder.nameView.setVisibility(8);
            } else {
                messageRelationViewHolder.nameView.setVisibility(0);
                messageRelationViewHolder.nameView.setText(PartnerUtils.ellipsize(5, profile.getNickName().getValue(), "…"));
            }
            layoutBinding.subtitleText.setText(PartnerUtils.getFormattedString(2131820978, profile.getAge()));
            locationText.setText(ClassificationFormatter.format(profile.getLocId(), ClassificationName.locid_short));
            ((TextView) layoutBinding.recyclerView).setVisibility(8);
            messageRelationViewHolder.timeView.setVisibility(0);
            messageRelationViewHolder.listener = messageRelationViewHolder.listener;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        // Type 0 inflates and checks the row layout, type 1 inflates the footer, and any other
        // type returns null.
        LayoutInflater inflater = LayoutInflater.from(this.context);
        if (viewType == 0) {
            View inflate = inflater.inflate(2131493164, recyclerView, false);
            // missingViewId always holds the ID being looked up, so the exception names the first child that
            // is missing from the layout.
            int missingViewId = 2131296795;
            // Children are looked up in a fixed order; the first one not found stops the chain and
            // falls through to the throw below.
            CircleImageView circleImageView = (CircleImageView) ViewFinder.findChildViewById(inflate, 2131296795);
            if (circleImageView != null) {
                missingViewId = 2131296813;
                ImageView imageView = (ImageView) ViewFinder.findChildViewById(inflate, 2131296813);
                if (imageView != null) {
                    missingViewId = 2131296909;
                    LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildViewById(inflate, 2131296909);
                    if (linearLayout != null) {
                        // The inflated root is cast to RelativeLayout and passed to LayoutBinding
                        // in two argument slots.
                        RelativeLayout relativeLayout = (RelativeLayout) inflate;
                        missingViewId = 2131297368;
                        TextView textView = (TextView) ViewFinder.findChildViewById(inflate, 2131297368);
                        if (textView != null) {
                            missingViewId = 2131297418;
                            TextView textView2 = (TextView) ViewFinder.findChildViewById(inflate, 2131297418);
                            if (textView2 != null) {
                                missingViewId = 2131297548;
                                TextView textView3 = (TextView) ViewFinder.findChildViewById(inflate, 2131297548);
                                if (textView3 != null) {
                                    missingViewId = 2131297596;
                                    TextView textView4 = (TextView) ViewFinder.findChildViewById(inflate, 2131297596);
                                    if (textView4 != null) {
                                        missingViewId = 2131297605;
                                        TextView textView5 = (TextView) ViewFinder.findChildViewById(inflate, 2131297605);
                                        if (textView5 != null) {
                                            missingViewId = 2131297612;
                                            TextView textView6 = (TextView) ViewFinder.findChildViewById(inflate, 2131297612);
                                            if (textView6 != null) {
                                                missingViewId = 2131297616;
                                                TextView textView7 = (TextView) ViewFinder.findChildViewById(inflate, 2131297616);
                                                if (textView7 != null) {
                                                    return new MessageRelationViewHolder<>(new LayoutBinding(relativeLayout, circleImageView, imageView, linearLayout, relativeLayout, textView, textView2, textView3, textView4, textView5, textView6, textView7), this.listener, this.compact);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Reached only when a lookup returned null; the message carries the resource name of
            // missingViewId.
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingViewId)));
        } else if (viewType != 1) {
            return null;
        } else {
            // Footer holders carry no data and onBindViewHolder does nothing for them.
            View inflate2 = inflater.inflate(2131493207, recyclerView, false);
            return new ProgressViewHolder(inflate2);
        }

    }


    /**
     * Example: with four items the footer lands at index 4 and notifyItemInserted(4) follows;
     * calling twice adds the same footer object twice.
     */
    public final void addProgress() {
        if (this.items != null) {
            int size;
            // The size is read and the item appended under the same lock, so the index given to
            // notifyItemInserted() is the position where the footer landed. Notification happens after the lock is
            // released.
            synchronized (this.lock) {
                size = this.items.size();
                this.items.add(progressItem);
            }
            notifyItemInserted(size);
        }
    }

    /**
     * Wraps the inflated footer view with no extra fields.
     */
    public final class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View view) {
            super(view);
        }
    }
}
