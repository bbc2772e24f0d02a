/*
 * Runs the screen for buying additional options: it inflates the layout by hand, checks that each
 * required child view exists, and wraps the children in a binding. It then sets up the toolbar,
 * the text views with tappable phrases, and the product list, whose rows start a purchase through
 * the presenter. The presenter drives the screen by calling back the PurchaseView methods below,
 * which show or hide groups and swap the adapter's items. onCreate ends with
 * presenter.onLoadFinished(), and every onResume calls presenter.onLoadStarted(). Dialog button
 * results are forwarded to the presenter as well.
 */
package jp.co.weltalin.android.partnerofficial.views.purchase

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.q_2
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar

import app.crypto2.ViewFinder

import app.databinding.AdditionalOptionPurchaseBinding

import app.purchase.ui.AdditionalOptionCautionAction
import app.purchase.ui.AdditionalOptionGuidelineAction
import app.purchase.ui.AdditionalOptionPrivacyPolicyAction
import app.purchase.ui.AdditionalOptionPurchasePresenter
import app.purchase.ui.AdditionalOptionRestoreAction
import app.purchase.ui.AdditionalOptionStopSubscribeAction
import app.purchase.ui.AdditionalOptionTermsOfUseAction
import app.purchase.ui.ContentByProduct
import app.purchase.ui.ItemSpacingDecoration
import app.purchase.ui.PurchaseActionListener
import app.purchase.ui.PurchaseProductsAdapter
import app.purchase.ui.PurchaseView
import app.purchase.ui.TermsOfUseClickHandler
import app.purchase.ui.AdditionalOptionLawAction

import app.tracking.AuthHelper

import app.purchase.IabPurchaseViewModel
import app.purchase.PurchaseViewModel

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity
import jp.co.weltalin.android.partnerofficial.common.RoutingManager
import jp.co.weltalin.android.partnerofficial.entity.BannerPosition
import jp.co.weltalin.android.partnerofficial.entity.ProgressData
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId
import jp.co.weltalin.android.partnerofficial.entity.purchase.PartnerProduct
import jp.co.weltalin.android.partnerofficial.entity.purchase.PurchaseProductsError
import jp.co.weltalin.android.partnerofficial.entity.purchase.PurchaseProductsMaintenance
import jp.co.weltalin.android.partnerofficial.view.BannerView

/**
 * Every PurchaseView callback reads binding, so the presenter must not call back before onCreate
 * has assigned it.
 */
class AdditionalOptionPurchaseActivity() : BaseActivity(), PurchaseView {

    /**
     * Activity-scoped through viewModels(), so it survives configuration changes. It is passed to
     * the presenter as its last argument.
     */
    private val purchaseViewModel: IabPurchaseViewModel by viewModels()

    /**
     * Activity-scoped like the one above and passed to the presenter just before it.
     */
    private val optionViewModel: PurchaseViewModel by viewModels()

    /**
     * Built on first use so that both view models come from the activity's viewModels() delegates.
     * The first use is at the onLoadFinished() call at the end of onCreate, which runs after
     * setContentView.
     */
    val presenter: PurchaseActionListener by lazy {
        AdditionalOptionPurchasePresenter(this, this, optionViewModel, purchaseViewModel)
    }

    /**
     * Assigned once in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: AdditionalOptionPurchaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and without attaching. The root is later cast to
        // ConstraintLayout, so the cast throws if the layout's root is another type.
        val view = layoutInflater.inflate(2131492894, null, false)

        // Looks up a child view of the inflated layout, failing on the first one that is missing
        fun <T : View> requireChild(id: Int): T =
            ViewFinder.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

        // Lookups run in this order, and the first missing id ends onCreate with an exception
        // naming that resource.
        val bannerView = requireChild<BannerView>(2131296388)
        val restoreButton = requireChild<Button>(2131296477)
        val errorView = requireChild<Group>(2131296683)
        val loadingView = requireChild<Group>(2131296690)
        val feature1Image = requireChild<ImageView>(2131296745)
        val feature2Image = requireChild<ImageView>(2131296746)
        val feature3Image = requireChild<ImageView>(2131296747)
        val feature4Image = requireChild<ImageView>(2131296748)
        val bannerImage = requireChild<ImageView>(2131296817)
        // The result is discarded, but the lookup still makes this view required.
        requireChild<ImageView>(2131296821)
        val content = requireChild<ConstraintLayout>(2131296932)
        requireChild<ProgressBar>(jp.co.weltalin.android.customlog.R.id.progress)
        val recyclerView = requireChild<RecyclerView>(2131297215)
        val cautionTextView = requireChild<TextView>(2131297404)
        val titleText = requireChild<TextView>(2131297449)
        requireChild<TextView>(2131297450)
        val featureDescription = requireChild<TextView>(2131297466)
        val featureLabel = requireChild<TextView>(2131297564)
        requireChild<TextView>(2131297565)
        val privacyText = requireChild<TextView>(2131297651)
        val errorMessage = requireChild<TextView>(2131297662)
        val guidelineTermsText = requireChild<TextView>(2131297665)
        val purchaseCaution = requireChild<TextView>(2131297666)
        requireChild<TextView>(2131297667)
        requireChild<TextView>(2131297668)
        val purchaseCautionGroup = requireChild<TextView>(2131297669)
        requireChild<TextView>(2131297670)
        val purchaseLabel = requireChild<TextView>(2131297674)
        val restoreHelpTextView = requireChild<TextView>(2131297684)
        requireChild<TextView>(2131297685)
        val restoreMessage = requireChild<TextView>(2131297686)
        val termsTextView = requireChild<TextView>(2131297716)
        val contentTitle = requireChild<TextView>(2131297723)
        val contentGroup = requireChild<TextView>(2131297725)
        val toolbar = requireChild<Toolbar>(jp.co.weltalin.android.customlog.R.id.toolbar)
        requireChild<View>(2131297789)

        val root = view as ConstraintLayout
        // The binding holds the root and only the children that the rest of the class uses.
        binding = AdditionalOptionPurchaseBinding(
            root, bannerView, restoreButton, errorView, loadingView,
            feature1Image, feature2Image, feature3Image, feature4Image, bannerImage,
            content, recyclerView, cautionTextView, titleText, featureDescription,
            featureLabel, privacyText, errorMessage, guidelineTermsText, purchaseCaution,
            purchaseCautionGroup, purchaseLabel, restoreHelpTextView, restoreMessage,
            termsTextView, contentTitle, contentGroup, toolbar
        )
        // Runs after the binding is built, so the views on screen are the same objects the
        // callbacks change.
        setContentView(root)
        
        // The toolbar must become the action bar first, or supportActionBar could be null and the
        // two safe calls below would do nothing.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()

        // Builds a spannable from one value and passes a second value to AuthHelper.linkifySpan
        // with the caution action. The LinkMovementMethod is what lets clickable spans in a
        // TextView receive taps.
        binding.cautionText.let{
            val stopPayment = q_2.e0(2131821619)
            val cautionText = q_2.e0(2131821601)
            val sp = SpannableString.valueOf(cautionText)
            AuthHelper.linkifySpan(sp, stopPayment, AdditionalOptionCautionAction(this))
            it.text = sp
            it.movementMethod = LinkMovementMethod.getInstance()
        }

        // Three targets are applied to the same spannable, one per action. The text is prefixed
        // with "・", which shifts every character position by one.
        binding.guidelineTermsText.let {
            val guidelineText = q_2.e0(2131821618)
            val termsText = q_2.e0(2131821760)
            val lawText = q_2.e0(2131821619)
            val plainText = "・${q_2.e0(2131821617)}"
            val sp = SpannableString.valueOf(plainText)
            AuthHelper.linkifySpan(sp, guidelineText, AdditionalOptionGuidelineAction(this))
            AuthHelper.linkifySpan(sp, termsText, AdditionalOptionTermsOfUseAction(this))
            AuthHelper.linkifySpan(sp, lawText, AdditionalOptionLawAction(this))
            it.text = sp
            it.movementMethod = LinkMovementMethod.getInstance()
        }

        // The whole text is passed as both the source and the target.
        binding.privacyText.let {
            val text = q_2.e0(2131821551)
            val sp = SpannableString.valueOf(text)
            AuthHelper.linkifySpan(sp, text, AdditionalOptionPrivacyPolicyAction(this))
            it.text = sp
            it.movementMethod = LinkMovementMethod.getInstance()
        }

        // Same pattern as above, with TermsOfUseClickHandler as the action.
        binding.termsText.let {
            val twoKinds = q_2.e0(2131821760)
            val sp = SpannableString.valueOf(twoKinds)
            AuthHelper.linkifySpan(sp, twoKinds, TermsOfUseClickHandler(this))
            it.text = sp
            it.movementMethod = LinkMovementMethod.getInstance()
        }

        // The clickable phrase comes from a different value than the displayed text.
        binding.restoreHelpText.let {
            val clickText = q_2.e0(2131821647)
            val plainText = q_2.e0(2131821646)
            val sp = SpannableString.valueOf(plainText)
            AuthHelper.linkifySpan(sp, clickText, AdditionalOptionRestoreAction(this))
            it.text = sp
            it.movementMethod = LinkMovementMethod.getInstance()
        }

        // Rows that are not PartnerProduct, such as the error, progress and maintenance markers
        // added below, are ignored on click. So only real product rows start a purchase.
        val adapter = PurchaseProductsAdapter { data ->
            if (data is PartnerProduct) {
                presenter.startPurchase(this, data)
            }
        }
        // LinearLayoutManager lays the rows out vertically by default. ItemSpacingDecoration is
        // added once here, so it is not stacked.
        binding.recyclerView.let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(this)
            it.addItemDecoration(ItemSpacingDecoration())
        }

        presenter.onLoadFinished()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume: the first one right after onCreate, and again each time the user
        // returns to this screen.
        presenter.onLoadStarted()
    }

    /**
     * Makes the errorView group visible and sets the title text.
     */
    override fun showTitle(ekycStateText: String){
        binding.errorView.visibility = View.VISIBLE
        binding.titleText.text = ekycStateText
    }

    override fun showFeatureLabel(memberStatusText: String) {
        binding.featureLabel.text = memberStatusText
    }

    /**
     * Replaces the adapter's list in place. The cast assumes the adapter set in onCreate, and
     * notifyDataSetChanged rebinds every row.
     */
    override fun showProducts(products: List<PartnerProduct>) {
        val items = (binding.recyclerView.adapter as PurchaseProductsAdapter).items
        items.clear()
        items.addAll(products)
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Each of these one-line callbacks only hides a single view.
     */
    override fun showError() { binding.errorView.visibility = View.GONE }
    override fun finishPurchase(){ binding.bannerView.visibility = View.GONE }
    override fun hideLoading() { binding.loadingView.visibility = View.GONE }
    /**
     * Shows the label as a short Snackbar anchored on the root.
     */
    override fun showPurchaseLabel(label: String) {
        Snackbar.make(binding.root, label, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Makes loadingView visible and puts the message in errorMessage.
     */
    override fun showRestoreMessage(message: String) {
        binding.loadingView.visibility = View.VISIBLE
        binding.errorMessage.text = message
    }
    /**
     * Each call replaces any earlier click listener, so a tap calls onPurchaseCompleted once.
     * contentGroup is hidden at the same time.
     */
    override fun showRestoreDialog() {
        binding.restoreButton.let {
            it.visibility = View.VISIBLE
            it.setOnClickListener { presenter.onPurchaseCompleted() }
        }
        binding.contentGroup.visibility = View.GONE
    }

    /**
     * Shows the content block and fills its texts and images from data.
     */
    override fun showContent(data: ContentByProduct) {
        binding.content.visibility = View.VISIBLE
        val cautionText2 = data.purchaseCaution2
        binding.contentTitle.text = data.title
        binding.featureDescription.text = data.featureLabel
        binding.purchaseLabel.text = data.purchaseLabel
        binding.restoreMessage.text = data.restoreMessage
        // Builds a spannable from purchaseCaution2 and links a phrase in it to the
        // stop-subscription action. It needs the LinkMovementMethod set below to be tappable.
        val sp = SpannableString.valueOf(cautionText2)
        val stopText = q_2.e0(2131821619)
        AuthHelper.linkifySpan(sp, stopText, AdditionalOptionStopSubscribeAction(this))
        binding.purchaseCaution.text = sp
        binding.purchaseCaution.movementMethod = LinkMovementMethod.getInstance()
        // Shown only when isShowPurchaseCaution5 is true, and otherwise removed from the layout.
        binding.purchaseCautionGroup.visibility = if (data.isShowPurchaseCaution5) View.VISIBLE else View.GONE
        binding.bannerImage.setImageResource(data.bannerImageRes)
        binding.feature1Image.setImageResource(data.feature1ImageRes)
        binding.feature2Image.setImageResource(data.feature2ImageRes)
        binding.feature3Image.setImageResource(data.feature3ImageRes)
        binding.feature4Image.setImageResource(data.feature4ImageRes)
    }
    /**
     * Reverses showRestoreDialog's visibility changes: it hides the restore button and shows
     * contentGroup.
     */
    override fun showBanner() { binding.restoreButton.visibility = View.GONE ;binding.contentGroup.visibility = View.VISIBLE }

    /**
     * The banner is set before it is made visible.
     */
    override fun showBannerAt(banners: BannerPosition) {
        binding.bannerView.setBanner(banners)
        binding.bannerView.visibility = View.VISIBLE
    }

    /**
     * Replaces the list with the single PurchaseProductsError marker. The click lambda ignores it.
     */
    override fun showCaution() {
        (binding.recyclerView.adapter as PurchaseProductsAdapter).let {
            it.items.clear()
            it.items.add(PurchaseProductsError)
            it.notifyDataSetChanged()
        }
    }

    /**
     * Replaces the list with a single ProgressData placeholder row.
     */
    override fun hideBanner() {
        (binding.recyclerView.adapter as PurchaseProductsAdapter).let {
            it.items.clear()
            it.items.add(ProgressData())
            it.notifyDataSetChanged()
        }
    }

    /**
     * Replaces the list with the single PurchaseProductsMaintenance marker.
     */
    override fun showFeatures() {
        (binding.recyclerView.adapter as PurchaseProductsAdapter).let {
            it.items.clear()
            it.items.add(PurchaseProductsMaintenance)
            it.notifyDataSetChanged()
        }
    }

    /**
     * Shown through supportFragmentManager under the given tag.
     */
    override fun showDialog(dialog: DialogFragment, tag: String) {
        dialog.show(supportFragmentManager, tag)
    }

    override fun close(){ finish() }
    
    /**
     * Passes null as the third argument of RoutingManager.startActivity.
     */
    override fun openRoute(routingKey: RoutingManager.Key) {
        RoutingManager.startActivity(this, routingKey, null)
    }

    /**
     * The base handling runs first, then the presenter gets the dialog id and result.
     */
    override fun onButtonClicked(view: View?, dialogId: DialogId, result: Int) {
        super.onButtonClicked(view, dialogId, result)
        presenter.onDialogResult(dialogId, result)
    }

    companion object{
        const val NO_FLAGS = 0
    }
}
