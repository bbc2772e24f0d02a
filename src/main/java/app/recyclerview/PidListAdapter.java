/*
 * Backs a RecyclerView with a mixed list of Pid rows, date headings, a header and a progress row.
 * getItemViewType maps each entry's class to a number, and onCreateViewHolder and onBindViewHolder
 * build and fill the holder for that number. Row taps come back through onAction, which treats the
 * listener as a PhotoRequestedToMeActivity to open profile detail or send a nice. listType ("main"
 * or "sub") picks which request timestamp pidForKey reads, both for each row's date text and for
 * grouping in insertDateSections. Changes to items made in this class, and the snapshot taken in
 * onAction, go through lock.
 */
package app.recyclerview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.NiceButtonHelper;
import app.crypto2.ViewFinder;
import app.databinding.FootprintItemBinding;
import app.databinding.TitleSubtitleBinding;
import app.tag.ui.PidViewHolder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.PhotoRequestedToMeActivity;
import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPagerActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.Pid;
import jp.co.weltalin.android.partnerofficial.entity.PidListData;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProgressData;
import jp.co.weltalin.android.partnerofficial.entity.view.DateSectionData;
import jp.co.weltalin.android.partnerofficial.entity.view.HeaderData;
import jp.co.weltalin.android.partnerofficial.viewhelper.ProfileViewHelper;

/**
 * Pid一覧用のアダプタ
 */
public final class PidListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PidViewHolder.ActionListener {
    /**
     * Shared instances; getItemViewType maps ProgressData to view type 4 and HeaderData to view
     * type 3.
     */
    public static final ProgressData progressItem = new ProgressData();
    public static final HeaderData headerItem = new HeaderData();

    // 更新時に排他処理する独自ロック
    public final Object lock = new Object();

    /**
     * Used only to get the LayoutInflater in onCreateViewHolder.
     */
    public final Context context;
    /**
     * onAction does nothing while this is null and otherwise casts it to
     * PhotoRequestedToMeActivity, so any other ActionListener would throw ClassCastException when
     * a row action fires.
     */
    public final ActionListener listener;

    // 一覧
    public final ArrayList<PidListData> items;
    // 一覧の種別: "main" / "sub"
    public final String listType;

    /**
     * コンストラクタ
     *
     * @param context  コンテキスト
     * @param listener リスナー
     */
    public PidListAdapter(final Context context, final String listType, final ActionListener listener) {
        this.context = context;
        // The list starts empty; callers fill it, under lock, with Pid, DateSectionData,
        // HeaderData or ProgressData entries.
        items = new ArrayList<>();
        this.listType = listType;
        this.listener = listener;
    }

    /**
     * Picks the request timestamp string for the list kind: "main" reads
     * getPhRequestMainCreatedAt, "sub" reads getPhRequestSubCreatedAt, and a null pid or any other
     * key gives null.
     */
    public static String pidForKey(String key, Pid item) {
        if (item == null) {
            return null;
        }
        if ("main".equals(key)) {
            return item.getPhRequestMainCreatedAt();
        } else if ("sub".equals(key)) {
            return item.getPhRequestSubCreatedAt();
        } else {
            return null;
        }
    }
    // =============================================================================================
    // PidViewHolder.ActionListener
    // =============================================================================================

    /**
     * アイテムアクションイベント
     *
     * @param action アクション種別 (0: プロフィール詳細, 1: いいね)
     */
    @Override
    public void onAction(final int position, int action) {
        // Valid positions run from 0 to size - 1; with 3 items, position 3 is rejected here.
        if (listener == null || items == null || position < 0 || position > items.size() - 1) {
            return;
        }
        final PidListData pidData = items.get(position);
        if(!(pidData instanceof Pid)) {
            // 日付見出しやプログレスの場合
            return;
        }
        Pid pid = (Pid) pidData;
        switch (action) {
            case 0: {
                // プロフィール詳細へ遷移
                PhotoRequestedToMeActivity activity = (PhotoRequestedToMeActivity) listener;
                // The position is logged as a string, for example "4" for the fifth row.
                activity.logItemClick("prf", "_", String.valueOf(position));
                PidListAdapter adapter = this;
                ArrayList<PidListData> copied;
                // Copying under lock gives ViewFinder a snapshot that removeProgress or
                // updateProfile cannot change while the profile list is built.
                synchronized (adapter.lock) {
                    copied = new ArrayList<>(adapter.items);
                }
                // ViewFinder builds the pager's profile list from the snapshot and the tapped
                // position.
                ArrayList profiles = ViewFinder.toProfileList(position, copied);
                // The start page is the index of this row's profile in that list, found with
                // indexOf, so it relies on the profile's equals.
                Bundle bundle = ProfileDetailPagerActivity.createArgumentsWithList(profiles.indexOf(pid.getProfile()), profiles);
                RoutingManager.startActivity(activity, RoutingManager.Key.PROFILE_DETAIL_FLICKVIEW, bundle);
                break;
            }
            case 1: {
                // いいね
                PhotoRequestedToMeActivity activity = (PhotoRequestedToMeActivity) listener;
                activity.logClick("nice_button");
                // The helper is created lazily with the activity's callback and source, then kept
                // on the activity and reused for later nices.
                if (activity.niceButtonHelper == null) {
                    activity.niceButtonHelper = new NiceButtonHelper(activity.niceCallback, activity.niceSource);
                }
                Profile profile = pid.getProfile();
                // The adapter position is stored on the profile handed to sendNice.
                profile.setListIndex(position);
                activity.niceButtonHelper.sendNice(activity, activity.getPageParams(), profile, null);
                break;
            }
            default:
                break;
        }
    }

    // =============================================================================================
    // 以下、RecyclerView.Adapter
    // =============================================================================================

    /**
     * データ件数を取得する（各{@link RecyclerView}内から呼ばれる）
     *
     * @return データ件数
     */
    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * アイテムの種類（viewType）を返す
     *
     * @param position 要素の位置
     * @return 種類となる数値 (1: Pid, 2: 日付, 3: ヘッダ, 4: プログレス)
     */
    @Override
    public int getItemViewType(int position) {
        if (items == null) {
            return 0;
        }

        // Progress is tested before header, so the numbers do not follow the test order; any other
        // class gives 0, for which onCreateViewHolder has no case.
        PidListData data = items.get(position);

        if (data instanceof Pid) {
            return 1;
        } else if (data instanceof DateSectionData) {
            return 2;
        } else if (data instanceof ProgressData) {
            return 4;
        } else if (data instanceof HeaderData) {
            return 3;
        } else {
            return 0;
        }
    }

    /**
     * 項目の表示時に呼ばれる
     * プロフィールデータ<code>item</code>のタイプによって処理を変える
     *
     * @param holder   ビューホルダーオブジェクト
     * @param position 項目の位置
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only Pid rows and date rows are bound; header and progress holders show their inflated
        // layout as it is.
        PidListData data = items.get(position);

        if (holder instanceof PidViewHolder) {
            // BaseProfile
            PidViewHolder h = (PidViewHolder) holder;
            h.bind((Pid) data);
        } else if (holder instanceof ItemViewHolder) {
            // 日時
            ItemViewHolder headerHolder = (ItemViewHolder) holder;
            // This cast relies on the ItemViewHolder being created only for view type 2, which
            // getItemViewType returns only for DateSectionData.
            String date = ((DateSectionData) data).getDate();
            headerHolder.binding
                        .subtitleView
                        .setText(date);
        }
    }

    /**
     * {@link View}を生成する
     *
     * @param parent   親のビューグループオブジェクト
     * @param viewType {@link #getItemViewType(int)}で返した数値
     * @return {@link RecyclerView.ViewHolder}オブジェクト
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the adapter's context rather than the parent's.
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case 1: {
                // プロフィールの場合の処理
                holder = newProfileHolder(inflater, parent);
                break;
            }
            case 2: {
                // 日時
                TitleSubtitleBinding binding = TitleSubtitleBinding.inflate(inflater, parent);
                holder = new ItemViewHolder(binding);
                break;
            }
            case 3: {
                // attachToRoot is false because RecyclerView attaches the item view itself.
                View view = inflater.inflate(R.layout.recycler_view_header_container, parent, false);
                holder = new app.common.ui.ItemViewHolder(view);
                break;
            }
            case 4: {
                View view = inflater.inflate(R.layout.recycler_view_progress_container, parent, false);
                holder = new ProgressViewHolder(view);
                break;
            }
            default:
                break;
        }
        return holder;
    }

    private PidViewHolder newProfileHolder(LayoutInflater inflater, ViewGroup parent) {
        FootprintItemBinding binding = FootprintItemBinding.inflate(inflater, parent);
        // Passing this adapter as the holder's action listener is what routes row taps to
        // onAction, and listType decides which timestamp the row shows.
        return new FootprintPidViewHolder(binding, this, this.listType);
    }
    // =============================================================================================

    /**
     * アクションリスナー
     */
    public interface ActionListener {
    }

    /**
     * {@link ArrayList}内の先頭プログレスバーを削除
     */
    public void removeProgress() {
        if (items == null) {
            return;
        }
        int delIndex = -1;

        // The search stops at the first ProgressData, so only one progress row is removed per
        // call; for [Pid, Pid, Progress], delIndex becomes 2.
        for (int index = 0; index < items.size(); index++) {
            Object item = items.get(index);
            if (item instanceof ProgressData) {
                delIndex = index;
                break;
            }
        }

        if (delIndex < 0) {
            // プログレスバーがない
            return;
        }

        synchronized (lock) {
            items.remove(delIndex);
        }
        // The notification uses the same index that was removed, so RecyclerView animates just
        // that row away.
        notifyItemRemoved(delIndex);
    }


    /**
     * Row holder that shows the main or sub request timestamp chosen by listKey.
     */
    public static final class FootprintPidViewHolder extends PidViewHolder {
        // 足跡日付キー
        public final String listKey;

        public FootprintPidViewHolder(FootprintItemBinding binding, PidViewHolder.ActionListener listener, String listKey) {
            super(binding, listener);
            this.listKey = listKey;
        }

        @Override
        public final void bindPid(Pid pid) {
            // The key is null when the pid is null or listKey is neither "main" nor "sub".
            String key = pidForKey(listKey, pid);
            bindKey(key);
        }
    }

    /**
     * 日付が変わる位置に日付見出しを挟んだリストを作成する
     *
     * @param list リスト
     * @param olderPidEntry 直前の要素
     */
    public ArrayList insertDateSections(List<Pid> list, Pid olderPidEntry) {
        ArrayList newList = new ArrayList();
        if (list.isEmpty()) {
            return newList;
        }
        Pid localPidEntry = olderPidEntry;
        for (Pid pidEntry : list) {
            String key = pidForKey(listType, pidEntry);
            try {
                // A heading goes before an entry when it has no predecessor or when compareDates
                // of the predecessor's key and this key is greater than 0. For example, with no
                // olderPidEntry, [A, B] becomes [heading(A), A, B] unless that comparison for A
                // and B is positive.
                if (localPidEntry == null || ViewFinder.compareDates(pidForKey(listType, localPidEntry), key) > 0) {
                    // The heading text is the footprint_group_title_datetime string resource
                    // formatted with the raw timestamp key.
                    String message = ViewFinder.formatStringRes(R.string.footprint_group_title_datetime, key);
                    newList.add(new DateSectionData(message));
                }
            } catch (ParseException e) {
            }

            // If the dates cannot be parsed, the entry is still added, only without a heading.
            newList.add(pidEntry);
            // Each entry becomes the predecessor for the next comparison.
            localPidEntry = pidEntry;
        }
        return newList;
    }

    /**
     * プロフィールを更新
     *
     * @param position 更新するプロフィール存在する位置
     * @param profile  更新対象のプロフィールオブジェクト
     */
    public void updateProfile(int position, Profile profile) {
        // Out-of-range positions and a null profile are ignored.
        if (items == null || position > items.size() - 1 || position < 0 || profile == null) {
            return;
        }
        synchronized (lock) {
            // The entry is read again under lock, so the type and identity checks see the same
            // list the replacement changes.
            PidListData pidData = items.get(position);
            if(!(pidData instanceof Pid)) {
                // 日付見出しやプログレスの場合
                return;
            }
            Pid pid = (Pid)pidData;
            // Only a profile that isSameProfile accepts replaces the row's profile, so a position
            // that now holds another person leaves the list unchanged.
            if(!ProfileViewHelper.isSameProfile(pid.getProfile(), profile)) {
                return;
            }
            pid.setProfile(profile);
        }
        // Reached only when the profile was replaced; the early returns inside the block skip the
        // redraw.
        notifyItemChanged(position);
    }
}
