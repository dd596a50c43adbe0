/*
 * Gives typed access to the views of one inflated layout. inflate turns the layout into a view
 * tree and hands its root to bind. bind looks up each required child by id, stops at the first one
 * that is absent, and otherwise passes every reference to the private constructor, which stores
 * them in final fields. The constructor is called only from bind, so each instance comes from a
 * lookup where every view was found. The toolbar part is exposed as a nested LayoutToolbarBinding
 * rather than as a raw view, and the root must be a RelativeLayout.
 */
package com.dorritro.bt100_300w.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorritro.bt100_300w.R;

public final class ActivityBatteryTestAllTipsBinding implements ViewBinding {
  /**
   * Private, and handed out only through getRoot(), which the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSubmit;

  /**
   * A nested binding rather than a view: bind builds it from the view found under the toolbar id.
   */
  @NonNull
  public final LayoutToolbarBinding crankingTestTitle;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final ImageView imgTips;

  @NonNull
  public final LinearLayout ltSelect;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvContent1;

  @NonNull
  public final TextView tvContent2;

  @NonNull
  public final TextView tvTitleContent;

  @NonNull
  public final TextView tvTitleContent1;

  @NonNull
  public final TextView tvTitleContent2;

  /**
   * Only stores references and checks nothing; being private, it can be reached only from bind,
   * whose null checks it depends on.
   */
  private ActivityBatteryTestAllTipsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnSubmit, @NonNull LayoutToolbarBinding crankingTestTitle,
      @NonNull ImageView imgSelect, @NonNull ImageView imgTips, @NonNull LinearLayout ltSelect,
      @NonNull RelativeLayout rl, @NonNull TextView tvContent, @NonNull TextView tvContent1,
      @NonNull TextView tvContent2, @NonNull TextView tvTitleContent,
      @NonNull TextView tvTitleContent1, @NonNull TextView tvTitleContent2) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.crankingTestTitle = crankingTestTitle;
    this.imgSelect = imgSelect;
    this.imgTips = imgTips;
    this.ltSelect = ltSelect;
    this.rl = rl;
    this.tvContent = tvContent;
    this.tvContent1 = tvContent1;
    this.tvContent2 = tvContent2;
    this.tvTitleContent = tvTitleContent;
    this.tvTitleContent1 = tvTitleContent1;
    this.tvTitleContent2 = tvTitleContent2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityBatteryTestAllTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatteryTestAllTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when attaching, then adds the view by hand below.
    // Inflating with attach true would return the parent instead of the layout's own top view, and
    // bind needs that top view. A non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_battery_test_all_tips, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a NullPointerException
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatteryTestAllTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before the lookup, so on a break id still names the first view that
    // was not found, and no later views are searched. For example, if the button exists but the
    // toolbar view does not, id holds R.id.cranking_test_title when control leaves the block.
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cranking_test_title;
      View crankingTestTitle = rootView.findViewById(id);
      if (crankingTestTitle == null) {
        break missingId;
      }
      // Binds the nested toolbar straight after its null check, so anything that call throws
      // surfaces before the remaining lookups run.
      LayoutToolbarBinding binding_crankingTestTitle = LayoutToolbarBinding.bind(crankingTestTitle);

      id = R.id.img_select;
      ImageView imgSelect = rootView.findViewById(id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.img_tips;
      ImageView imgTips = rootView.findViewById(id);
      if (imgTips == null) {
        break missingId;
      }

      id = R.id.lt_select;
      LinearLayout ltSelect = rootView.findViewById(id);
      if (ltSelect == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content1;
      TextView tvContent1 = rootView.findViewById(id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tv_content2;
      TextView tvContent2 = rootView.findViewById(id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_title_content;
      TextView tvTitleContent = rootView.findViewById(id);
      if (tvTitleContent == null) {
        break missingId;
      }

      id = R.id.tv_title_content1;
      TextView tvTitleContent1 = rootView.findViewById(id);
      if (tvTitleContent1 == null) {
        break missingId;
      }

      id = R.id.tv_title_content2;
      TextView tvTitleContent2 = rootView.findViewById(id);
      if (tvTitleContent2 == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a root that is not a
      // RelativeLayout fails here with a ClassCastException rather than with the missing-view
      // error.
      return new ActivityBatteryTestAllTipsBinding((RelativeLayout) rootView, btnSubmit,
          binding_crankingTestTitle, imgSelect, imgTips, ltSelect, rl, tvContent, tvContent1,
          tvContent2, tvTitleContent, tvTitleContent1, tvTitleContent2);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
