/*
 * Binds the item_test_report row layout and exposes seven child views as typed final fields: a
 * CheckBox, an ImageView, a LinearLayout, a RelativeLayout, two TextViews and a plain View.
 * inflate creates the tree and passes the root to bind. bind looks up every child by ID in a fixed
 * order and stops at the first one missing, naming it in a NullPointerException. Unlike the other
 * bindings, rlReportItem comes from an ID lookup rather than from the root. The root itself must
 * be a RelativeLayout for the final cast.
 */
package com.dorritro.bt100_300w.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorritro.bt100_300w.R;

public final class ItemTestReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final ImageView ivResultLogo;

  @NonNull
  public final LinearLayout lt;

  @NonNull
  public final RelativeLayout rlReportItem;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  private ItemTestReportBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbCheck,
      @NonNull ImageView ivResultLogo, @NonNull LinearLayout lt,
      @NonNull RelativeLayout rlReportItem, @NonNull TextView tvTime, @NonNull TextView tvTitle,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.ivResultLogo = ivResultLogo;
    this.lt = lt;
    this.rlReportItem = rlReportItem;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater only uses parent for layout parameters; the optional
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.item_test_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestReportBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so whichever check breaks out leaves the matching ID for the
    // exception message.
    missingId: {
      id = R.id.cb_check;
      CheckBox cbCheck = rootView.findViewById(id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.iv_result_logo;
      ImageView ivResultLogo = rootView.findViewById(id);
      if (ivResultLogo == null) {
        break missingId;
      }

      id = R.id.lt;
      // findViewById is generic here, so if a different view type carries this ID the assignment
      // fails with ClassCastException, not the null check.
      LinearLayout lt = rootView.findViewById(id);
      if (lt == null) {
        break missingId;
      }

      id = R.id.rl_report_item;
      // rlReportItem is searched by ID, so it can be a child distinct from rootView; the final
      // cast of the root is separate.
      RelativeLayout rlReportItem = rootView.findViewById(id);
      if (rlReportItem == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      // viewLine is typed as plain View, so any view type with this ID satisfies it.
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemTestReportBinding((RelativeLayout) rootView, cbCheck, ivResultLogo, lt,
          rlReportItem, tvTime, tvTitle, viewLine);
    }
    // Resolving the name can itself throw Resources.NotFoundException if the ID is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
