/*
 * Shows the recommendation list in a RecyclerView grid with profile cards, section headings,
 * "more" rows, an empty-state row and a progress row. getItemViewType turns each item's class into
 * a view type number, onCreateViewHolder builds the holder for that number, and onBindViewHolder
 * switches on the holder class and casts the item back. getSpanSize uses the same class test, so
 * profiles take one grid span and every other row takes two. ListAdapter compares the lists it is
 * given using RecommendDiffCallback.
 */
package app.recommend

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.crypto2.ViewFinder
import app.databinding.SingleTextBinding
import app.databinding.TextPairBinding
import app.recyclerview.ProgressViewHolder
import bindings.ProgressDialogHelper
import grid.SpanSizeProvider
import jp.co.weltalin.android.partnerofficial.R
import jp.co.weltalin.android.partnerofficial.entity.EmptyData
import jp.co.weltalin.android.partnerofficial.entity.recommend.RecommendNewMoreData
import jp.co.weltalin.android.partnerofficial.entity.recommend.RecommendNewProfileListData
import jp.co.weltalin.android.partnerofficial.entity.recommend.RecommendNewProfileListSection
import jp.co.weltalin.android.partnerofficial.entity.recommend.RecommendProfileData
import o8.SearchDataViewHolder

class RecommendNewProfileListAdapter(
        private val context: Context, private val listener: SearchDataViewHolder.ItemClickListener
) :
        ListAdapter<RecommendNewProfileListData, RecyclerView.ViewHolder>(RecommendDiffCallback()),
        SpanSizeProvider {

  /**
   * Only profile cards take one span. Headings, more rows, the empty row and the progress row all
   * take two, so each is twice a card's width.
   */
  override fun getSpanSize(position: Int): Int {
    return if (getItem(position) is RecommendProfileData) 1 else 2
  }

  // View types: 1 profile, 2 section, 3 more, 4 progress, 5 empty
  override fun getItemViewType(position: Int): Int {
    // Any item that matches none of the four listed classes gets type 4 and is shown as a progress
    // bar.
    return when (getItem(position)) {
      is RecommendProfileData -> 1
      is RecommendNewProfileListSection -> 2
      is RecommendNewMoreData -> 3
      is EmptyData -> 5
      else -> 4
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // Each cast below depends on onCreateViewHolder having built the holder for the type of the
    // item at this same position; a mismatch would throw ClassCastException.
    when (holder) {
      is ProfileViewHolder -> {
        val data = getItem(position) as RecommendProfileData
        // The holder keeps the whole item. It then gets the profile, the adapter position and the
        // isShowNew flag, and bindBio runs only after bind.
        holder.profile = data
        holder.bind(data.profile, position, data.isShowNew)
        holder.bindBio()
      }
      is SectionViewHolder -> {
        val data = getItem(position) as RecommendNewProfileListSection
        holder.binding.subtitleView.text = data.title
      }
      is MoreViewHolder -> {
        val data = getItem(position) as RecommendNewMoreData
        // The item is stored on the holder, which also received the click listener when it was
        // created.
        holder.data = data
        holder.binding.label.text = data.text
      }
      is EmptyViewHolder -> {}
      else -> {}
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val inflater = LayoutInflater.from(context)
    return when (viewType) {
      1 -> {
        // attachToRoot is false because RecyclerView attaches holder views itself.
        val view = inflater.inflate(R.layout.search_profile_list_grid_item, parent, false)
        ProfileViewHolder(view).also { it.clickListener = listener }
      }
      2 -> {
        val view =
                inflater.inflate(2131493213, parent, false)
                        ?: throw NullPointerException("rootView")
        // The root of the inflated layout is cast straight to TextView, so that layout must have a
        // TextView root.
        val textView = view as TextView
        SectionViewHolder(TextPairBinding(textView, textView, 1))
      }
      3 -> {
        val view =
                inflater.inflate(2131493212, parent, false)
                        ?: throw NullPointerException("rootView")
        // As with sections, the layout's root must itself be a TextView.
        MoreViewHolder(SingleTextBinding(view as TextView, 1), listener)
      }
      5 -> {
        val view = inflater.inflate(2131493211, parent, false)
        // missingId records which child lookup failed, so the exception names the right resource.
        // It starts at the first ID and moves to the second once the first view is found.
        var missingId = 2131297452
        val firstTextView = ViewFinder.findChildViewById(view, 2131297452) as TextView?
        if (firstTextView != null) {
          missingId = 2131297454
          val secondTextView = ViewFinder.findChildViewById(view, 2131297454) as TextView?
          if (secondTextView != null) {
            val binding =
                    ProgressDialogHelper(
                            view as ConstraintLayout,
                            firstTextView,
                            secondTextView,
                            10
                    )
            // This is the only successful exit; failing either null check falls through to the
            // throw.
            return EmptyViewHolder(binding)
          }
        }
        // getResourceName turns the numeric ID into its resource name for the message.
        throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
      }
      else -> {
        val view =
                inflater.inflate(R.layout.data_list_progress_item, parent, false)
                        ?: throw NullPointerException("rootView")
        ProgressViewHolder(view as ProgressBar)
      }
    }
  }

  /**
   * Holds only the binding's root view; the holder does no binding of its own.
   */
  class EmptyViewHolder(binding: ProgressDialogHelper) : RecyclerView.ViewHolder(binding.root)
}
