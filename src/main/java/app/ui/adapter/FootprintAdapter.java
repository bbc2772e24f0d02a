/*
 * Drives a RecyclerView over a caller-owned list that mixes date headers, Pid rows and a progress
 * placeholder, each with its own view type and holder. insertDateSections builds such a list by
 * placing a header before any item whose day differs from the one before it. PidViewHolder reports
 * taps back through onAction, which expects the callback to be a FootprintListActivity. From there
 * it either opens the profile detail pager over the current list or shows the nice dialog.
 * removeProgress and updateProfile change the shared list while holding lock, then notify the
 * RecyclerView.
 */
package app.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.classification.AnalyticsTracker;
import app.crypto2.ViewFinder;
import app.databinding.FootprintItemBinding;
import app.databinding.TitleSubtitleBinding;
import app.common.ui.NiceListFilter;
import app.recyclerview.ItemViewHolder;
import app.recyclerview.ProgressViewHolder;
import app.tag.ui.PidViewHolder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.activity.menu.FootprintListActivity;
import jp.co.weltalin.android.partnerofficial.activity.profile.ProfileDetailPagerActivity;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.MyProfile;
import jp.co.weltalin.android.partnerofficial.entity.Pid;
import jp.co.weltalin.android.partnerofficial.entity.PidListData;
import jp.co.weltalin.android.partnerofficial.entity.Profile;
import jp.co.weltalin.android.partnerofficial.entity.ProgressData;
import jp.co.weltalin.android.partnerofficial.entity.view.DateSectionData;
import jp.co.weltalin.android.partnerofficial.viewhelper.ProfileViewHelper;

public final class FootprintAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PidViewHolder.ActionListener {

  public final Object lock = new Object();
  public final Context context;
  public final List<PidListData> items;
  public final ItemActionCallback activity;
  /**
   * Static and shared by every adapter instance; removeProgress finds it by type, not by identity.
   */
  public static final ProgressData PROGRESS_PLACEHOLDER = new ProgressData();

  // Inserts a date header wherever the day changes between consecutive items
  public static ArrayList insertDateSections(List list, Pid pid) {
    // Returns null for an empty list, or if ViewFinder throws ParseException. pid seeds the
    // comparison, so a list continuing from an earlier page gets no header when its first item
    // falls on pid's day. With pid null and items a, b, c, where only c gives a positive
    // compareDays against b, the result is header, a, b, header, c.
    if (list.isEmpty()) return null;
    try {
      Pid previous = pid;
      ArrayList ret = new ArrayList();

      for (Object o : list) {
        // Every element is cast to Pid, so a list containing headers or the progress placeholder
        // would throw ClassCastException.
        Pid pid1 = (Pid) o;
        if (previous == null || ViewFinder.compareDays(previous.getTime(), pid1.getTime()) > 0) {
          // The header text comes from the item that starts the new day, not from the previous
          // item.
          final String formatString = ViewFinder.formatDate(R.string.footprint_time_section_format, ((Pid)o).getTime());
          DateSectionData dateSectionData = new DateSectionData(formatString);
          ret.add(dateSectionData);
        }

        ret.add(o);
        previous = pid1;
      }

      return ret;
    } catch (ParseException e) {
      return null;
    }
  }

  /**
   * Declares no methods; onAction casts the stored callback to FootprintListActivity to reach
   * everything it needs.
   */
  public interface ItemActionCallback {
  }

  public FootprintAdapter(Context context, ArrayList items,
      FootprintAdapter.ItemActionCallback clickListener) {
    this.context = context;
    this.items = items;
    this.activity = clickListener;
  }

  /**
   * Headers are type 0 and Pid rows are type 1; anything else, in practice the progress
   * placeholder, is type 2.
   */
  @Override
  public int getItemViewType(int position) {
    PidListData item = items.get(position);
    if (item instanceof DateSectionData) {
      return 0;
    } else {
      return item instanceof Pid ? 1 : 2;
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder = null;
    switch (viewType) {
      case 0: {
        ItemViewHolder itemView = new ItemViewHolder(
            TitleSubtitleBinding.inflate(LayoutInflater.from(this.context), parent));
        viewHolder = itemView;
        break;
      }
      case 1: {
        // The adapter is passed as the holder's ActionListener, which is how taps reach onAction.
        PidViewHolder itemView = new PidViewHolder(
            FootprintItemBinding.inflate(LayoutInflater.from(this.context), parent), this);
        viewHolder = itemView;
        break;
      }
      case 2: {
        ProgressViewHolder progressViewHolder;
        final View itemView =
            LayoutInflater.from(context).inflate(R.layout.item_loading, parent, false);
        progressViewHolder = new ProgressViewHolder(itemView);
        viewHolder = progressViewHolder;
        break;
      }
    }

    return viewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The holder type chosen from getItemViewType decides the cast, so the entry at position must
    // still be the same kind as when the holder was created.
    PidListData pidListData = items.get(position);
    if (holder instanceof ItemViewHolder) {
      DateSectionData dateSectionData = (DateSectionData) pidListData;
      ItemViewHolder dateViewHolder =
          (ItemViewHolder) holder;
      String date = dateSectionData.getDate();
      dateViewHolder.binding.subtitleView.setText(date);
    } else if (holder instanceof PidViewHolder) {
      PidViewHolder footprintViewHolder = (PidViewHolder) holder;
      Pid footprintData = (Pid) pidListData;
      footprintViewHolder.bind(footprintData);
    }
  }

  @Override
  public int getItemCount() {
    return this.items == null ? 0 : this.items.size();
  }

  /**
   * Counts only Pid entries and matches by ppid. For header, A, B, header, C, the result for C is
   * 2. The argument's ppid must be non-null, since equals is called on it.
   */
  public int indexOfPid(Pid footprintData) {
    int index = 0;

    for (PidListData item : items) {
      if (item instanceof Pid) {
        if (footprintData.getPpid().equals(((Pid) item).getPpid())) {
          return index;
        }
        ++index;
      }
    }

    return -1;
  }

  /**
   * Returns early without a callback or for a position outside the list. A callback that is not a
   * FootprintListActivity throws ClassCastException at the cast below.
   */
  @Override
  public void onAction(int position, int type) {
    if (activity != null) {
      if (items == null ||
          position < 0 ||
          position > items.size() - 1 ) return;

      final PidListData data = items.get(position);

      FootprintListActivity footprintActivity = (FootprintListActivity) activity;

      switch (type) {
        case 0: {
          // Opens the profile detail pager for the tapped item
          if (data instanceof Pid) {
            Pid pid = (Pid) data;
            // The index comes from the activity's adapter and is logged one-based, so the third
            // Pid row is logged as 3.
            int index = footprintActivity.adapter.indexOfPid(pid);
            if (index != -1) {
              footprintActivity.logEventWithParams("prf", "_", String.valueOf(index + 1));
            }
            FootprintAdapter adapter = footprintActivity.adapter;
            ArrayList list;
            // The copy is taken under the adapter's lock so it cannot see a half-applied add or
            // remove. toProfileList then works on this snapshot.
            synchronized (adapter.lock) {
              list = new ArrayList<>(adapter.items);
            }
            ArrayList profiles = ViewFinder.toProfileList(position, list);
            // The pager starts at the tapped profile's index in the converted list, found with
            // indexOf, so it relies on the profile's equals.
            Bundle bundle = ProfileDetailPagerActivity.createArgumentsWithList(profiles.indexOf(pid.getProfile()), profiles);
            RoutingManager.startForResultWithBundle(footprintActivity, RoutingManager.Key.PROFILE_DETAIL_FLICKVIEW, bundle);
          }
          break;
        }

        case 1: {
          // Sends a "nice" to the tapped item's profile
          if (data instanceof Pid) {
            Pid pid = (Pid) data;
            // The tracker event is sent only when the Pid is found; the nice dialog below is shown
            // either way.
            int index = footprintActivity.adapter.indexOfPid(pid);
            if (index != -1) {
              footprintActivity.logEventWithParams("nice_button", "_", String.valueOf(index + 1));
              AnalyticsTracker tracker = footprintActivity.sessionManager;
              if (tracker != null) {
                tracker.sendEvent("nice", "choose");
              }
            }
            MyProfile myProfile = footprintActivity.myProfile;
            if (myProfile != null) {
              // Created once, on the first nice action, and reused afterwards; nothing is shown
              // without a MyProfile.
              if (footprintActivity.niceFilter == null) {
                footprintActivity.niceFilter = new NiceListFilter(myProfile, footprintActivity.ageVerify);
              }
              Profile profile = pid.getProfile();
              // The stored index is the adapter position, which counts header rows, not the Pid
              // rank used for logging.
              profile.setListIndex(position);
              footprintActivity.niceFilter.showNiceDialog(footprintActivity, footprintActivity.getSupportFragmentManager(),
                  profile, footprintActivity.getAccountId());
            }
          }
          break;
        }
      }
    }
  }

  /**
   * Removes only the first ProgressData found and notifies at that index. The scan itself runs
   * outside the lock.
   */
  public void removeProgress() {
    if (items == null) return;
    for (int i = 0; i < items.size(); ++i) {
      if (items.get(i) instanceof ProgressData) {
        synchronized (lock) {
          items.remove(i);
        }
        notifyItemRemoved(i);
        break;
      }
    }
  }

  /**
   * Same guards as the favorites version: bad input or a mismatch per isSameProfile changes
   * nothing. Here the bounds check runs before the lock is taken.
   */
  public void updateProfile(int position, Profile newProfile) {
    if (items == null ||
        position > items.size() - 1 ||
        position < 0 ||
        newProfile == null) return;

    synchronized (lock) {
      final PidListData data = items.get(position);
      if (!(data instanceof Pid)) return;

      final Profile old = ((Pid) data).getProfile();
      if (!ProfileViewHelper.isSameProfile(old, newProfile)) return;

      ((Pid) data).setProfile(newProfile);
    }
    notifyItemChanged(position);
  }
}
