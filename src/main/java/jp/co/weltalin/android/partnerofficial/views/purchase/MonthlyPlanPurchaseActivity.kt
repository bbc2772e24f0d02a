/*
 * Builds the monthly plan purchase screen and lets a presenter drive it. onCreate inflates the
 * layout, turns phrases inside several caution and footnote texts into tappable links with their
 * own click actions, and installs a product list whose taps start a purchase. The presenter is a
 * MonthlyPlanPurchaseObserver built from this activity and the two activity-scoped view models. It
 * calls back through the PurchaseScreenView overrides, which either toggle view groups or replace
 * every item in the list adapter. onCreate ends with presenter.showError(), each onResume calls
 * presenter.dismissLoading(), and dialog button clicks are passed to presenter.showDialog.
 */
package jp.co.weltalin.android.partnerofficial.views.purchase

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.q_2
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import databinding.ActivityMonthlyPlanPurchaseBinding
import jp.co.weltalin.android.partnerofficial.R
import jp.co.weltalin.android.partnerofficial.activity.BaseActivity
import jp.co.weltalin.android.partnerofficial.common.RoutingManager
import jp.co.weltalin.android.partnerofficial.entity.BannerPosition
import jp.co.weltalin.android.partnerofficial.entity.ProgressData
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId
import jp.co.weltalin.android.partnerofficial.entity.purchase.PartnerProduct
import jp.co.weltalin.android.partnerofficial.entity.purchase.PurchaseProductsError
import jp.co.weltalin.android.partnerofficial.entity.purchase.PurchaseProductsMaintenance
import jp.co.weltalin.android.partnerofficial.view.BannerView
import app.purchase.ui.GuidelineClickListener
import app.purchase.ui.ItemSpacingDecoration
import app.purchase.ui.LawClickListener
import app.purchase.ui.MonthlyPlanGuidelineClickListener
import app.purchase.ui.MonthlyPlanPrivacyPolicyAction
import app.purchase.ui.MonthlyPlanPurchaseObserver
import app.purchase.ui.PurchaseScreenView
import app.purchase.ui.PurchaseViewCallbacks
import app.purchase.ui.MonthlyPlanRestoreAction
import app.purchase.ui.MonthlyPlanStopSubscribeAction
import app.purchase.ui.MonthlyPlanTermsOfUseAction
import app.purchase.ui.PurchaseProductsAdapter
import app.purchase.ui.TermsClickListener
import app.tracking.AuthHelper
import app.purchase.IabPurchaseViewModel
import app.purchase.SubscriptionViewModel

/**
 * Implements PurchaseScreenView so the presenter can update this screen through the overrides
 * below.
 */
class MonthlyPlanPurchaseActivity : BaseActivity(), PurchaseScreenView {

    /**
     * Both view models come from viewModels(), so they are scoped to this activity and outlive
     * configuration changes; the presenter receives both.
     */
    private val planViewModel: IabPurchaseViewModel by viewModels()
    private val purchaseViewModel: SubscriptionViewModel by viewModels()

    /**
     * Built lazily on first use, which is presenter.showError() at the end of onCreate, so binding
     * is already assigned when the presenter first calls back into this activity.
     */
    val presenter: PurchaseViewCallbacks by lazy {
        MonthlyPlanPurchaseObserver(this, this, purchaseViewModel, planViewModel)
    }

    /**
     * Assigned at the start of onCreate; any override that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityMonthlyPlanPurchaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated before setSupportActionBar because the toolbar is taken from this binding.
        binding = ActivityMonthlyPlanPurchaseBinding.inflate(layoutInflater)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }

        setContentView(binding.root)

        // 注意事項の「こちら」をリンク化 & (タップイベントの関連付けを行なう)
        val text1 = q_2.e0(R.string.mpp_caution_here)
        val message1 = q_2.e0(R.string.mpp_section_caution_desc_2)
        // valueOf gives a spannable copy of the message, so link spans can be attached to the
        // phrase text1 wherever it occurs.
        val caution = SpannableString.valueOf(message1)
        AuthHelper.linkifySpan(caution, text1, MonthlyPlanGuidelineClickListener(this))
        binding.cautionText.text = caution
        // LinkMovementMethod is what lets clickable spans in a TextView react to taps; without it
        // the linked phrase would not respond.
        binding.cautionText.movementMethod = LinkMovementMethod.getInstance()

        // ガイドライン文中のガイドライン・利用規約・「こちら」をリンク化&(タップイベントの関連づけを行なう)
        val text2 = q_2.e0(R.string.ypp_link_guideline)
        val text3 = q_2.e0(R.string.ypp_link_terms)
        val text4 = q_2.e0(R.string.mpp_caution_here)
        val message2 = q_2.e0(R.string.ypp_section_guideline_desc)
        val guideline = SpannableString.valueOf(message2)
        // One message holds three linked phrases, and each is tied to its own listener.
        AuthHelper.linkifySpan(guideline, text2, GuidelineClickListener(this))
        AuthHelper.linkifySpan(guideline, text3, TermsClickListener(this))
        // Reuses the same phrase resource as the caution text, but binds it to LawClickListener.
        AuthHelper.linkifySpan(guideline, text4, LawClickListener(this))
        binding.guidelineText.text = guideline
        binding.guidelineText.movementMethod = LinkMovementMethod.getInstance()

        // 脚注1の「こちら」をリンク化&(タップイベントの関連づけを行なう)
        val reference1Here = q_2.e0(R.string.mpp_caution_here)
        val reference1Desc = q_2.e0(R.string.mpp_reference_desc)
        val reference1 = SpannableString.valueOf(reference1Desc)
        AuthHelper.linkifySpan(reference1, reference1Here, MonthlyPlanStopSubscribeAction(this))
        binding.reference1Text.text = reference1
        binding.reference1Text.movementMethod = LinkMovementMethod.getInstance()


        // 脚注の「プライバシーポリシー」をリンク化 & (タップイベントの関連付けを行なう)
        val privacyDesc= q_2.e0(R.string.ypp_link_privacy)
        val privacy = SpannableString.valueOf(privacyDesc)
        // The whole string is used as the phrase to link, so the entire privacy text is tappable.
        AuthHelper.linkifySpan(privacy, privacyDesc, MonthlyPlanPrivacyPolicyAction(this))
        binding.privacyText.text = privacy
        binding.privacyText.movementMethod = LinkMovementMethod.getInstance()

        // 脚注の「利用規約」をリンク化&(タップイベントの関連づけを行なう)
        val termsDesc = q_2.e0(R.string.ypp_link_terms)
        val terms = SpannableString.valueOf(termsDesc)
        AuthHelper.linkifySpan(terms, termsDesc, MonthlyPlanTermsOfUseAction(this))
        binding.termsText.text = terms
        binding.termsText.movementMethod = LinkMovementMethod.getInstance()

        // 購入の復元ヘルプのリンクをリンク化&(タップイベントの関連づけを行なう)
        val restoreDesc1 = q_2.e0(R.string.ypp_link_restore)
        val restoreDesc2 = q_2.e0(R.string.ypp_section_restore_desc)
        val restore = SpannableString.valueOf(restoreDesc2)
        AuthHelper.linkifySpan(restore, restoreDesc1, MonthlyPlanRestoreAction(this))
        binding.restoreHelpText.text = restore
        binding.restoreHelpText.movementMethod = LinkMovementMethod.getInstance()


        // 注釈をセットする
        val text6 = q_2.f0(R.string.ypp_term_footnote_01, q_2.e0(R.string.mpp_subtitle))
        binding.footnoteText.text = text6


        // 商品リストの設定 (商品タップで購入処理を開始する)
        val adapter = PurchaseProductsAdapter { item ->
            when (item) {
                is PartnerProduct -> presenter.startPurchase(
                    this,
                    item
                );
            }
        }
        // Later overrides cast recyclerView.adapter to PurchaseProductsAdapter, so they rely on
        // this adapter being the one installed here.
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(ItemSpacingDecoration())

        // This is the first access to presenter, so the observer is created at this point.
        presenter.showError()
    }

    /**
     * [DialogFragment]で表示したダイアログのクリックイベント
     */
    override fun onButtonClicked(view: View, id: DialogId, which: Int) {
        // Lets the base class handle the click first, then passes the same dialog id and button
        // index to the presenter.
        super.onButtonClicked(view, id, which)
        presenter.showDialog(id,which)
    }

    /**
     * 画面を閉じる
     */
    override fun close() {
        finish()
    }

    /**
     * Reveals the ekyc group and shows the given state text in it.
     */
    override fun showMessage(ekycStateText: String) {
        binding.ekycGroup.visibility = View.VISIBLE
        binding.ekycStateText.text = ekycStateText
    }


    /**
     * Reveals the error group and sets the message text in it.
     */
    override fun showLink(message: String) {
        binding.errorGroup.visibility = View.VISIBLE
        binding.errorText.text = message
    }

    /**
     * 会員ステータスのテキストを表示する
     */
    override fun showTitle(memberStatusText: String) {
        binding.memberStatusText.text = memberStatusText
    }

    /**
     * Only hides the error group that showLink reveals.
     */
    override fun showProgress() {
        binding.errorGroup.visibility = View.GONE
    }

    /**
     * Only hides the ekyc group that showMessage reveals.
     */
    override fun hideProgress() {
        binding.ekycGroup.visibility = View.GONE
    }

    /**
     * 製品一覧を表示する
     */
    override fun showProducts(products: List<PartnerProduct>) {
        // Replaces every item, so an empty list leaves the list blank. notifyDataSetChanged
        // rebinds all rows.
        val adapter = binding.recyclerView.adapter as PurchaseProductsAdapter
        adapter.items.clear()
        adapter.items.addAll(products)
        adapter.notifyDataSetChanged()
    }
    /**
     * Shows the text in a short Snackbar anchored to the root view.
     */
    override fun showPrice(Message:String){
        Snackbar.make(binding.root, Message, Snackbar.LENGTH_SHORT).show()
    }


    override fun openRoute(routingKey: RoutingManager.Key) {
        RoutingManager.startActivity(this, routingKey, null)
    }

    override fun showFragment(fragment: DialogFragment, tag: String) {
        fragment.show(supportFragmentManager, "dialog")
    }

    /**
     * Hides the banner; it stays hidden until showBanner runs again.
     */
    override fun refresh() {
        binding.bannerView.visibility = View.GONE
    }

    /**
     * Replaces the list with a single ProgressData placeholder row.
     */
    override fun showLoading() {
        val adapter = binding.recyclerView.adapter as PurchaseProductsAdapter
        adapter.items.clear()
        adapter.items.add(ProgressData())
        adapter.notifyDataSetChanged()
    }

    /**
     * Replaces the list with a single PurchaseProductsError row.
     */
    override fun hideLoading() {
        val adapter = binding.recyclerView.adapter as PurchaseProductsAdapter
        adapter.items.clear()
        adapter.items.add(PurchaseProductsError)
        adapter.notifyDataSetChanged()
    }

    /**
     * Hides the whole content view and shows the retry button, whose tap finishes this activity.
     */
    override fun hideContent() {
        binding.retryButton.visibility = View.VISIBLE
        binding.retryButton.setOnClickListener { v ->
            finish()
        }
        binding.contentView.visibility = View.GONE
    }

    /**
     * Reverses hideContent: the retry button is hidden and the content view is shown again.
     */
    override fun showEmpty() {
        binding.retryButton.visibility = View.GONE
        binding.contentView.visibility = View.VISIBLE
    }

    /**
     * Replaces the list with a single PurchaseProductsMaintenance row.
     */
    override fun showRetry() {
        val adapter = binding.recyclerView.adapter as PurchaseProductsAdapter
        adapter.items.clear()
        adapter.items.add(PurchaseProductsMaintenance)
        adapter.notifyDataSetChanged()
    }

    override fun showBanner(banners: BannerPosition) {
        // The banner data is set before the view is made visible.
        binding.bannerView.setBanner(banners)
        binding.bannerView.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one right after onCreate.
        presenter.dismissLoading()
    }
}
