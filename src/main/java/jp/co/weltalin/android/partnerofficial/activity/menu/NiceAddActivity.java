/*
 * Lets the user spend coins on extra "nice" packs. onResume resets the balance and the displayed
 * values, shows the progress overlay and starts three requests. Each request gets its own
 * CompletionTracker token, and NiceAddResultRunnable is set as the tracker's onEmpty handler.
 * Tapping an option compares the balance's coins with the option's price and shows either a
 * shortage dialog or a confirm dialog. The confirm dialog's positive button posts the stored
 * addCount to the nice-rest API. requestCallback hides the overlay on a post failure while the
 * screen is resumed.
 */
package jp.co.weltalin.android.partnerofficial.activity.menu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import app.api.request.CoinRequest;
import app.api.request.MessageApi;
import app.api.request.NiceRestApi;
import app.api.request.PostNiceRestListener;
import app.api.request.RequestDispatcher;
import app.callback.ErrorCallback;
import app.classification.CompletionTracker;
import databinding.ActivityNiceAddBinding;
import app.dialog.TextDialogFragment;
import app.handlers.ActivityClickListener;
import listeners.CoinCallback;
import app.activity.callback.CoinNiceListener;
import app.activity.callback.ListenerDetachErrorCallback;
import app.activity.callback.NiceAddCallback;
import app.activity.callback.NiceAddResultRunnable;
import listeners.ProfileListCallback;
import com.android.volley.VolleyError;
import com.android.volley.ParseError;
import app.request.CoinNiceRequest;
import app.request.NicePostRequest;
import app.crypto2.ViewFinder;
import loading.LoadingLayoutBinding;

import jp.co.weltalin.android.partnerofficial.activity.BaseActivity;
import jp.co.weltalin.android.partnerofficial.entity.CoinNice;
import jp.co.weltalin.android.partnerofficial.entity.enums.DialogId;

import org.json.JSONException;
import org.json.JSONObject;

public class NiceAddActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created once in onCreate, and only after every required view has been found.
     */
    public ActivityNiceAddBinding binding;
    public TextView pointsText;
    public TextView balanceText;
    public LinearLayout listContainer; // コイン・ニチャット（追加オプション）リスト
    public RelativeLayout progressLayout; // 非同期処理中表示
    /**
     * messageApi, niceRestApi and coinRequest are created lazily in onResume and reused on later
     * resumes.
     */
    public MessageApi messageApi;
    public NiceRestApi niceRestApi;
    public CoinRequest coinRequest;
    /**
     * Replaced with a new CoinNice on every onResume; onClick compares its coin count against the
     * tapped option's price.
     */
    public CoinNice balance;
    /**
     * Nice count of the option waiting for confirmation. onClick sets it only when the balance is
     * enough, it is sent as "addcnt", and it is reset to 0 after any button on the confirm dialog.
     */
    public int addCount; // コイン購入数

    /**
     * Error callback for the post request; the isResumed check avoids changing the overlay when
     * the screen is not in the foreground.
     */
    public final ErrorCallback requestCallback = new ErrorCallback(this) {
        @Override
        public final void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            NiceAddActivity activity = NiceAddActivity.this;
            if (!activity.isResumed) {
                return;
            }
            activity.progressLayout.setVisibility(View.GONE);
        }
    };

    @Override
    public final void onButtonClicked(View view, DialogId id, int clickedIndex) {
        // Only the confirm dialog is handled here; every other dialog id goes to BaseActivity.
        switch (id) {
            case NICE_ADD_ACTIVITY_CONFIRM:
                // Only the positive button sends a request; any other button just falls through to
                // the reset of addCount.
                if (DialogInterface.BUTTON_POSITIVE == clickedIndex) {
                    // OKの場合は追加オプションをnice_restに追加する
                    progressLayout.setVisibility(View.VISIBLE);
                    RequestDispatcher dispatcher = niceRestApi;
                    NiceAddCallback listener = new NiceAddCallback(this);
                    ErrorCallback errorCallback = requestCallback;
                    // The count is read into a local before addCount is reset below, so the
                    // request body keeps the confirmed value.
                    int count = addCount;
                    // A JSONException from put is wrapped as a ParseError and passed to the same
                    // error callback, so the overlay is hidden just as for a network failure.
                    try {
                        PostNiceRestListener postListener = new PostNiceRestListener(listener);
                        JSONObject body = new JSONObject();
                        body.put("addcnt", count);
                        NicePostRequest postRequest = new NicePostRequest(errorCallback, postListener, body);
                        // The timeout policy is applied to the request before it is handed to the
                        // dispatcher.
                        RequestDispatcher.applyTimeoutPolicy(postRequest);
                        dispatcher.execute(postRequest);
                    } catch (JSONException e) {
                        errorCallback.onErrorResponse(new ParseError(e));
                    }
                }
                // Runs after any button on the confirm dialog, so a cancelled selection is never
                // sent by a later confirmation.
                addCount = 0;
                break;
            default:
                super.onButtonClicked(view, id, clickedIndex);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // 選択したコイン情報を取り出す
        CoinNice target = (CoinNice) view.getTag(2131296431);

        DialogFragment dialog;
        // The comparison is strictly less-than: with a balance of 100, an option costing 150 opens
        // the shortage dialog, and one costing exactly 100 opens the confirm dialog.
        if (balance.getCoin() < target.getCoin()) {
            // コインが足りない場合
            dialog = TextDialogFragment.newInstanceWithButtonIndex(
                    DialogId.NICE_ADD_ACTIVITY_SHORT,
                    androidx.activity.PartnerUtils.getStringRes(2131821281),
                    androidx.activity.PartnerUtils.getFormattedString(2131821280, target.getCoin()),
                    androidx.activity.PartnerUtils.getStringRes(2131820734),
                    DialogInterface.BUTTON_NEGATIVE);
        } else {
            // コインが足りる場合
            dialog = TextDialogFragment.newInstance(DialogId.NICE_ADD_ACTIVITY_CONFIRM,
                    androidx.activity.PartnerUtils.getStringRes(2131821273),
                    androidx.activity.PartnerUtils.getFormattedString(2131821272, target.getCoin(), target.getNice()),
                    androidx.activity.PartnerUtils.getStringRes(2131821957),
                    androidx.activity.PartnerUtils.getStringRes(2131821476));
            // Records the nice count of the pack; this is the value later posted as "addcnt". The
            // shortage branch leaves addCount unchanged.
            addCount = target.getNice();
        }
        // Both dialogs report their buttons through onButtonClicked with their DialogId.
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Same lookup pattern as the other screens; viewId is updated before each find so the
        // final exception names the first view not found.
        View view = getLayoutInflater().inflate(2131492919, null, false);
        // 見つからなかったビューのIDを例外メッセージに使う
        int viewId = 2131296471;
        ImageButton backButton = (ImageButton) ViewFinder.find(view, 2131296471);
        if (backButton != null) {
            viewId = 2131296838;
            LinearLayout container = (LinearLayout) ViewFinder.find(view, 2131296838);
            if (container != null) {
                viewId = 2131296978;
                View progressView = ViewFinder.find(view, 2131296978);
                if (progressView != null) {
                    // The loading layout is bound separately; its root becomes progressLayout and
                    // is toggled during requests.
                    LoadingLayoutBinding progressBinding = LoadingLayoutBinding.bind(progressView);
                    RelativeLayout root = (RelativeLayout) view;
                    viewId = 2131297246;
                    ScrollView scrollView = (ScrollView) ViewFinder.find(view, 2131297246);
                    if (scrollView != null) {
                        viewId = 2131297424;
                        TextView headerText = (TextView) ViewFinder.find(view, 2131297424);
                        if (headerText != null) {
                            viewId = 2131297425;
                            TextView headerSubText = (TextView) ViewFinder.find(view, 2131297425);
                            if (headerSubText != null) {
                                viewId = 2131297590;
                                TextView coinLabel = (TextView) ViewFinder.find(view, 2131297590);
                                if (coinLabel != null) {
                                    viewId = 2131297592;
                                    TextView coinValue = (TextView) ViewFinder.find(view, 2131297592);
                                    if (coinValue != null) {
                                        viewId = 2131297609;
                                        TextView niceLabel = (TextView) ViewFinder.find(view, 2131297609);
                                        if (niceLabel != null) {
                                            viewId = 2131297610;
                                            TextView niceValue = (TextView) ViewFinder.find(view, 2131297610);
                                            if (niceValue != null) {
                                                viewId = 2131297611;
                                                TextView niceUnit = (TextView) ViewFinder.find(view, 2131297611);
                                                if (niceUnit != null) {
                                                    viewId = 2131297720;
                                                    TextView titleText = (TextView) ViewFinder.find(view, 2131297720);
                                                    if (titleText != null) {
                                                        viewId = 2131297721;
                                                        TextView subTitleText = (TextView) ViewFinder.find(view, 2131297721);
                                                        if (subTitleText != null) {
                                                            viewId = jp.co.weltalin.android.customlog.R.id.toolbar;
                                                            Toolbar toolbar = (Toolbar) ViewFinder.find(view,
                                                                    jp.co.weltalin.android.customlog.R.id.toolbar);
                                                            if (toolbar != null) {
                                                                viewId = 2131297790;
                                                                View shadowView = ViewFinder.find(view, 2131297790);
                                                                if (shadowView != null) {
                                                                    // root is passed twice, as the binding root and as
                                                                    // the container argument.
                                                                    binding = new ActivityNiceAddBinding(root, backButton,
                                                                            container, progressBinding, root,
                                                                            scrollView, headerText, headerSubText,
                                                                            coinLabel, coinValue, niceLabel,
                                                                            niceValue, niceUnit, titleText,
                                                                            subTitleText, toolbar, shadowView);
                                                                    setContentView(root);
                                                                    ActivityNiceAddBinding binding = this.binding;
                                                                    // The binding's views are cached into fields because
                                                                    // onResume and the callbacks use them directly.
                                                                    pointsText = binding.pointsText;
                                                                    balanceText = binding.balanceText;
                                                                    listContainer = binding.listContainer;
                                                                    progressLayout = binding.progress.root;
                                                                    // The back button uses ActivityClickListener with
                                                                    // code 13.
                                                                    ActivityClickListener clickListener = new ActivityClickListener(this, 13);
                                                                    binding.backButton.setOnClickListener(clickListener);
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // ページレイアウトの初期化
        balance = new CoinNice();
        // U+2015, a horizontal bar, is shown as a placeholder in both values until the requests
        // return.
        pointsText.setText("\u2015");
        balanceText.setText("\u2015");
        // Removes the options built on the previous resume, so returning to the screen does not
        // duplicate them.
        listContainer.removeAllViews();

        // 各データをすべて取得できた時点でUIを更新するようにする通知プロバイダの作成
        CompletionTracker tracker = new CompletionTracker();
        CompletionTracker.Token userToken = tracker.acquire();
        CompletionTracker.Token balanceToken = tracker.acquire();
        CompletionTracker.Token updateTimeToken = tracker.acquire();
        tracker.onEmpty = new NiceAddResultRunnable(this);

        // 非同期処理中はProgressを表示
        progressLayout.setVisibility(View.VISIBLE);

        int requestCode = BaseActivity.REQUEST_CODE;
        if (niceRestApi == null) {
            niceRestApi = new NiceRestApi(requestCode);
        }
        // Both the success and error callbacks for this request hold the tracker and userToken.
        niceRestApi.getNiceRest(new ProfileListCallback(this, tracker, userToken),
                new ListenerDetachErrorCallback(this, tracker, userToken));

        if (coinRequest == null) {
            coinRequest = new CoinRequest(requestCode);
        }
        // The coin balance request uses balanceToken in both its callbacks.
        coinRequest.loadCoin(new CoinCallback(this, tracker, balanceToken),
                new ListenerDetachErrorCallback(this, tracker, balanceToken));

        if (messageApi == null) {
            messageApi = new MessageApi(requestCode);
        }
        // The coin and nice option list is requested through messageApi with updateTimeToken;
        // CoinNiceRequest takes the listener before the error callback.
        RequestDispatcher dispatcher = messageApi;
        CoinNiceListener listener = new CoinNiceListener(this, tracker, updateTimeToken);
        ListenerDetachErrorCallback errorCallback = new ListenerDetachErrorCallback(this, tracker, updateTimeToken);
        dispatcher.execute(new CoinNiceRequest(listener, errorCallback));
    }
}
