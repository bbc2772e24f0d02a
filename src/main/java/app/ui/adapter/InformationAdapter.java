package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.InformationBinding;

import app.bestmatch.ClickHandler;

import app.crypto2.ViewFinder;

import java.text.ParseException;
import java.util.ArrayList;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.Information;
import jp.co.weltalin.android.partnerofficial.entity.ProgressData;

/**
 * お知らせ一覧のAdapter
 */
public final class InformationAdapter extends RecyclerView.Adapter {

    /** Context */
    public final Context context;

    /** 表示するデータ */
    public final ArrayList items;

    /** リスナー */
    public final InformationCallback callback;

    /**
     * A ProgressData entry in items is drawn as the progress row, view type 1.
     */
    public final ProgressData progress = new ProgressData();

    /**
     * コンストラクタ
     *
     * @param context   Context
     * @param cb リスナー
     */
    public InformationAdapter(@NonNull Context context, @Nullable InformationCallback cb) {
        this.context = context;
        this.callback = cb;
        this.items = new ArrayList();
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Information maps to 0, ProgressData to 1, anything else to -1. These must match the branches
     * in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        int itemViewType = -1;
        if (items.isEmpty()) {
            return itemViewType;
        }
        if (items.get(position) instanceof Information) {
            itemViewType = 0;
        } else if (items.get(position) instanceof ProgressData) {
            itemViewType = 1;
        }
        return itemViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The row's current position is written into the container tag on every bind. This keeps
        // the tag in step as holders are recycled.
        if (viewHolder instanceof InformationHolder) {
            InformationHolder holder = (InformationHolder) viewHolder;
            Information information = (Information) items.get(position);
            // レイアウトのタグに位置を登録
            holder.binding.container.setTag(position);

            // 既読の場合は未読バッジを消す
            holder.binding.unreadBadge.setVisibility(information.isUnread() ? View.VISIBLE : View.GONE);
            ((TextView) holder.binding.titleText).setText(information.getTitle());
            // The stored date is parsed and then reformatted with R.string.date_format. A
            // ParseException is caught so the icon below is still set.
            try {
                ((TextView) holder.binding.dateText).setText(ViewFinder.format(
                    ViewFinder.parseDateTime(information.getDate()),
                    PartnerUtils.getStringRes(R.string.date_format)
                ));
            } catch (ParseException e) {
                e.getMessage();
            }
            ((ImageView) holder.binding.icon).setImageResource(R.drawable.ic_message);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.cell_information_row, viewGroup, false);
            // InformationBinding.bind looks up the row's child views from the inflated layout.
            holder = new InformationHolder(InformationBinding.bind(view));
        } else if (viewType == 1) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.cell_information_progress, viewGroup, false);
            holder = new InformationProgressHolder(view);
        }
        return holder;
    }

    /**
     * ProgressViewの削除
     */
    public void removeProgress() {
        // Only the first ProgressData entry is removed and notified at its index. If the list has
        // none, nothing changes and no notification is sent.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof ProgressData) {
                if (items.size() > i) {
                    items.remove(i);
                    notifyItemRemoved(i);
                    break;
                }
            }
        }
    }

    /**
     * Viewキャッシュ保持クラス.
     */
    public final class InformationHolder extends RecyclerView.ViewHolder {

        /** ViewBinding */
        public final InformationBinding binding;

        /**
         * コンストラクタ
         *
         * @param holderBinding   Viewのバインディング
         */
        public InformationHolder(InformationBinding holderBinding) {
            // The binding root must be a RelativeLayout or this cast throws.
            super((RelativeLayout) holderBinding.root);
            binding = holderBinding;
            binding.container.setOnClickListener(new ClickHandler(this, 22));
        }
    }


    /**
     * プログレスコンテナ.
     */
    public final class InformationProgressHolder extends RecyclerView.ViewHolder {

        /**
         * コンストラクタ.
         *
         * @param view Progress用Viewインスタンス
         */
        public InformationProgressHolder(View view) {
            super(view);
        }
    }


    /**
     * リスナー
     */
    public interface InformationCallback {

    }
}
