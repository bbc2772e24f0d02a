/*
 * Shows a RecyclerView list built from a mixed items list of Block rows, one HideHeaderData header
 * and ProgressData rows. getItemViewType maps these to 0, 1 and 2, and onCreateViewHolder uses
 * those codes to inflate a cell and build a BlockHolder, HeaderHolder or ProgressHolder.
 * onBindViewHolder then fills each cell, choosing the work by holder class. updateHeader keeps the
 * header at index 0, either changing its count in place or inserting it. Each BlockHolder button
 * carries its bound Block as a tag. A click hands that Block to the HideListActivity listener and
 * opens a confirmation dialog, but only while that activity's pendingBlock is unset.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.photo.ResourceUtils;

import app.databinding.NestedScrollBinding;
import app.databinding.LinearTextBinding;

import app.dialog.TextDialogFragment;

import app.image.ImageLoader;

import app.classification.ClassificationFormatter;

import app.crypto2.ViewFinder;

import java.util.ArrayList;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.menu.HideListActivity;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.entity.Block;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProfilePhoto;
import jp.co.weltalin.android.partnerofficial.entity.ProgressData;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;
import jp.co.weltalin.android.partnerofficial.entity.view.HideHeaderData;
import jp.co.weltalin.android.partnerofficial.view.CircleImageView;

/**
 * プロフィールを表示するAdapter
 */
public final class HideListAdapter extends RecyclerView.Adapter {

    /** リストの表示する対象データ */
    public final ArrayList items;

    /** Context */
    public final Context context;

    /** リスナー */
    public final HideListCallback listener;

    /**
     * A single ProgressData held by the adapter; getItemViewType recognises progress rows by their
     * type, not by this reference.
     */
    public final ProgressData progress = new ProgressData();

    public final Object lock = new Object();

    /**
     * コンストラクタ
     * @param context   Context
     * @param listener  リスナー
     */
    public HideListAdapter(Context context, @Nullable HideListCallback listener) {
        this.context = context;
        // The list is final, so every content change goes through this same instance; updateHeader
        // is the only method here that adds to it.
        items = new ArrayList();
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type codes are 0 for Block, 1 for HideHeaderData, 2 for ProgressData, and -1 for any
        // other entry or an empty list. onCreateViewHolder must use the same codes; for example,
        // [Header, Block, Block] yields 1, 0, 0.
        int itemViewType = -1;
        if (items.isEmpty()) {
            return itemViewType;
        }
        if (items.get(position) instanceof Block) {
            itemViewType = 0;
        } else if(items.get(position) instanceof HideHeaderData) {
            itemViewType = 1;
        } else if(items.get(position) instanceof ProgressData) {
            itemViewType = 2;
        }
        return itemViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Binding chooses its work by holder class rather than by view type, so the entry at
        // position must be of the matching entity type or the cast throws ClassCastException;
        // ProgressHolder rows fall through with nothing to bind.
        if (viewHolder instanceof BlockHolder) {
            // Clickability is restored and the button tag replaced on every bind because holders
            // are recycled; the click handler reads the Block from the tag, so it acts on the row
            // currently bound.
            BlockHolder holder = (BlockHolder) viewHolder;
            Block block = (Block) items.get(position);

            // ボタンは操作可能にする
            holder.button.setClickable(true);

            // プロフィールを設定し、プロフィール画像を設定する
            Profile profile = block.getProfile();
            // プロフィール画像のサイズを計算
            int iconsize = ResourceUtils.computeIconSize(profile.getGender(), 8);
            // プロフィール画像を表示
            ProfilePhoto photo = profile.getMainPhoto();
            // If there is no main photo, or PartnerUtils.isNullOrEmpty holds for its URL, the drawable from PartnerUtils.getDrawableRes is
            // set directly. Otherwise the URL is loaded as an iconsize by iconsize square.
            if (photo == null || PartnerUtils.isNullOrEmpty(profile.getMainPhoto().getUrl())) {
                ((CircleImageView) holder.binding.secondView).setImageDrawable(
                        PartnerUtils.getDrawableRes(iconsize)
                );
            } else {
                ImageLoader.withView((CircleImageView) holder.binding.secondView).loadUrlWithPlaceholders(
                        (CircleImageView) holder.binding.secondView,
                        profile.getMainPhoto().getUrl(),
                        iconsize,
                        iconsize
                );
            }
            ((TextView) holder.binding.footerView).setText(profile.getNickName().getValue());
            // The age is inserted into the profile_data_display format string, while the location
            // id is formatted with the short location classification before being shown in
            // contentView.
            holder.binding.titleText.setText(PartnerUtils.getFormattedString(R.string.profile_data_display,
                    profile.getAge()));
            ((TextView) holder.binding.contentView).setText(ClassificationFormatter.format(
                    profile.getLocId(),
                    ClassificationName.locid_short)
            );

            // タグに登録しておく
            holder.button.setTag(block);
        } else if(viewHolder instanceof HeaderHolder) {
            HeaderHolder holder = (HeaderHolder) viewHolder;
            HideHeaderData data = (HideHeaderData) items.get(position);

            // The label shows the count held in HideHeaderData, which updateHeader sets.
            holder.binding.label.setText(PartnerUtils.getFormattedString(
                    R.string.hide_list_activity_header_label,
                    data.getCount()));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Type 0 builds a BlockHolder, 1 a HeaderHolder and 2 a ProgressHolder with no bound
        // views; each layout is inflated with attachToRoot false because RecyclerView attaches the
        // view itself.
        RecyclerView.ViewHolder holder = null;

        if (viewType == 0) {

            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.cell_nested_scroll, viewGroup, false);

            // 必要なViewを読み込み
            Button button = requireView(view, 2131296449, Button.class);
            // Each lookup goes through requireView, so a cell layout lacking any of these IDs
            // throws NullPointerException when the holder is created rather than when it is bound.
            CircleImageView iconView = requireView(view, 2131296795, CircleImageView.class);
            TextView firstText = requireView(view, 2131297368, TextView.class);
            TextView secondText = requireView(view, 2131297418, TextView.class);
            TextView thirdText = requireView(view, 2131297596, TextView.class);
            NestedScrollBinding binding = new NestedScrollBinding((RelativeLayout) view, button, iconView,
                    firstText, secondText, thirdText);
            holder = new BlockHolder(binding);
        } else if(viewType == 1) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.cell_linear_text, viewGroup, false);

            // 必要なViewを読み込み
            TextView label = requireView(view, 2131297631, TextView.class);
            LinearTextBinding binding = new LinearTextBinding((LinearLayout) view, label, 1);
            holder = new HeaderHolder(binding);
        } else if(viewType == 2) {

            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.cell_information_progress, viewGroup, false);

            holder = new HideListAdapter.ProgressHolder(view);
        }
        return holder;
    }

    /** ヘッダー管理 */
    public void updateHeader(int count) {
        // The header must stay at index 0. If it is already there, its count is updated and only
        // that row is redrawn; otherwise a new header is inserted at 0, shifting every row down by
        // one. For example, with [Block, Block], updateHeader(2) gives [Header(2), Block, Block],
        // and a later updateHeader(1) only changes the count to 1.
        if (!items.isEmpty() &&
            items.get(0) instanceof HideHeaderData
        ) {
            HideHeaderData data = (HideHeaderData) items.get(0);
            data.setCount(count);
            notifyItemChanged(0);
        } else {
            HideHeaderData data = new HideHeaderData(count);
            items.add(0, data);
            notifyItemInserted(0);
        }
    }

    /**
     * 必須のViewを取得する。見つからない場合は例外を投げる
     */
    private static <T extends View> T requireView(View root, int id, Class<T> type) {
        // Searches under root for the ID; when the view is absent, the exception message names the
        // resource, resolved through root's Resources. type.cast throws ClassCastException if the
        // view found is not of the requested class.
        View child = ViewFinder.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return type.cast(child);
    }

    /**
     * ブロック一覧表示するためのViewHolder
     * プロフィール画像、ニックネームなど
     */
    public final class BlockHolder extends RecyclerView.ViewHolder {

        /** ViewBinding**/
        public final NestedScrollBinding binding;
        /** ボタン */
        public Button button;

        /**
         * コンストラクタ
         * @param nestedScrollBinding   Viewのバインディング
         */
        public BlockHolder(NestedScrollBinding nestedScrollBinding) {
            super((RelativeLayout) nestedScrollBinding.root);
            binding = nestedScrollBinding;

            // 非表示解除ボタン
            button = (Button) binding.firstButton;
            // One listener is attached per holder and reads the tag at click time, so rebinding
            // the holder to another Block needs no new listener.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener a tap does nothing; otherwise the listener is cast to
                    // HideListActivity, so a non-null listener must be that activity.
                    if(listener == null) {
                        return;
                    }
                    Object obj = button.getTag();
                    if(obj instanceof Block) {
                        HideListActivity activity = (HideListActivity) listener;
                        // 解除対象が未設定の場合のみ確認ダイアログを表示
                        if (activity.pendingBlock == null) {
                            // pendingBlock is set before the dialog is shown, so repeated taps
                            // while it stays set open no second dialog. The dialog is identified
                            // by HIDE_LIST_ACTIVITY_CONFIRM_HIDE_RELEASE, shown under the tag
                            // "dialog", and takes its four texts from string resources.
                            activity.pendingBlock = (Block) obj;
                            TextDialogFragment.newInstance(DialogId.HIDE_LIST_ACTIVITY_CONFIRM_HIDE_RELEASE,
                                    PartnerUtils.getStringRes(2131821099),
                                    PartnerUtils.getStringRes(2131821097),
                                    PartnerUtils.getStringRes(2131821098),
                                    PartnerUtils.getStringRes(2131820718))
                                    .show(activity.getSupportFragmentManager(), "dialog");
                        }
                    }
                }
            });
        }
    }

    /**
     * ヘッダー用ViewHolder
     */
    public final class HeaderHolder extends RecyclerView.ViewHolder {

        public final LinearTextBinding binding;

        public HeaderHolder(LinearTextBinding linearTextBinding) {
            // The root is the binding's container, and onBindViewHolder fills in its label.
            super(linearTextBinding.container);
            binding = linearTextBinding;
        }
    }

    /**
     * ProgressViewのViewHolder
     */
    public final class ProgressHolder extends RecyclerView.ViewHolder {
        /**
         * コンストラクタ
         *
         * @param view  Progress用Viewクラス
         */
        public ProgressHolder(View view) {
            // Keeps no view references because progress rows receive no data.
            super(view);
        }
    }


    /**
     * リスナー
     */
    public interface HideListCallback {
    }
}
