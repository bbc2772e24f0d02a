/*
 * Holds the views of one relation row, taken from a LayoutBinding whose fields are cast to the
 * avatar, name, status and time views. Taps on the avatar and on bottomLayout go through onClick,
 * which reports a code and the current relation to the listener. showEmptyState gives the row a
 * placeholder look when there is no data.
 */
package app.messages;

import android.view.View;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.bestmatch.MessageListFragment;
import app.databinding.LayoutBinding;

import jp.co.weltalin.android.partnerofficial.http.response.MessageRelation;
import jp.co.weltalin.android.partnerofficial.view.CircleImageView;

/**
 * MessageList Adapterに表示するViewHolder
 */
public final class MessageRelationViewHolder<T extends MessageRelation> extends RecyclerView.ViewHolder {
    /** お相手の一覧画像イメージ */
    public CircleImageView avatarView;
    /** お相手の名前 */
    public TextView nameView;
    /** 最新のステータス */
    public TextView statusView;
    public TextView timeView;
    /** リスナー */
    public MessageRelationAdapter.MessageListener listener;
    /** 実データ */
    public MessageRelation relation;
    public final LayoutBinding binding;
    public final boolean selectable;

    public MessageRelationViewHolder(@NonNull final LayoutBinding views,
                                     final MessageRelationAdapter.MessageListener listener,
                                     final boolean selectable) {
        super(views.rootLayout);

        this.listener = listener;

        this.selectable = selectable;

        binding = views;

        // View取得
        avatarView = (CircleImageView) views.avatarImage;
        nameView = (TextView) views.sectionView;
        statusView = (TextView) views.coordinatorLayout;
        timeView = (TextView) views.toolbar;

        // Both click targets share onClick, which tells them apart by view id; an id matching
        // neither case does nothing.
        avatarView.setOnClickListener((final View view) -> onClick(view));
        views.bottomLayout.setOnClickListener((final View view) -> onClick(view));
    }

    public final void onClick(@NonNull final View view) {
        switch(view.getId()) {
            case 2131296795:
                ((MessageListFragment) listener).onMessageClicked(1, relation);
                break;
            case 2131296989:
                ((MessageListFragment) listener).onMessageClicked(0, relation);
                break;
        }
    }

    /**
     * データ未設定時のView表示
     */
    public final void showEmptyState(final int unread, final boolean selfRelation) {
        // 画像をセット
        avatarView.setImageDrawable(PartnerUtils.getDrawableRes(2131231122));

        // ステータスの見た目を変更
        statusView.setText(PartnerUtils.getStringRes(2131820925));
        statusView.setTextAppearance(2131886719);
        binding.bottomLayout.setBackgroundResource(2131100347);

        // 0以上の時のみ表示
        final String unreadMessages = unread > -1 ? PartnerUtils.getFormattedString(2131820978, Integer.valueOf(unread)) : "";
        binding.subtitleText.setText(unreadMessages);

        // selfRelation chooses between two hint strings, shown in the view held as recyclerView.
        final int hint = selfRelation ? 2131820572 : 2131820573;
        ((TextView)binding.recyclerView).setText(PartnerUtils.getStringRes(hint));
        ((TextView)binding.recyclerView).setVisibility(View.VISIBLE);

        // タイムスタンプを非表示に
        timeView.setVisibility(View.INVISIBLE);
    }
}
