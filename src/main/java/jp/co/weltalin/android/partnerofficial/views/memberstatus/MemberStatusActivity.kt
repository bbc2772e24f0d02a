/*
 * Runs the member status screen: it inflates the layout, resolves every view into a
 * MemberStatusBinding, then acts as a passive view whose show/hide methods are called by the
 * presenter. onCreate must assign binding before anything else touches it. It then hooks
 * pull-to-refresh to presenter.reload and starts the first load. onResume asks the presenter to
 * reload again only if needed. Most sections appear or disappear by toggling a Group or view
 * between VISIBLE and GONE. Click listeners are attached when a section is shown and removed by
 * the matching clear or disabled method.
 */
package jp.co.weltalin.android.partnerofficial.views.memberstatus

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Space
import android.widget.TextView
import androidx.activity.q_2
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import databinding.MemberStatusBinding
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity
import jp.co.weltalin.android.partnerofficial.common.RoutingManager
import app.memberstatus.presenter.MemberStatusActions
import app.memberstatus.presenter.MemberStatusPresenter
import app.memberstatus.presenter.MemberStatusView
import app.memberstatus.MemberStatusViewModel
import app.crypto2.ViewFinder

/**
 * Implements MemberStatusView, so each override is a display command; none of them holds state
 * beyond what it writes into the views.
 */
class MemberStatusActivity : BaseActivity(), MemberStatusView {
    /**
     * Assigned once in onCreate. Any view method called before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MemberStatusBinding
    /**
     * The viewModels() delegate scopes the view model to this activity, so it outlives
     * configuration changes while the activity and presenter are recreated.
     */
    private val viewModel: MemberStatusViewModel by viewModels()
    /**
     * Built on first access, which is the presenter.reload() call at the end of onCreate. The
     * activity is passed as both of the first two arguments, alongside the shared view model.
     */
    val presenter: MemberStatusActions by lazy { MemberStatusPresenter(this, this, viewModel) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every view of the layout is looked up in order; a missing one fails with its resource name
        val view = layoutInflater.inflate(2131492914, null, false)
        val nextActionButton = view.requireView<Button>(2131296460)
        val updateSettingBlock = view.requireView<Group>(2131296680)
        val purchaseInfoGroup = view.requireView<Group>(2131296681)
        val ekycGroup = view.requireView<Group>(2131296683)
        val grantNiceGroup = view.requireView<Group>(2131296684)
        val expireGroup = view.requireView<Group>(2131296686)
        val nextExpireGroup = view.requireView<Group>(2131296687)
        val noticeGroup = view.requireView<Group>(2131296688)
        val swipeRefresh = view.requireView<SwipeRefreshLayout>(2131297004)
        view.requireView<Space>(2131297283)
        val memberBanner = view.requireView<TextView>(2131297401)
        val updateSettingText = view.requireView<TextView>(2131297431)
        view.requireView<TextView>(2131297432)
        val purchaseText = view.requireView<TextView>(2131297433)
        val purchaseLabel = view.requireView<TextView>(2131297434)
        val nextActionReason = view.requireView<TextView>(2131297435)
        val ekycText = view.requireView<TextView>(2131297449)
        view.requireView<TextView>(2131297450)
        val grantNiceStatusCount = view.requireView<TextView>(2131297480)
        val grantNiceStatusDate = view.requireView<TextView>(2131297481)
        view.requireView<TextView>(2131297482)
        view.requireView<TextView>(2131297483)
        val grantNiceCount = view.requireView<TextView>(2131297484)
        val grantNiceDate = view.requireView<TextView>(2131297485)
        view.requireView<TextView>(2131297486)
        view.requireView<TextView>(2131297487)
        val grantNiceLabel = view.requireView<TextView>(2131297488)
        view.requireView<TextView>(2131297489)
        view.requireView<TextView>(2131297490)
        view.requireView<TextView>(2131297491)
        val memberInfoBody = view.requireView<TextView>(2131297492)
        val memberInfoTitle = view.requireView<TextView>(2131297493)
        val memberStatus = view.requireView<TextView>(2131297564)
        view.requireView<TextView>(2131297565)
        val expireDate = view.requireView<TextView>(2131297567)
        val expireLabel = view.requireView<TextView>(2131297568)
        val pendingBadge = view.requireView<TextView>(2131297569)
        val updateSettingIabBlock = view.requireView<TextView>(2131297570)
        val nextExpireDate = view.requireView<TextView>(2131297619)
        val nextExpireLabel = view.requireView<TextView>(2131297620)
        val pendingMessage = view.requireView<TextView>(2131297621)
        val noticeText = view.requireView<TextView>(2131297625)
        view.requireView<TextView>(2131297626)
        val iabNotice = view.requireView<TextView>(2131297628)
        // The toolbar id comes from the customlog library's R class, not a numeric literal, but it
        // goes through the same required lookup.
        val toolbar = view.requireView<Toolbar>(jp.co.weltalin.android.customlog.R.id.toolbar)

        // The cast assumes the inflated root is a ConstraintLayout. Any other root type throws
        // ClassCastException here.
        val root = view as ConstraintLayout
        // Arguments are positional and many share a type (Group, TextView), so reordering two of
        // the same type still compiles but binds the wrong view to a field.
        binding = MemberStatusBinding(
            root, nextActionButton, updateSettingBlock, purchaseInfoGroup,
            ekycGroup, grantNiceGroup, expireGroup, nextExpireGroup, noticeGroup,
            swipeRefresh, memberBanner, updateSettingText, purchaseText, purchaseLabel,
            nextActionReason, ekycText, grantNiceStatusCount, grantNiceStatusDate, grantNiceCount,
            grantNiceDate, grantNiceLabel, memberInfoBody, memberInfoTitle, memberStatus,
            expireDate, expireLabel, pendingBadge, updateSettingIabBlock, nextExpireDate,
            nextExpireLabel, pendingMessage, noticeText, iabNotice, toolbar
        )
        // The root must be the content view before setSupportActionBar, which needs the toolbar
        // attached to this activity's window.
        setContentView(root)
        setSupportActionBar(binding.toolbar)
        // supportActionBar can be null; the up arrow and hidden title are then simply skipped.
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(false)
        }

        val color = intArrayOf(2131100287)
        // The spread operator passes the one-element array as the vararg of color resource ids.
        binding.swipeRefresh.setColorSchemeResources(*color)
        // A pull starts the spinner itself; it keeps spinning until hideLoading sets isRefreshing
        // back to false.
        binding.swipeRefresh.setOnRefreshListener { presenter.reload() }

        // The first load runs on create. onResume follows right after, so reloadIfNeeded also runs
        // then, and whether it loads again is decided by the presenter.
        presenter.reload()
    }

    /**
     * Extension on View. It returns the child found for id, or throws NullPointerException naming
     * the resource. getResourceName itself throws Resources.NotFoundException if the id is
     * unknown.
     */
    private fun <T : View> View.requireView(id: Int): T =
        ViewFinder.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")

    override fun onResume() {
        super.onResume()
        presenter.reloadIfNeeded()
    }

    override fun showTitle(memberStatus: String) {
        binding.memberStatus.text = memberStatus
    }

    /**
     * A null text becomes an empty string, giving a blank long snackbar anchored to the root
     * layout.
     */
    override fun showErrorMessage(text: String?) {
        Snackbar.make(binding.root, text.orEmpty(), Snackbar.LENGTH_LONG).show()
    }

    override fun showMemberInfo(title: String, body: String) {
        binding.memberInfoTitle.text = title
        binding.memberInfoBody.text = body
    }

    /**
     * The noticeId string is shown as given; a null one leaves the text empty while the group
     * still becomes visible.
     */
    override fun showNotice(noticeId: String?) {
        binding.noticeText.text = noticeId
        binding.noticeGroup.visibility = View.VISIBLE
    }

    override fun hideNotice() {
        binding.noticeGroup.visibility = View.GONE
    }

    /**
     * Each call replaces the previous click listener. clearUpdateSetting is the counterpart that
     * hides this view and drops the listener.
     */
    override fun showUpdateSettingIab() {
        binding.updateSettingIabBlock.visibility = View.VISIBLE
        binding.updateSettingIabBlock.setOnClickListener { navigate(RoutingManager.Key.SUBSCRIBED_SETTING) }
    }

    /**
     * Hides only the updateSettingBlock group. The separate IAB block shown by
     * showUpdateSettingIab is hidden through clearUpdateSetting instead.
     */
    override fun hideUpdateSettingBlock() {
        binding.updateSettingBlock.visibility = View.GONE
    }

    /**
     * Paired with clearPurchaseInfo, which hides this notice and removes its navigation listener.
     */
    override fun showIabNotice(label: String) {
        binding.iabNotice.visibility = View.VISIBLE
        binding.iabNotice.text = label
        binding.iabNotice.setOnClickListener { navigate(RoutingManager.Key.OPTION_SETTING) }
    }

    override fun showPurchaseInfo(label: String, text: String) {
        binding.purchaseInfoGroup.visibility = View.VISIBLE
        binding.purchaseLabel.text = label
        binding.purchaseText.text = text
    }

    /**
     * The badge and the pending message use the same format resource. The badge fills it with a
     * fixed string resource, the message with the product name.
     */
    override fun showPendingStatus() {
        binding.pendingBadge.text = q_2.f0(2131821227, q_2.e0(2131821231))
        binding.pendingBadge.visibility = View.VISIBLE
    }

    override fun showPendingMessage(productName: String) {
        binding.pendingMessage.text = q_2.f0(2131821227, productName)
        binding.pendingMessage.visibility = View.VISIBLE
    }

    override fun hidePendingBadge() {
        binding.pendingBadge.visibility = View.GONE
    }

    override fun hidePendingMessage() {
        binding.pendingMessage.visibility = View.GONE
    }

    /**
     * The label and date are written before the group is shown, so a stale value is never visible.
     */
    override fun showExpireDate(label: String, expireDate: String) {
        binding.expireLabel.text = label
        binding.expireDate.text = expireDate
        binding.expireGroup.visibility = View.VISIBLE
    }

    override fun hideExpireDate() {
        binding.expireGroup.visibility = View.GONE
    }

    override fun showNextExpireDate(label: String, expireDate: String) {
        binding.nextExpireLabel.text = label
        binding.nextExpireDate.text = expireDate
        binding.nextExpireGroup.visibility = View.VISIBLE
    }

    override fun hideNextExpireDate() {
        binding.nextExpireGroup.visibility = View.GONE
    }

    override fun showEkyc(ekycState: String) {
        binding.ekycGroup.visibility = View.VISIBLE
        binding.ekycText.text = ekycState
    }

    override fun hideEkyc() {
        binding.ekycGroup.visibility = View.GONE
    }

    /**
     * Sets all three detail texts and shows the whole grant-nice group. hideGrantNice hides that
     * group again.
     */
    override fun showGrantNiceDetail(label: String, count: String, date: String) {
        binding.grantNiceLabel.text = label
        binding.grantNiceCount.text = count
        binding.grantNiceDate.text = date
        binding.grantNiceGroup.visibility = View.VISIBLE
    }

    /**
     * Only writes the two status texts and changes no visibility, so they appear only as far as
     * the layout already shows them.
     */
    override fun showGrantNiceStatus(count: String, date: String) {
        binding.grantNiceStatusCount.text = count
        binding.grantNiceStatusDate.text = date
    }

    override fun hideGrantNice() {
        binding.grantNiceGroup.visibility = View.GONE
    }

    override fun showUpdateSettingText(text: String) {
        binding.updateSettingBlock.visibility = View.VISIBLE
        binding.updateSettingText.text = text
    }

    /**
     * Enabled state: it sets styling and a click handler that calls the presenter, and hides any
     * reason left by showDisabledNextAction.
     */
    override fun showNextAction(buttonText: String) {
        binding.nextActionButton.text = buttonText
        binding.nextActionButton.background = q_2.T(2131230884)
        binding.nextActionButton.visibility = View.VISIBLE
        binding.nextActionButton.setTextColor(q_2.R(2131100347))
        binding.nextActionButton.setOnClickListener { presenter.onNextActionClicked() }
        binding.nextActionReason.visibility = View.GONE
    }

    /**
     * Disabled state keeps the button visible but removes its click listener, so taps do nothing,
     * and shows the reason text below it.
     */
    override fun showDisabledNextAction(buttonText: String, reason: String) {
        binding.nextActionButton.text = buttonText
        binding.nextActionButton.background = q_2.T(2131231288)
        binding.nextActionButton.visibility = View.VISIBLE
        binding.nextActionButton.setTextColor(q_2.R(2131099802))
        binding.nextActionButton.setOnClickListener(null)

        binding.nextActionReason.text = reason
        binding.nextActionReason.visibility = View.VISIBLE
    }

    /**
     * Hides the button and the reason together, so no reason is left without its button.
     */
    override fun hideNextAction() {
        binding.nextActionButton.visibility = View.GONE
        binding.nextActionReason.visibility = View.GONE
    }

    /**
     * Starts the routed screen with null as the third argument.
     */
    override fun navigate(routingKey: RoutingManager.Key) {
        RoutingManager.startActivity(this, routingKey, null)
    }

    /**
     * Drives the same SwipeRefreshLayout spinner used for pull-to-refresh, so a load started by
     * the presenter also shows it.
     */
    override fun showPreparing() {
        binding.swipeRefresh.isRefreshing = true
    }

    override fun hideLoading() {
        binding.swipeRefresh.isRefreshing = false
    }

    override fun showMemberBanner() {
        binding.memberBanner.visibility = View.VISIBLE
    }

    override fun hideMemberBanner() {
        binding.memberBanner.visibility = View.GONE
    }

    /**
     * Undoes showUpdateSettingIab, hiding the IAB block and dropping its listener.
     */
    override fun clearUpdateSetting() {
        binding.updateSettingIabBlock.visibility = View.GONE
        binding.updateSettingIabBlock.setOnClickListener(null)
    }

    /**
     * Undoes showIabNotice, hiding that notice and dropping its listener.
     */
    override fun clearPurchaseInfo() {
        binding.iabNotice.visibility = View.GONE
        binding.iabNotice.setOnClickListener(null)
    }

    /**
     * Hides the purchase info group that showPurchaseInfo made visible.
     */
    override fun showIdleComplete() {
        binding.purchaseInfoGroup.visibility = View.GONE
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
