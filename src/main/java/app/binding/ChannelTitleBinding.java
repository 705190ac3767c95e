/*
 * Binds a title bar under a ConstraintLayout root that holds a close icon and a title text; bind
 * finds the close icon first, then the title, and either returns a binding with both or throws
 * naming whichever id was missing first.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.lorrefen.sxyd.app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChannelTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView channelTitleClose;

  @NonNull
  public final AppCompatTextView tvTitle;

  public ChannelTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView channelTitleClose, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.channelTitleClose = channelTitleClose;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.channel_title_close;
      AppCompatImageView channelTitleClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.channel_title_close);
      if (channelTitleClose == null) {
        break missingId;
      }

      // The root cast sits between the two lookups, so a root of the wrong class throws
      // ClassCastException once the close icon is found and before the title is searched.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      return new ChannelTitleBinding(root, channelTitleClose, tvTitle);
    }
    // If both children are missing, the message names channel_title_close, since that lookup runs
    // first and breaks out immediately.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
