/*
 * Backs a RecyclerView of chat messages, date headers and a progress footer, all held in one
 * shared list. getItemViewType maps each item to a view type from 0 to 7 by its class, direction,
 * review and masked flags and message type. onCreateViewHolder builds the matching holder and
 * onBindViewHolder fills it. addMessages routes a batch to prependMessages or appendMessages,
 * which place date headers with the static helpers, splice the batch into the list under lock and
 * notify the adapter. profile, partnerId and listener are handed to holders when those are
 * created, so holders built earlier keep the older values.
 */
package app.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.crypto2.ViewFinder;
import app.databinding.LinearTextBinding;

import app.items.ProfileItemBinding;

import holder.BindingViewHolder;
import holder.FooterViewHolder;
import holder.MessageImageViewHolder;
import holder.MessageTextRowViewHolder;
import holder.MessageViewHolder;
import holder.PlaceholderViewHolder;
import holder.ProfileEditViewHolder;
import holder.ProfileImagesViewHolder;
import holder.ReasonViewHolder;

import jp.co.weltalin.android.partnerofficial.entity.Message;
import jp.co.weltalin.android.partnerofficial.entity.MessageDateData;
import jp.co.weltalin.android.partnerofficial.entity.MessageListData;
import jp.co.weltalin.android.partnerofficial.entity.MessageSendingData;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProgressData;
import jp.co.weltalin.android.partnerofficial.view.CircleImageView;
import jp.co.weltalin.android.partnerofficial.view.RoundRectImageView;

import app.rows.RowBinding;

import app.license.LicenseBinding;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * メッセージ一覧Adapter
 */
public final class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** プロフィール */
    public Profile profile;
    /** リストに使用されているコンテキスト */
    public final Context context;
    /** メッセージ一覧 */
    public final List<MessageListData> messages;
    /**
     * Passed to the holders built for view types 3, 4 and 6.
     */
    public final MessageViewHolder.Callback listener;
    /**
     * Handed to the text and image row holders (view types 1 and 2) when they are created; a later
     * assignment does not reach holders already built.
     */
    public String partnerId;

    // メッセージ一覧操作の排他用
    public final Object lock = new Object();
    /**
     * One shared ProgressData instance; getItemViewType maps any ProgressData item to view type 5,
     * the footer.
     */
    public static final ProgressData PROGRESS_ITEM = new ProgressData();

    /**
     * Keeps the caller's list itself, not a copy, so later inserts and removals change that same
     * list.
     */
    public MessageListAdapter(final Context context, final ArrayList<MessageListData> messages, final MessageViewHolder.Callback listener) {
        this.context = context;
        this.messages = messages;
        this.listener = listener;
    }

    /**
     * Scans from index 0 and returns the first Message that is neither a MessageSendingData nor
     * unread by isUnread, skipping date headers and progress items. Returns null for an empty list
     * or when no item qualifies.
     */
    public static Message findFirstMessage(@NonNull final List<MessageListData> list) {
        for (int i = 0; i < list.size(); i++) {
            // 送信中メッセージはチェック対象外
            if (list.get(i) instanceof Message && !(list.get(i) instanceof MessageSendingData)) {
                Message message = (Message) list.get(i);
                if (!isUnread(message)) {
                    return message;
                }
            }
        }
        return null;
    }

    public static Message findLastMessage(@NonNull final List<MessageListData> list) {
        // Counts i from size - 1 down to 0, mirroring findFirstMessage: it returns the last such
        // message, or null.
        for (int i = list.size(); --i >= 0;) {
            if (list.get(i) instanceof Message && !(list.get(i) instanceof MessageSendingData)) {
                Message message = (Message) list.get(i);
                if (!isUnread(message)) {
                    return message;
                }
            }
        }
        return null;
    }

    public static boolean isUnread(@Nullable final Message message) {
        // A null message counts as unread; otherwise a message counts as unread only when its
        // direction is "1" and it is also under review.
        if (message == null) return true;
        return message.getDirection().equals("1") && message.isReview();
    }

    /**
     * Inserts at index i a date header carrying nextMessage's date when the two messages fall on
     * different dates by ViewFinder.compareDates. The same date, a null argument or an unparsable
     * time adds nothing. Callers pass the earlier-listed message as nextMessage, so the header
     * names the date of the messages before it.
     */
    public static void insertDateHeader(Message nextMessage, Message prevMessage, List<MessageListData> list, int i) {
        if (nextMessage == null || prevMessage == null || list == null) return;
        if (i < 0 && list.size() <= i) return;

        String dateString = "";
        try {
            if (ViewFinder.compareDates(nextMessage.getTime(), prevMessage.getTime()) != 0) {
                // The header text is nextMessage's parsed date, formatted with a string resource
                // as the pattern. A ParseException from either step is swallowed before the add,
                // so the list stays unchanged.
                dateString = ViewFinder.formatDate(ViewFinder.parseDate(nextMessage.getTime()), PartnerUtils.getStringRes(2131820894));
                list.add(i, new MessageDateData(dateString));
            }
        } catch (ParseException ignored) {
        }
    }

    /**
     * Walks adjacent pairs from the end toward the front, so an insert at i shifts only items the
     * loop has already passed. Example: for [A on day 1, B on day 2], i = 1, next = B and prev =
     * A; the dates differ, so a header with A's date goes in at 1, giving [A, header, B].
     */
    public static void insertDateHeaders(@NonNull ArrayList<MessageListData> list) {
        Message nextMessage = null;
        for (int i = list.size() - 1; i > 0; i--) {
            // すでにある場合は処理を行わない
            if (list.get(i - 1) instanceof MessageDateData || list.get(i) instanceof MessageDateData) continue;

            if (nextMessage == null) nextMessage = (Message) list.get(i);
            final Message prevMessage = (Message) list.get(i - 1);

            // An unread nextMessage is replaced by prevMessage, so it never becomes one side of a
            // comparison.
            if (isUnread(nextMessage)) {
                nextMessage = prevMessage;
                continue;
            }

            // An unread prevMessage is stepped over while nextMessage stays, so the next pair is
            // still compared against the same shown message and the check spans the gap.
            if (isUnread(prevMessage)) continue;

            insertDateHeader(prevMessage, nextMessage, list, i);
            // After an insert at i, index i - 1 still holds prevMessage, which becomes the
            // reference for the next pair.
            nextMessage = (Message) list.get(i - 1);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty adapter.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Items that are neither ProgressData nor Message, such as date headers, keep view type 0.
        MessageListData item = messages.get(position);
        int viewType = 0;
        if (item instanceof ProgressData) viewType = 5;
        if (item instanceof Message) {
            Message message = (Message) item;

            // Direction "0" gives type 1, or type 2 when the message type is "4". Otherwise review
            // is checked before masking, so a message that is both gets type 7. The rest get 6
            // when masked, else 4 for message type "4" and 3 for all others.
            if (message.getDirection().equals("0")) {
                if ("4".equals(message.getMessageType())) {
                    viewType = 2;
                }
                else {
                    viewType = 1;
                }
            }
            else if (message.isReview()) {
                viewType = 7;
            }
            else if (message.isMasked()) {
                viewType = 6;
            }
            else {
                if ("4".equals(message.getMessageType())) {
                    viewType = 4;
                }
                else {
                    viewType = 3;
                }
            }
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageListData item = messages.get(position);
        // Dispatches on the holder's class rather than the view type; footer and placeholder
        // holders fall through every branch and get no data.
        if (holder instanceof BindingViewHolder) {
            BindingViewHolder stubHolder = (BindingViewHolder) holder;
            // The label is set only when the item really is a MessageDateData.
            if (item instanceof MessageDateData) stubHolder.binding.label.setText(((MessageDateData)item).getDate());
        }
        else if (holder instanceof MessageTextRowViewHolder) {
            MessageTextRowViewHolder vh = (MessageTextRowViewHolder) holder;
            vh.bind(item);
        }
        else if (holder instanceof MessageImageViewHolder) {
            MessageImageViewHolder vh = (MessageImageViewHolder) holder;
            vh.bind(item);
        }
        else if (holder instanceof ProfileEditViewHolder) {
            ProfileEditViewHolder vh = (ProfileEditViewHolder) holder;
            if (item instanceof Message) {
                Message message = (Message) item;
                // In this holder, views.first is the button, tagged with the message id, and
                // views.second is the text that receives the body.
                vh.bindProfile();
                ((TextView) vh.views.second).setText(message.getBody());
                vh.bindDate(message.getTime());
                ((ImageButton) vh.views.first).setTag(message.getMessageid());
            }
        }
        else if (holder instanceof ProfileImagesViewHolder) {
            ProfileImagesViewHolder vh = (ProfileImagesViewHolder) holder;
            if (item instanceof Message) {
                Message message = (Message) item;
                vh.bindProfile();
                // Here the message body goes to bindAvatar together with the image view in
                // views.first; views.second is the button tagged with the message id.
                MessageViewHolder.bindAvatar((RoundRectImageView) vh.views.first, message.getBody());
                vh.bindDate(message.getTime());
                ((ImageButton) vh.views.second).setTag(message.getMessageid());
            }
        }
        else if (holder instanceof ReasonViewHolder) {
            ReasonViewHolder vh = (ReasonViewHolder) holder;
            if (item instanceof Message) {
                Message message = (Message) item;
                vh.bindProfile();
                vh.bindDate(message.getTime());
                // Stores the message's reason mask on the holder for its own use.
                vh.reasonMask = message.getReasonMasked();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A view type outside 0 to 7 leaves holder null, and null is returned.
        RecyclerView.ViewHolder holder = null;
        switch(viewType) {
            // Type 0 is the date header row: a LinearLayout whose label child must exist, else the
            // exception names the missing resource.
            case 0: {
                View root = LayoutInflater.from(context).inflate(2131493158, parent, false);
                TextView label = (TextView) ViewFinder.findChildViewById(root, 2131297436);
                if (label == null) {
                    throw new NullPointerException("Missing required view with ID: "
                            .concat(root.getResources().getResourceName(2131297436)));
                }
                LinearTextBinding views = new LinearTextBinding((LinearLayout) root, label, 0);
                holder = new BindingViewHolder(views);
                break;
            }
            case 1: {
                View root = LayoutInflater.from(context).inflate(2131493159, parent, false);
                // missingId is advanced before each lookup, so a failed lookup's exception names
                // the first absent child. The same pattern repeats for types 2, 3, 4 and 6.
                int missingId = 2131296760;
                ImageView icon = (ImageView) ViewFinder.findChildViewById(root, 2131296760);
                if (icon != null) {
                    missingId = 2131297575;
                    TextView firstText = (TextView) ViewFinder.findChildViewById(root, 2131297575);
                    if (firstText != null) {
                        missingId = 2131297576;
                        TextView secondText = (TextView) ViewFinder.findChildViewById(root, 2131297576);
                        if (secondText != null) {
                            missingId = 2131297717;
                            TextView lastText = (TextView) ViewFinder.findChildViewById(root, 2131297717);
                            if (lastText != null) {
                                RowBinding views = new RowBinding((RelativeLayout) root, icon, firstText, secondText, lastText, 4);
                                holder = new MessageTextRowViewHolder(views, context, partnerId);
                                break;
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(missingId)));
            }
            case 2: {
                View root = LayoutInflater.from(context).inflate(2131493162, parent, false);
                int missingId = 2131296760;
                ImageView icon = (ImageView) ViewFinder.findChildViewById(root, 2131296760);
                if (icon != null) {
                    missingId = 2131296765;
                    RoundRectImageView image = (RoundRectImageView) ViewFinder.findChildViewById(root, 2131296765);
                    if (image != null) {
                        missingId = 2131297575;
                        TextView firstText = (TextView) ViewFinder.findChildViewById(root, 2131297575);
                        if (firstText != null) {
                            missingId = 2131297717;
                            TextView lastText = (TextView) ViewFinder.findChildViewById(root, 2131297717);
                            if (lastText != null) {
                                RowBinding views = new RowBinding((RelativeLayout) root, icon, image, firstText, lastText, 5);
                                holder = new MessageImageViewHolder(views, context, partnerId);
                                break;
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(missingId)));
            }
            case 3: {
                View root = LayoutInflater.from(context).inflate(2131493160, parent, false);
                int missingId = 2131296776;
                CircleImageView avatar = (CircleImageView) ViewFinder.findChildViewById(root, 2131296776);
                if (avatar != null) {
                    missingId = 2131296812;
                    ImageButton button = (ImageButton) ViewFinder.findChildViewById(root, 2131296812);
                    if (button != null) {
                        missingId = 2131297630;
                        TextView bodyText = (TextView) ViewFinder.findChildViewById(root, 2131297630);
                        if (bodyText != null) {
                            missingId = 2131297717;
                            TextView lastText = (TextView) ViewFinder.findChildViewById(root, 2131297717);
                            if (lastText != null) {
                                ProfileItemBinding views = new ProfileItemBinding((RelativeLayout) root, avatar, button, bodyText, lastText, 4);
                                holder = new ProfileEditViewHolder(views, context, listener, profile);
                                break;
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(missingId)));
            }
            case 4: {
                View root = LayoutInflater.from(context).inflate(2131493163, parent, false);
                int missingId = 2131296776;
                CircleImageView avatar = (CircleImageView) ViewFinder.findChildViewById(root, 2131296776);
                if (avatar != null) {
                    missingId = 2131296778;
                    RoundRectImageView image = (RoundRectImageView) ViewFinder.findChildViewById(root, 2131296778);
                    if (image != null) {
                        missingId = 2131296812;
                        ImageButton button = (ImageButton) ViewFinder.findChildViewById(root, 2131296812);
                        if (button != null) {
                            missingId = 2131297717;
                            TextView lastText = (TextView) ViewFinder.findChildViewById(root, 2131297717);
                            if (lastText != null) {
                                ProfileItemBinding views = new ProfileItemBinding((RelativeLayout) root, avatar, image, button, lastText, 5);
                                holder = new ProfileImagesViewHolder(views, context, listener, profile);
                                break;
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(missingId)));
            }
            case 5: {
                View view = LayoutInflater.from(context)
                        .inflate(2131493207, parent, false);
                // The footer shown for ProgressData items needs no child lookups.
                holder = new FooterViewHolder(view);
                break;
            }
            case 6: {
                View root = LayoutInflater.from(context).inflate(2131493161, parent, false);
                int missingId = 2131296776;
                CircleImageView avatar = (CircleImageView) ViewFinder.findChildViewById(root, 2131296776);
                if (avatar != null) {
                    missingId = 2131296777;
                    ImageView image = (ImageView) ViewFinder.findChildViewById(root, 2131296777);
                    if (image != null) {
                        missingId = 2131297717;
                        TextView lastText = (TextView) ViewFinder.findChildViewById(root, 2131297717);
                        if (lastText != null) {
                            LicenseBinding views = new LicenseBinding((RelativeLayout) root, avatar, image, lastText, 7);
                            holder = new ReasonViewHolder(views, context, listener, profile);
                            break;
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: "
                        .concat(root.getResources().getResourceName(missingId)));
            }
            case 7:
                // Type 7 gets a bare View with no content, so messages under review get a row with
                // nothing in it.
                holder = new PlaceholderViewHolder(new View(context));
                break;
        }

        return holder;
    }

    /**
     * Synchronized on the adapter, so two addMessages calls never overlap. A null list or an empty
     * batch does nothing; bottom = true appends and false prepends.
     */
    public final synchronized void addMessages(@NonNull final List<Message> list, final boolean bottom) {
        if (messages == null) return;
        if (list.size() == 0) return;

        if (bottom) appendMessages(list);
        else prependMessages(list);
    }

    public final void prependMessages(@NonNull List<Message> list) {
        // Reverses the caller's list in place, so the batch is placed in the opposite order from
        // how it arrived, and the caller sees it reversed afterwards.
        Collections.reverse(list);
        // lastMessage is the batch's last shown message after the reverse; firstMessage is the
        // first shown message already in the adapter.
        Message lastMessage = findLastMessage(new ArrayList<>(list));
        Message firstMessage = findFirstMessage(messages);

        final ArrayList<MessageListData> copy = new ArrayList<>(list);
        // When the batch's last shown message and the current first shown one fall on different
        // days, a header with the batch's date goes at the end of the batch. After the batch is
        // inserted in front, it sits between the two days.
        if (lastMessage != null && firstMessage != null) insertDateHeader(lastMessage, firstMessage, copy, copy.size());
        // The trailing boundary header makes insertDateHeaders skip the last pair, so headers
        // inside the batch are added without duplicating it.
        insertDateHeaders(copy);

        // Only the splice is done under lock; header placement works on the local copy.
        synchronized (lock) {
            messages.addAll(0, copy);
        }

        // Every item of the copy, headers included, is reported as inserted starting at position
        // 0.
        notifyItemRangeInserted(0, copy.size());
    }

    public final void appendMessages(@NonNull List<Message> list) {
        // 追加前のリストの最後のメッセージと追加後のリストの最初のメッセージの日付が同じ場合は
        // 追加前のリストの最後のメッセージの日付ヘッダーを削除する
        if (messages.size() > 0) {
            // Removes the last item only when it is a date header, such as the trailing header
            // this method adds. Same-day messages then continue across the
            // boundary.
            Message lastMessage = findLastMessage(messages);
            Message firstMessage = findFirstMessage(new ArrayList<>(list));
            if (lastMessage != null && firstMessage != null) {
                try {
                    // Dates are compared only when both sides have a shown message; a
                    // ParseException skips the removal.
                    if (ViewFinder.compareDates(lastMessage.getTime(), firstMessage.getTime()) == 0) {
                        int index;
                        synchronized (lock) {
                            index = messages.size() - 1;
                            // index = -1 records that the last item was not a header, so no
                            // removal is reported.
                            if (messages.get(index) instanceof MessageDateData) messages.remove(index);
                            else index = -1;
                        }
                        // The removal is reported after the lock is released, using the index
                        // captured inside it.
                        if (index >= 0) notifyItemRemoved(index);
                    }
                }
                catch (ParseException ignored) {
                }
            }
        }

        final ArrayList<MessageListData> copy = new ArrayList<>(list);
        Message lastMessage = findLastMessage(copy);
        // This parses with parseDateTime, where insertDateHeader uses parseDate. The header with
        // the batch's last shown date goes at the end of the batch, and a later same-day append
        // removes exactly this trailing header. If the batch has no shown message, no trailing
        // header is added.
        if (lastMessage != null) {
            try {
                String dateString = ViewFinder.formatDate(ViewFinder.parseDateTime(lastMessage.getTime()), PartnerUtils.getStringRes(2131820894));
                copy.add(copy.size(), new MessageDateData(dateString));
            } catch (ParseException ignored) {
            }
        }
        insertDateHeaders(copy);

        final int start;
        final int end;
        synchronized (lock) {
            // start and the count are read together with the splice under one lock, so they match
            // the list that was changed. end holds a count, not a position: with 10 items and a
            // 3-item copy, positions 10 to 12 are reported.
            start = messages.size();
            end = copy.size();
            messages.addAll(copy);
        }
        notifyItemRangeInserted(start, end);
    }

    /**
     * Removes only the first MessageSendingData found and returns at once, so the cached size n is
     * never used after a removal; notifyItemRemoved runs while lock is held.
     */
    public final void removeSendingMessage() {
        if (messages == null) return;
        synchronized (lock) {
            for (int i = 0, n = messages.size(); i < n; i++) {
                if (messages.get(i) instanceof MessageSendingData) {
                    messages.remove(i);
                    notifyItemRemoved(i);
                    return;
                }
            }
        }
    }

}
