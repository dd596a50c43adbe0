/*
 * Gives typed access to the views of the report list screen, whose root is a RelativeLayout. The
 * inflate methods create the tree from the layout resource and delegate to bind. bind resolves
 * eight children by ID in a fixed order and wraps the toolbar child in a LayoutToolbarBinding. An
 * instance exists only if every lookup succeeded, so its public fields are never null.
 */
package com.dorritro.bt100_300w.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.dorritro.bt100_300w.R;

public final class ActivityReportListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View delLine;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final LinearLayout llDel;

  @NonNull
  public final LayoutToolbarBinding reportListTitle;

  @NonNull
  public final RecyclerView rvReportList;

  @NonNull
  public final SwipyRefreshLayout srlReportRefresh;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Private, so the only way to get an instance is through bind, after every child has been found.
   */
  private ActivityReportListBinding(@NonNull RelativeLayout rootView, @NonNull View delLine,
      @NonNull ImageView ivDel, @NonNull LinearLayout llDel,
      @NonNull LayoutToolbarBinding reportListTitle, @NonNull RecyclerView rvReportList,
      @NonNull SwipyRefreshLayout srlReportRefresh, @NonNull TextView tvDel,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.delLine = delLine;
    this.ivDel = ivDel;
    this.llDel = llDel;
    this.reportListTitle = reportListTitle;
    this.rvReportList = rvReportList;
    this.srlReportRefresh = srlReportRefresh;
    this.tvDel = tvDel;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root layout parameters from that
    // parent; the addView below then attaches it only on request, and needs a non-null parent when
    // it does.
    View root = inflater.inflate(R.layout.activity_report_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id and breaks out on null. The checks run from delLine to
    // tvEmpty, so only the first missing view in that order is reported, and later ones are never
    // checked.
    missingId: {
      id = R.id.del_line;
      View delLine = rootView.findViewById(id);
      if (delLine == null) {
        break missingId;
      }

      id = R.id.iv_del;
      ImageView ivDel = (ImageView) rootView.findViewById(id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.ll_del;
      LinearLayout llDel = (LinearLayout) rootView.findViewById(id);
      if (llDel == null) {
        break missingId;
      }

      id = R.id.report_list_title;
      View reportListTitle = rootView.findViewById(id);
      if (reportListTitle == null) {
        break missingId;
      }
      // The toolbar is only looked up as a plain View; it is then handed to the toolbar's own
      // binding rather than exposed directly.
      LayoutToolbarBinding binding_reportListTitle = LayoutToolbarBinding.bind(reportListTitle);

      id = R.id.rv_report_list;
      RecyclerView rvReportList = (RecyclerView) rootView.findViewById(id);
      if (rvReportList == null) {
        break missingId;
      }

      id = R.id.srl_report_refresh;
      SwipyRefreshLayout srlReportRefresh = (SwipyRefreshLayout) rootView.findViewById(id);
      if (srlReportRefresh == null) {
        break missingId;
      }

      id = R.id.tv_del;
      TextView tvDel = (TextView) rootView.findViewById(id);
      if (tvDel == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = (TextView) rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a view of another type throws
      // ClassCastException rather than the missing-view error.
      return new ActivityReportListBinding((RelativeLayout) rootView, delLine, ivDel, llDel,
          binding_reportListTitle, rvReportList, srlReportRefresh, tvDel, tvEmpty);
    }
    // getResourceName turns the numeric ID into its "package:id/name" form, so the exception names
    // the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
