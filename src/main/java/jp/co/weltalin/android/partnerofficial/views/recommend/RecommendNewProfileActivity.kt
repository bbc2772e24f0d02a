/*
 * Shows a grid of recommended new profiles and routes the user onward from it. onCreate builds the
 * view binding by hand, sets up the toolbar and list, then passes the intent's "feed_type" extra
 * to the presenter. The presenter is built from this activity, which also serves as its router,
 * and the view model. It calls back through submitProfiles, showError, openScreen and
 * openScreenWithBundle. Item clicks from the list go straight to the presenter.
 */
package jp.co.weltalin.android.partnerofficial.views.recommend

import android.content.Intent
import android.os.Bundle
import androidx.activity.PartnerUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.callbacks.ActionDispatcher
import app.handlers.SearchTabRedirectActivity
import bindings.ProgressDialogHelper
import app.recommend.RecommendNewProfileListAdapter
import app.recommend.RecommendNewProfilePresenter
import app.recommend.RecommendRouter
import o8.SearchDataViewHolder
import grid.DelegatingSpanSizeLookup
import jp.co.weltalin.android.customlog.R
import jp.co.weltalin.android.partnerofficial.common.PartnerApplication
import jp.co.weltalin.android.partnerofficial.common.RoutingManager
import jp.co.weltalin.android.partnerofficial.entity.recommend.RecommendNewProfileListData
import partner.ui.HeaderSpacingDecoration
import recommend.RecommendNewProfileViewModel
import app.crypto2.ViewFinder

class RecommendNewProfileActivity: SearchTabRedirectActivity(), SearchDataViewHolder.ItemClickListener, RecommendRouter {

    /**
     * Scoped to this activity by viewModels(), so the same instance outlives configuration
     * changes.
     */
    val viewModel: RecommendNewProfileViewModel by viewModels()
    /**
     * Created on first access, which is normally the onUrlClick call at the end of onCreate; it
     * receives this activity twice together with the view model.
     */
    val presenter by lazy { RecommendNewProfilePresenter(this, this, viewModel) }
    private lateinit var binding: ProgressDialogHelper
    /**
     * Registered during construction because registerForActivityResult must run before the
     * activity is started; results are handed to an ActionDispatcher built with this activity and
     * 7.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActionDispatcher(this, 7)::onActivityResult)
    private lateinit var adapter: RecommendNewProfileListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflate the layout and bind its required views by hand
        val view = layoutInflater.inflate(2131492942, null, false)
        // A missing view throws right away with its resource name, so a layout mismatch fails here
        // rather than later.
        val recyclerView = ViewFinder.findChildViewById<RecyclerView>(view, 2131297220)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131297220))
        val toolbar = ViewFinder.findChildViewById<Toolbar>(view, R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.toolbar))
        // The other overrides read binding; it is lateinit, so any of them running before this
        // line would throw.
        binding = ProgressDialogHelper(view as ConstraintLayout, recyclerView, toolbar, 3)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            show()
        }
        adapter = RecommendNewProfileListAdapter(this, this)
        binding.recyclerView.adapter = adapter
        (binding.recyclerView.layoutManager as GridLayoutManager).spanSizeLookup =
            DelegatingSpanSizeLookup(adapter)
        binding.recyclerView.addItemDecoration(
            HeaderSpacingDecoration(PartnerUtils.getDimenRes(2131165859).toInt())
        )
        // When the intent has no bundle, null is passed on as the feed type.
        val bundle = RoutingManager.IntentExtras.run { intent.getBundle() }
        presenter.onUrlClick(bundle?.getString("feed_type"))
    }

    /**
     * Only the item and position reach the presenter; the action code is dropped.
     */
    override fun onItemClick(item: Any?, position: Int, action: Int) {
        presenter.onItemClick(item, position)
    }

    override fun openScreen(routingKey: RoutingManager.Key, bundle: Bundle?) {
        RoutingManager.startActivity(this, routingKey, bundle)
    }

    /**
     * Unlike openScreen, this starts the screen through the launcher so its result comes back to
     * the ActionDispatcher.
     */
    override fun openScreenWithBundle(routingKey: RoutingManager.Key, bundle: Bundle?) {
        RoutingManager.createIntent(this, routingKey, bundle).also(activityResultLauncher::launch)
    }

    override fun showError(message: String) {
        PartnerApplication.showSnackbar(binding.root, message)
    }

    override fun submitProfiles(newList: List<RecommendNewProfileListData>) {
        adapter.submitList(newList)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
