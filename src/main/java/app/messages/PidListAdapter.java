/*
 * Adapter that shows one card per Pid. onCreateViewHolder inflates the card layout and binds it,
 * and onBindViewHolder pushes the Pid, the editable flag and the user action listener into the
 * card. pids, editable and userActionListener are public fields read only at bind time, so rows
 * bound earlier keep their old values until they are rebound.
 */
package app.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ExchangeDetailBinding;

import holder.ScrollToTopTask;

import java.util.List;

import jp.co.weltalin.android.partnerofficial.R;
import jp.co.weltalin.android.partnerofficial.entity.Pid;
import jp.co.weltalin.android.partnerofficial.view.exchange.detail.CardNiceToMeView;

public final class PidListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public final Context context;

  public boolean editable;

  public List<Pid> pids;

  public CardNiceToMeView.UserActionListener userActionListener;

  public PidListAdapter(Context context) {
    super();
    this.context = context;
  }

  public final class PidViewHolder extends RecyclerView.ViewHolder {
    public final ExchangeDetailBinding binding;

    public PidViewHolder(ExchangeDetailBinding binding) {
      super(binding.niceToMeCard);
      this.binding = binding;
    }
  }

  @Override
  public final int getItemCount() {
    return pids == null ? 0 : pids.size();
  }

  @Override
  public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    PidViewHolder viewHolder = (PidViewHolder) holder;

    // Binding is skipped for a null list, an empty list or a null entry, which leaves the recycled
    // card showing what it had.
    if (pids != null && !pids.isEmpty()) {
      Pid pid = pids.get(position);

      if (pid != null) {
        viewHolder.binding.niceToMeCardAlt.updateProfile(pid, editable);
        viewHolder.binding.niceToMeCardAlt.setOnUserActionListener(userActionListener);
        // Posting runs the ScrollToTopTask on the UI thread after the current bind pass instead of
        // during it.
        viewHolder.binding.niceToMeCardAlt.post(new ScrollToTopTask(viewHolder.binding.niceToMeCardAlt));
      }
    }
  }

  @NonNull
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(context);

    // Every view type gets this same card layout.
    View view = layoutInflater.inflate(R.layout.fragment_messages, parent, false);
    PidViewHolder viewHolder = new PidViewHolder(ExchangeDetailBinding.bind(view));

    return viewHolder;
  }

  public final Pid getPid(int position) {
    // Returns null when pids is null or empty; otherwise the position must be in range, since it
    // is not checked.
    if (getItemCount() == 0) {
      return null;
    }
    return pids.get(position);
  }
}
