/*
 * Adapts a caller-owned list of PidListData for a RecyclerView. Pid entries become profile rows,
 * and any other entry becomes a loading row. addProgress appends a shared loading placeholder, and
 * updateProfile swaps the profile inside an existing Pid when ProfileViewHelper treats the two as
 * the same profile. Changes to the list are made while holding lock, and the RecyclerView
 * notification is sent after the lock is released.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import o8.ProfileViewHolder;
import o8.SearchDataViewHolder;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.menu.FavoriteActivity;
import jp.co.weltalin.android.partnerofficial.entity.Pid;
import jp.co.weltalin.android.partnerofficial.entity.PidListData;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProgressData;
import jp.co.weltalin.android.partnerofficial.viewhelper.ProfileViewHelper;

/**
 * The list passed in is stored directly, so the caller and this adapter share one list, and
 * changes on either side must be followed by a matching notify call.
 */
public final class FavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Static, so one ProgressData instance is what every adapter appends as its loading row.
   */
  public final static ProgressData PROGRESS_PLACEHOLDER = new ProgressData();
  public final Object lock = new Object();
  public final Context context;
  public final SearchDataViewHolder.ItemClickListener clickListener;
  public final boolean showNiceButton;
  public final List<PidListData> items;

  public FavoriteAdapter(@NonNull FavoriteActivity context, boolean showNiceButton,
      ArrayList items, @NonNull FavoriteActivity clickListener) {
    this.context = context;
    this.showNiceButton = showNiceButton;
    this.items = items;
    this.clickListener = clickListener;
  }

  /**
   * Any entry that is not a Pid, including the progress placeholder, maps to the loading row type
   * 1.
   */
  @Override public int getItemViewType(int position) {
    PidListData item = items.get(position);
    if (item instanceof Pid) {
      return 0;
    } else {
      return 1;
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder = null;

    switch (viewType) {
      case 0: {
        final View itemView =
            LayoutInflater.from(context).inflate(R.layout.item_profile, parent, false);
        viewHolder = new ProfileViewHolder(itemView);
        break;
      }
      case 1: {
        final View itemView =
            LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false);
        viewHolder = new LoadingViewHolder(itemView);
      }
    }

    return viewHolder;
  }

  /**
   * Loading rows need no binding. The listener is set on every bind because recycled holders may
   * come from another position, and the cast means every ProfileViewHolder must also be a
   * SearchDataViewHolder.
   */
  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof ProfileViewHolder) {
      ProfileViewHolder profileViewHolder = (ProfileViewHolder) holder;
      Profile target = ((Pid) items.get(position)).getProfile();
      profileViewHolder.bind(target, position, showNiceButton);
      ((SearchDataViewHolder) holder).clickListener = clickListener;
    }
  }

  @Override
  public int getItemCount() {
    // A null list reports zero rows instead of throwing.
    return items == null ? 0 : items.size();
  }

  /**
   * Reading the size and adding happen under the same lock, so the reported position is where the
   * placeholder landed. With five items it goes in at index 5 and notifyItemInserted(5) is sent.
   */
  public void addProgress() {
    if (items == null) return;

    int addPosition;
    synchronized (lock) {
      addPosition = items.size();
      items.add(PROGRESS_PLACEHOLDER);
    }
    notifyItemInserted(addPosition);
  }

  /**
   * Does nothing for a null list or profile, a position outside 0..size-1 (with three items only
   * 0, 1 and 2 pass), a non-Pid entry, or a profile that isSameProfile rejects. Only a real swap
   * sends notifyItemChanged.
   */
  public void updateProfile(int position, Profile newProfile) {
    synchronized (lock) {
      if (items == null || position > items.size() - 1 || position < 0 || newProfile == null) {
        return;
      }

      final PidListData data = items.get(position);
      if (!(data instanceof Pid)) return;

      final Profile old = ((Pid) data).getProfile();
      if (!ProfileViewHelper.isSameProfile(old, newProfile)) return;

      ((Pid) data).setProfile(newProfile);
    }

    notifyItemChanged(position);
  }

  /**
   * Holds the inflated loading layout and exposes nothing else, since loading rows are never
   * bound.
   */
  public static final class LoadingViewHolder extends RecyclerView.ViewHolder {
    public LoadingViewHolder(View itemView) {
      super(itemView);
    }
  }
}
