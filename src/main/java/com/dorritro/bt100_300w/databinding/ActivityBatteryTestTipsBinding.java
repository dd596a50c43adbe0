/*
 * Binds one layout's views to typed fields. inflate produces the view tree, bind finds each
 * required child by id and rejects the layout at the first one that is absent, and the private
 * constructor stores what bind found. The toolbar area is exposed as a nested
 * LayoutToolbarBinding, and the root must be a RelativeLayout.
 */
package com.dorritro.bt100_300w.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorritro.bt100_300w.R;

public final class ActivityBatteryTestTipsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSubmit;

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
  public final ScrollView sc;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitleContent;

  /**
   * Private, so every instance is built by bind, which null-checks each view before calling it;
   * the constructor itself checks nothing.
   */
  private ActivityBatteryTestTipsBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSubmit,
      @NonNull LayoutToolbarBinding crankingTestTitle, @NonNull ImageView imgSelect,
      @NonNull ImageView imgTips, @NonNull LinearLayout ltSelect, @NonNull RelativeLayout rl,
      @NonNull ScrollView sc, @NonNull TextView tvContent, @NonNull TextView tvTitleContent) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.crankingTestTitle = crankingTestTitle;
    this.imgSelect = imgSelect;
    this.imgTips = imgTips;
    this.ltSelect = ltSelect;
    this.rl = rl;
    this.sc = sc;
    this.tvContent = tvContent;
    this.tvTitleContent = tvTitleContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root is left unattached and gets no layout params from a parent.
   */
  @NonNull
  public static ActivityBatteryTestTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBatteryTestTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that root is the layout's top view rather than the parent; the
    // optional attach happens below.
    View root = inflater.inflate(R.layout.activity_battery_test_tips, parent, false);
    // A null parent combined with true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBatteryTestTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so after a break it identifies the first missing view. For
    // example, if img_tips is absent, id holds R.id.img_tips, and lt_select and the views after it
    // are not searched.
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
      // Runs immediately after its null check, so an error from the nested bind appears before the
      // later lookups.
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

      id = R.id.sc;
      ScrollView sc = rootView.findViewById(id);
      if (sc == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title_content;
      TextView tvTitleContent = rootView.findViewById(id);
      if (tvTitleContent == null) {
        break missingId;
      }

      // The root is cast last, so a root of the wrong type throws a ClassCastException only once
      // every child has been found.
      return new ActivityBatteryTestTipsBinding((RelativeLayout) rootView, btnSubmit,
          binding_crankingTestTitle, imgSelect, imgTips, ltSelect, rl, sc, tvContent, tvTitleContent);
    }
    // Maps the failed id to its full resource name so the exception identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
