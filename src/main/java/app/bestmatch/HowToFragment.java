/*
 * Shows a how-to screen whose title highlights a title string inside a formatted message.
 * onCreateView binds a button, two text views and a toolbar, and routes the button to
 * ClickDispatcher with action 27. It then builds the styled title and creates the page-view log.
 * onResume sends that log, and onDestroyView drops the binding.
 */
package app.bestmatch;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.Toolbar;

import app.binding.HowToBinding;
import app.error.ErrorParser;
import app.crypto2.ViewFinder;
import app.handlers.ClickDispatcher;
import app.pageview.MessagePage;
import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.entity.analytics.OnlyOncePageViewLog;

public class HowToFragment extends BaseFragment {
   public static final int INITIAL_STATE = 0;
   public HowToBinding binding;
   public ViewGroup container;
   public OnlyOncePageViewLog pageViewLog;

   @Override
   public final void onNewIntent(Intent intent) {
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.container = container;
      View view = inflater.inflate(2131493037, container, false);
      // i holds the ID being looked up, so the exception below names the first view that is
      // missing.
      int i = 2131296460;
      Button button = (Button)ViewFinder.findChildViewById(view, 2131296460);
      if (button != null) {
         i = 2131297409;
         TextView textView = (TextView)ViewFinder.findChildViewById(view, 2131297409);
         if (textView != null) {
            i = 2131297410;
            TextView textView2 = (TextView)ViewFinder.findChildViewById(view, 2131297410);
            if (textView2 != null) {
               i = R.id.toolbar;
               Toolbar toolbar = (Toolbar)ViewFinder.findChildViewById(view, R.id.toolbar);
               if (toolbar != null) {
                  LinearLayout linearLayout = (LinearLayout)view;
                  this.binding = new HowToBinding(linearLayout, button, textView, textView2, toolbar, 3);
                  button.setOnClickListener(new ClickDispatcher(this, 27));
                  String matchTitle = PartnerUtils.getStringRes(2131821889);
                  String pointMessage = PartnerUtils.getFormattedString(2131821888, matchTitle);
                  // This assumes the formatted message contains matchTitle. If the title starts at
                  // index 5 and has length 4, the spans below cover characters 5 to 9.
                  int startIndex = pointMessage.indexOf(matchTitle);
                  // Highlight the title inside the message in bold and color
                  SpannableStringBuilder builder = new SpannableStringBuilder();
                  builder.append(pointMessage);
                  // StyleSpan(1) is Typeface.BOLD. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so
                  // text inserted at either edge does not extend the span.
                  builder.setSpan(new StyleSpan(1), pointMessage.indexOf(matchTitle), matchTitle.length() + startIndex, 33);
                  // The same range also gets the color resource as its foreground color.
                  builder.setSpan(new ForegroundColorSpan(PartnerUtils.getColorRes(2131099673)), pointMessage.indexOf(matchTitle), matchTitle.length() + startIndex, 33);
                  ((TextView)this.binding.titleView).setText(builder);
                  // onResume passes this to ErrorParser.sendPageView on every resume.
                  this.pageViewLog = new OnlyOncePageViewLog("createprofile_howto", "2080453093");
                  this.setPage(new MessagePage(9));
                  this.initPage();
                  return view;
               }
            }
         }
      }

      // Reached only when a lookup returned null; i then holds the ID of that first missing view.
      String resourceName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Cleared so the fragment does not keep references to the destroyed views.
      this.binding = null;
   }

   @Override
   public void onResume() {
      super.onResume();
      ErrorParser.sendPageView(this.pageViewLog);
   }
}
