/*
 * Binds a premium-list screen rooted at a LinearLayout: a toolbar, a load-older layout, a refresh
 * container, a status view, a RecyclerView and two text views. bind checks fifteen child IDs one
 * after another and throws on the first that is absent, naming it through the tracked ID. Only
 * when all are present does it build the binding. Eight of the checked views, among them the app
 * bars, the tips panel and its texts, must exist but are not kept as fields, so code that needs
 * them has to find them itself.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.evbetor.app.widget.NewStatusLayout;
import com.evbetor.app.widget.ScrollChildSwipeRefreshLayout;

import net.lorrefen.sxyd.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PremiumListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  
  @NonNull
  public final LinearLayout loadOldPremiumLayout;
  
  @NonNull
  public final ScrollChildSwipeRefreshLayout premiumListRefresh;
  
  @NonNull
  public final NewStatusLayout premiumListStatus;
  
  @NonNull
  public final RecyclerView premiumListView;
  
  @NonNull
  public final Toolbar toolbar;
  
  @NonNull
  public final TextView tvDedicatedPremium;
  
  @NonNull
  public final TextView tvPremium;
  
  public PremiumListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout loadOldPremiumLayout, @NonNull ScrollChildSwipeRefreshLayout premiumListRefresh, @NonNull NewStatusLayout premiumListStatus, @NonNull RecyclerView premiumListView, @NonNull Toolbar toolbar, @NonNull TextView tvDedicatedPremium, @NonNull TextView tvPremium) {
    this.rootView = rootView;
    this.loadOldPremiumLayout = loadOldPremiumLayout;
    this.premiumListRefresh = premiumListRefresh;
    this.premiumListStatus = premiumListStatus;
    this.premiumListView = premiumListView;
    this.toolbar = toolbar;
    this.tvDedicatedPremium = tvDedicatedPremium;
    this.tvPremium = tvPremium;
  }
  
  @NonNull
  public static PremiumListBinding bind(@NonNull View view) {
    // Lookup order decides which ID is reported when several are missing: the first absent one in
    // this sequence wins, e.g. with both appbar and toolbar gone the message names appbar.
    int i = R.id.appbar;
    // The app bar is only tested for presence; the reference is dropped after the check.
    AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appbar);
    if (appBarLayout != null) {
      // The tip icon and the tips and top panels below are required but not stored, so a layout
      // edit that removes them makes bind throw even though nothing reads them.
      i = R.id.img_tip_icon;
      ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.img_tip_icon);
      if (imageView3 != null) {
        i = R.id.lyt_appbar;
        AppBarLayout appBarLayout1 = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.lyt_appbar);
        if (appBarLayout1 != null) {
          i = R.id.lyt_load_old_premium;
          LinearLayout linearLayout1 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.lyt_load_old_premium);
          if (linearLayout1 != null) {
            i = R.id.lyt_tips;
            ConstraintLayout constraintLayout1 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.lyt_tips);
            if (constraintLayout1 != null) {
              i = R.id.lyt_top_panel;
              ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.lyt_top_panel);
              if (constraintLayout2 != null) {
                i = R.id.premium_list_refresh;
                ScrollChildSwipeRefreshLayout scrollChildSwipeRefreshLayout = (ScrollChildSwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.premium_list_refresh);
                if (scrollChildSwipeRefreshLayout != null) {
                  i = R.id.premium_list_status;
                  NewStatusLayout newStatusLayout = (NewStatusLayout) ViewBindings.findChildViewById(view, R.id.premium_list_status);
                  if (newStatusLayout != null) {
                    i = R.id.premium_list_view;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.premium_list_view);
                    if (recyclerView != null) {
                      i = R.id.toolbar;
                      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                      if (toolbar != null) {
                        i = R.id.tv_dedicated_premium;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_dedicated_premium);
                        if (textView2 != null) {
                          i = R.id.tv_premium;
                          TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.tv_premium);
                          if (textView3 != null) {
                            // tv_premium_title, tv_tip_content and tv_tip_title share one local
                            // that is overwritten at each step. Only the null checks matter, since
                            // none of these three is passed to the constructor.
                            i = R.id.tv_premium_title;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_premium_title);
                            if (textView != null) {
                              i = R.id.tv_tip_content;
                              textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_tip_content);
                              if (textView != null) {
                                i = R.id.tv_tip_title;
                                textView = (TextView) ViewBindings.findChildViewById(view, R.id.tv_tip_title);
                                // The root is cast to LinearLayout; a root of another type fails
                                // with ClassCastException, not with the missing-view message.
                                if (textView != null)
                                  return new PremiumListBinding((LinearLayout)view, linearLayout1, scrollChildSwipeRefreshLayout, newStatusLayout, recyclerView, toolbar, textView2, textView3); 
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
    // i holds the ID of the failing lookup; getResourceName yields a package:type/name string that
    // is wrapped into a NullPointerException.
    String str = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(str));
  }
  
  /**
   * Returns the same LinearLayout that bind cast from its argument.
   */
  @Override
  public final View getRoot() {
    return this.rootView;
  }
}
