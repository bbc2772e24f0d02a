/*
 * Edits the basic profile fields (height, living, education, occupation and income) in a list
 * backed by ProfileListAdapter. onCreateView binds the views and creates the adapter and the
 * page-view log. onViewCreated fills the adapter from a gender-specific JSON asset and copies
 * savedProfile values into editedProfile. Choices from the single-choice dialog or the list picker
 * are written into editedProfile and mirrored into the matching adapter row. Load and edit
 * completion hide the progress bar only while the fragment is resumed, and onDestroyView releases
 * the binding.
 */
package app.bestmatch;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.activity.PartnerUtils;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import app.error.ErrorParser;
import app.classification.JsonMapper;
import app.crypto2.ViewFinder;
import app.databinding.InformationBinding;
import app.dialog.BaseDialogFragment;
import app.dialog.ClassificationSingleChoiceDialog;
import app.dialog.ListPickerDialogFragment;
import app.pageview.RegProfilePage;
import app.profile2.ProfileListAdapter;
import app.tracking.AppUtils;
import jp.co.weltalin.android.customlog.R;
import jp.co.weltalin.android.partnerofficial.common.ClassificationName;
import jp.co.weltalin.android.partnerofficial.common.RoutingManager;
import jp.co.weltalin.android.partnerofficial.entity.analytics.OnlyOncePageViewLog;
import jp.co.weltalin.android.partnerofficial.entity.enums.JsonFilePath;
import jp.co.weltalin.android.partnerofficial.entity.view.BasicProfileData;
import jp.co.weltalin.android.partnerofficial.util.ParcelablePair;

public class BasicProfileFragment extends BaseProfileEditFragment implements ProfileListAdapter.ActionListener, ClassificationSingleChoiceDialog.SingleChoiceCallback, ListPickerDialogFragment.ItemSelectListener {
   public InformationBinding binding;
   public ProfileListAdapter adapter;
   /**
    * This flag is reset to false on resume and when a load or an edit finishes; nothing in this
    * class sets it to true.
    */
   public boolean loading;
   public BaseDialogFragment dialogController;
   public OnlyOncePageViewLog pageViewLog;

   @Override
   public void onEditCompleted() {
      // A callback that arrives after the fragment left the resumed state is dropped, so it does
      // not touch binding, which onDestroyView sets to null.
      if (!this.isResumed()) {
         return;
      }

      ((ProgressBar)this.binding.progressBar).setVisibility(8);
      this.loading = false;
   }

   @Override
   public final void onNewIntent(Intent intent) {
   }

   @Override
   public void onProfileLoaded() {
      if (!this.isResumed()) {
         return;
      }

      ((ProgressBar)this.binding.progressBar).setVisibility(8);
      this.loading = false;
      // After the profile loads, RoutingManager is asked to start the TUTORIAL_NICE_AND_THANKS
      // route.
      RoutingManager.start(this.getActivity(), RoutingManager.Key.TUTORIAL_NICE_AND_THANKS);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(2131493009, container, false);
      // i tracks the ID currently being looked up, so the failure path can name the first missing
      // view. Each lookup runs only if the previous one succeeded.
      int i = 2131296434;
      Button button = (Button)ViewFinder.findChildViewById(view, 2131296434);
      if (button != null) {
         i = 2131296822;
         ImageView imageView = (ImageView)ViewFinder.findChildViewById(view, 2131296822);
         if (imageView != null) {
            i = 2131297169;
            ProgressBar progressBar = (ProgressBar)ViewFinder.findChildViewById(view, 2131297169);
            if (progressBar != null) {
               i = 2131297198;
               RecyclerView recyclerView = (RecyclerView)ViewFinder.findChildViewById(view, 2131297198);
               if (recyclerView != null) {
                  i = R.id.toolbar;
                  Toolbar toolbar = (Toolbar)ViewFinder.findChildViewById(view, R.id.toolbar);
                  if (toolbar != null) {
                     RelativeLayout relativeLayout = (RelativeLayout)view;
                     this.binding = new InformationBinding(relativeLayout, button, imageView, progressBar, recyclerView, toolbar, 2);
                     button.setOnClickListener(new ClickHandler(this, 0));
                     this.adapter = new ProfileListAdapter(this.getContext(), this);
                     ((RecyclerView)this.binding.recyclerView).setLayoutManager(new LinearLayoutManager(this.getContext()));
                     ((RecyclerView)this.binding.recyclerView).setAdapter(this.adapter);
                     // Created per view. onResume passes it to ErrorParser.sendPageView on every
                     // resume.
                     this.pageViewLog = new OnlyOncePageViewLog("createprofile_base", "2080438852");
                     this.setPage(new RegProfilePage());
                     this.initPage();
                     return view;
                  }
               }
            }
         }
      }

      // This is reached only when a lookup returned null, and i then holds that view's ID. For
      // example, a missing toolbar puts the toolbar's resource name into the message.
      String resourceName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.binding = null;
   }

   @Override
   public void onItemSelected(String value, ClassificationName type) {
      // Maps the classification to an editedProfile setter. occupation_m and occupation_f both
      // write the same occupation field. Other types leave the profile alone but still reach the
      // row lookup below.
      switch (type) {
      case living:
         this.editedProfile.setLiving(value);
         break;
      case education:
         this.editedProfile.setEducation(value);
         break;
      case occupation_m:
      case occupation_f:
         this.editedProfile.setOccupation(value);
         break;
      case income:
         this.editedProfile.setIncome(value);
         break;
      default:
         break;
      }
      // Rows are found by type.toString(). If no row matches, the display is not refreshed,
      // although editedProfile was already updated.
      BasicProfileData form = this.adapter.findByKey(type.toString());
      if (form != null) {
         form.setChangeValue(value);
         this.adapter.notifyDataSetChanged();
      }

   }

   @Override
   public void onItemSelected(int position, ParcelablePair item) {
      // Only picker position 0 is handled, and it is read as a height. item.first must parse as an
      // integer, e.g. "170" gives 170; otherwise parseInt throws NumberFormatException.
      if (position == 0) {
         int height = Integer.parseInt(item.first);
         this.editedProfile.setHeight(height);
         BasicProfileData form = this.adapter.findByKey("height");
         if (form != null) {
            form.setChangeValue(item);
            this.adapter.notifyDataSetChanged();
         }
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      // Cleared on every resume, so the fragment never comes back with a stale loading flag.
      this.loading = false;
      ErrorParser.sendPageView(this.pageViewLog);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // The form definition is loaded only while the adapter has no items.
      if (this.adapter.getItemCount() == 0) {
         List data = null;
         // Without a savedProfile, data stays null and the adapter is given null profiles.
         if (this.savedProfile != null) {
            // The form definition depends on the user's gender
            JsonFilePath basicProfile = JsonFilePath.CREATE_BASIC_PROFILE_F;
            // The male definition is chosen when AppUtils.isTwoFlag holds for the saved gender;
            // otherwise the female one is kept.
            if (AppUtils.isTwoFlag(this.savedProfile.getGender())) {
               basicProfile = JsonFilePath.CREATE_BASIC_PROFILE_M;
            }

            // BasicProfileListType supplies the generic list Type, so JsonMapper knows the element
            // type to build.
            Type type = (new BasicProfileListType()).getType();
            try {
               data = (List)JsonMapper.parseJson(PartnerUtils.readAsset(basicProfile.getPath()), type);
            } catch (IOException e) {
               // A failed asset read is only printed, and data stays null.
               e.printStackTrace();
            }
         }

         this.adapter.profiles = data;

         this.adapter.notifyDataSetChanged();
         // Seeds editedProfile with the saved values, so fields the user does not touch keep them.
         if (this.editedProfile != null && this.savedProfile != null) {
            this.editedProfile.setHeight(this.savedProfile.getHeight());
            this.editedProfile.setLiving(this.savedProfile.getLiving());
            this.editedProfile.setEducation(this.savedProfile.getEducation());
            this.editedProfile.setOccupation(this.savedProfile.getOccupation());
            this.editedProfile.setIncome(this.savedProfile.getIncome());
         }
      }

   }
}
