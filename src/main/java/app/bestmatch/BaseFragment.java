package app.bestmatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import app.classification.AnalyticsTracker;
import app.error.ErrorDisplay;
import app.pageview.PageBase;
import jp.co.weltalin.android.partnerofficial.entity.ErrorData;

/**
 * Base of the app's screens and tab pages. It owns the screen's AnalyticsTracker (page, page
 * view, clicks) and the hooks the hosting activity or tab container calls.
 */
public class BaseFragment extends Fragment {

    public AnalyticsTracker tracker;

    /** Set once the page has been shown in its tab container. */
    public boolean shown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker = new AnalyticsTracker();
    }

    // Hooks

    /** Receives the intent the hosting activity got through onNewIntent. */
    public void onNewIntent(Intent intent) {
    }

    /** Called when the page becomes the shown one. */
    public void onShown() {
        shown = true;
        startRefreshTimer();
    }

    public void onPageShown() {
        onShown();
    }

    /** Called when the tab of the shown page is selected again. */
    public void onReselected() {
        refresh();
    }

    public void onPageReselected() {
        onReselected();
    }

    /** Reloads the page's content. */
    public void refresh() {
        loadData();
    }

    /** Loads the page's content; pages that load override it. */
    public void loadData() {
    }

    /** Starts the periodic update of a page that has one. */
    public void startRefreshTimer() {
    }

    /** Stops the periodic update when the page is left. */
    public void stopRefreshTimer() {
    }

    /** Whether the fragment is attached and not being removed, so results may touch its views. */
    public boolean canHandle() {
        return isAdded() && !isRemoving() && !isDetached() && getActivity() != null;
    }

    public boolean isAvailable() {
        return canHandle();
    }

    public boolean isActive() {
        return canHandle();
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Shows the error in a snackbar on the fragment's view, with message when no better text. */
    public void showError(ErrorData data, String message) {
        View view = getView();
        if (view == null) {
            return;
        }
        ErrorDisplay display = new ErrorDisplay(data, (ViewGroup) view, null);
        display.defaultMessage = message;
        display.showError();
    }

    // Page tracking

    public void setPage(PageBase page) {
        if (tracker != null) {
            tracker.setPage(page);
        }
    }

    public void setCurrentPage(PageBase page) {
        setPage(page);
    }

    public void trackPage(PageBase page) {
        setPage(page);
    }

    public void trackPageView(PageBase page) {
        setPage(page);
    }

    public PageBase getPage() {
        return tracker == null ? null : tracker.page;
    }

    public PageBase getCurrentPage() {
        return getPage();
    }

    /** Logs the view of the page set. */
    public void initPage() {
        if (tracker != null) {
            tracker.sendView();
        }
    }

    public void markLoaded() {
        initPage();
    }

    public void finishLogging() {
        initPage();
    }

    public void logPageView(PageBase page) {
        setPage(page);
        initPage();
    }

    /** Logs a click on link at position in module of the page. */
    public void sendClickLog(String module, String link, String position) {
        if (tracker != null) {
            tracker.trackClick(module, link, position);
        }
    }

    public void sendClickLog(String module) {
        sendClickLog(module, "_", "0");
    }

    public void logClick(String module, String link, String position) {
        sendClickLog(module, link, position);
    }

    public void logClick(String module) {
        sendClickLog(module);
    }

    public void logListClick(String module, String link, String position) {
        sendClickLog(module, link, position);
    }

    public void trackClick(String module, String link, String position) {
        sendClickLog(module, link, position);
    }

    public void trackClick(String module) {
        sendClickLog(module);
    }

    public void logButtonClick(String module) {
        sendClickLog(module);
    }

    public void trackButton(String module) {
        sendClickLog(module);
    }
}
