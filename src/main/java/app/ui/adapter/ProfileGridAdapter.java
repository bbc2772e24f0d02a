/*
 * Shows profile cards in a RecyclerView from pids, a list stored by reference from the
 * constructor, so the caller and the adapter share it. Pid entries (type 0) are drawn into a
 * CardView cell through PidHolder, and ProgressData entries (type 1) get a bare progress cell.
 * Binding passes the profile to the inherited ProfileViewHolder.bind along with selectMode, then
 * shows or hides the Pid's message and its first appeal comment. removeProgress and updateProfile
 * change the list while holding lock and notify the adapter after releasing it.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import bindings.ProgressDialogHelper;

import app.databinding.CardTextBinding;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.AppealMessage;
import jp.co.weltalin.android.partnerofficial.entity.Pid;
import jp.co.weltalin.android.partnerofficial.entity.PidListData;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProgressData;
import jp.co.weltalin.android.partnerofficial.view.profile.SquareImageView;
import jp.co.weltalin.android.partnerofficial.view.profile.search.ProfileInfoGridView;
import jp.co.weltalin.android.partnerofficial.viewhelper.ProfileViewHelper;

import o8.ProfileViewHolder;
import o8.SearchDataViewHolder;

import app.crypto2.ViewFinder;

/**
 * PIDを表示するAdapter
 */
public final class ProfileGridAdapter extends RecyclerView.Adapter {

    /** リストの表示する対象データ */
    public final List<PidListData> pids;

    /** Context */
    public final Context context;

    /**
     * Guards the list changes made by removeProgress and updateProfile.
     */
    public final Object lock = new Object();

    /** リスナー */
    public final SearchDataViewHolder.ItemClickListener listener;

    /**
     * Being static, one ProgressData instance is shared by every adapter.
     */
    public static final ProgressData progressItem = new ProgressData();

    /**
     * Passed to each PidHolder.bind call, so a change shows on rows as they are next bound.
     */
    public boolean selectMode;

    /**
     * コンストラクタ
     * @param context   Context
     */
    public ProfileGridAdapter(Context context,
                              ArrayList pids,
                              SearchDataViewHolder.ItemClickListener listener) {
        this.context = context;
        // Stored as given rather than copied, and it must not be null because getItemCount
        // dereferences it directly.
        this.pids = pids;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return pids.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for Pid, 1 for ProgressData, and -1 for any other entry or an empty list;
        // onCreateViewHolder uses the same codes.
        int itemViewType = -1;
        if (pids.isEmpty()) {
            return itemViewType;
        }
        if (pids.get(position) instanceof Pid) {
            itemViewType = 0;
        } else if (pids.get(position) instanceof ProgressData) {
            itemViewType = 1;
        }
        return itemViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        // Both the holder class and the entry type are checked, so progress rows and mismatched
        // entries are left unbound.
        if (viewHolder instanceof PidHolder &&
                pids.get(position) instanceof Pid) {
            PidHolder holder = (PidHolder) viewHolder;
            Pid pid = (Pid) pids.get(position);

            // グリッドビューにセット
            holder.bind(pid.getProfile(), position, selectMode);

            String message = pid.getMessage();
            if (PartnerUtils.isNullOrEmpty(message)) {
                // Visibility is set in both branches because a recycled holder may come from a row
                // in the other state; without the GONE branch, a previous row's message would stay
                // visible.
                holder.binding.subtitleText.setVisibility(View.GONE);
            } else {
                // メッセージの表示設定
                holder.binding.subtitleText.setText(message);
                holder.binding.subtitleText.setVisibility(View.VISIBLE);
            }

            // アピールコメントの取得
            List<AppealMessage> messages = pid.getAppealComments();
            // Only the first appeal comment is shown. The frame is hidden when the list is null or
            // empty, the first entry is null, or PartnerUtils.isNullOrEmpty holds for its detail.
            AppealMessage appealMessage;
            // アピールコメントは存在するか
            if (messages != null && !messages.isEmpty() &&
                    (appealMessage = messages.get(0)) != null &&
                    !PartnerUtils.isNullOrEmpty(appealMessage.getDetail())
            ) {
                // appealMessage is assigned inside the condition, so it is read only after every
                // earlier part of the check has passed.
                holder.binding.frameLayout.setVisibility(View.VISIBLE);
                // アピールコメントの表示設定
                holder.binding.titleText.setText(appealMessage.getDetail());
            } else {
                holder.binding.frameLayout.setVisibility(View.GONE);
            }

            holder.clickListener = holder.clickListener;
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // One inflater serves both view types.
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.cell_pid_grid, viewGroup, false);
            CardView cardView = (CardView) view;
            // レイアウト内の必須Viewを確認
            requireView(view, 2131296715, ImageView.class);
            // Every listed ID is checked even though only the card, frameLayout and two text views
            // go into CardTextBinding, so a cell layout missing any of them fails when the holder
            // is created.
            requireView(view, 2131296763, SquareImageView.class);
            requireView(view, 2131296768, ImageView.class);
            requireView(view, 2131296784, ImageView.class);
            requireView(view, 2131296806, ImageView.class);
            requireView(view, 2131296837, LinearLayout.class);
            FrameLayout frameLayout = requireView(view, 2131296844, FrameLayout.class);
            requireView(view, 2131296855, LinearLayout.class);
            requireView(view, 2131296877, LinearLayout.class);
            requireView(view, 2131296946, LinearLayout.class);
            // The view under this ID is also passed to ProgressDialogHelper.bind after the
            // presence check.
            ProgressDialogHelper.bind(requireView(view, 2131296947, View.class));
            requireView(view, 2131296969, LinearLayout.class);
            requireView(view, 2131296971, ProfileInfoGridView.class);
            requireView(view, 2131296987, LinearLayout.class);
            requireView(view, 2131296995, LinearLayout.class);
            requireView(view, 2131297009, RelativeLayout.class);
            requireView(view, 2131297011, LinearLayout.class);
            requireView(view, 2131297157, TextView.class);
            requireView(view, 2131297366, TextView.class);
            requireView(view, 2131297367, TextView.class);
            requireView(view, 2131297368, TextView.class);
            TextView firstText = requireView(view, 2131297375, TextView.class);
            requireView(view, 2131297418, TextView.class);
            TextView secondText = requireView(view, 2131297426, TextView.class);
            requireView(view, 2131297590, TextView.class);
            requireView(view, 2131297596, TextView.class);
            requireView(view, 2131297645, TextView.class);
            requireView(view, 2131297648, TextView.class);
            requireView(view, 2131297700, TextView.class);
            requireView(view, 2131297790, View.class);
            // ViewBinding
            CardTextBinding cardTextBinding = new CardTextBinding(cardView, frameLayout, firstText, secondText);
            // Each PidHolder receives the adapter's listener when it is created, not when it is
            // bound.
            holder = new PidHolder(cardTextBinding, listener);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.cell_information_progress, viewGroup, false);
            holder = new ProgressHolder(view);
        }
        return holder;
    }

    /**
     * ProgressViewの削除
     */
    public void removeProgress() {
        if (pids == null) {
            return;
        }

        // Removes only the first ProgressData found and stops, since later indices shift once an
        // entry is removed. For example, [Pid, Pid, Progress] removes index 2 and notifies removal
        // at 2; with no progress row, nothing changes and no notification is sent.
        for (int i = 0; i < pids.size(); i++) {
            if (pids.get(i) instanceof ProgressData) {
                synchronized (lock) {
                    pids.remove(i);
                }
                // Notification happens after the lock is released.
                notifyItemRemoved(i);
                break;
            }
        }
    }

    public void updateProfile(final int position, final Profile profile) {
        // Positions outside 0..size-1 are ignored; with 3 entries, position 3 or -1 returns at
        // once.
        if (pids == null || position > pids.size() - 1 || position < 0) {
            return;
        }

        if (profile == null) {
            return;
        }

        synchronized (lock) {
            // The entry is read under the lock. The update goes through only when the entry is a
            // Pid whose current profile ProfileViewHelper.isSameProfile matches the new one, and
            // any early return here skips notifyItemChanged.
            PidListData item = pids.get(position);
            if (!(item instanceof Pid)) {
                return;
            }

            if (!ProfileViewHelper.isSameProfile(((Pid)item).getProfile(), profile)) {
                return;
            }

            ((Pid)item).setProfile(profile);
        }
        // Redraws only the changed row, after the lock has been released.
        notifyItemChanged(position);
    }

    /**
     * 必須のViewを取得する。見つからない場合は例外を投げる
     */
    private static <T extends View> T requireView(View root, int id, Class<T> type) {
        // Same lookup as the other adapter: a missing ID throws NullPointerException naming the
        // resource, and a wrong class throws ClassCastException from type.cast.
        View child = ViewFinder.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return type.cast(child);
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
            // Holds no bindings because onBindViewHolder does nothing for progress rows.
            super(view);
        }
    }

    /**
     * PIDを表示するためのViewHolder
     */
    public static final class PidHolder extends ProfileViewHolder {

        /** ViewBinding */
        public final CardTextBinding binding;

        /**
         * コンストラクタ
         *
         * @param binding   ViewBinding
         * @param listener 列をクリックしたときのリスナー
         */
        public PidHolder(CardTextBinding binding,
                    SearchDataViewHolder.ItemClickListener listener) {
            // The card view becomes the item root, and the inherited clickListener field is set
            // from the listener passed in.
            super(binding.cardView);
            clickListener = listener;
            this.binding = binding;
        }

    }
}
