/*
 * Binds the layout_toolbar layout, whose root is an AppCompat Toolbar holding a back image and two
 * TextViews. inflate builds the tree, optionally adds it to a parent, and calls bind. bind checks
 * toolbarBackImg, toolbarTitle and tvSelect by ID in that order. It reuses the root itself as
 * toolbarLay, so toolbarLay and getRoot refer to the same Toolbar.
 */
package com.dorritro.bt100_300w.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.dorritro.bt100_300w.R;

public final class LayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final ImageView toolbarBackImg;

  @NonNull
  public final Toolbar toolbarLay;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvSelect;

  private LayoutToolbarBinding(@NonNull Toolbar rootView, @NonNull ImageView toolbarBackImg,
      @NonNull Toolbar toolbarLay, @NonNull TextView toolbarTitle, @NonNull TextView tvSelect) {
    this.rootView = rootView;
    this.toolbarBackImg = toolbarBackImg;
    this.toolbarLay = toolbarLay;
    this.toolbarTitle = toolbarTitle;
    this.tvSelect = tvSelect;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps attachment out of the inflater; the branch below adds the root only on request.
    View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
    // A null parent with attachToParent set makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block carries the last ID assigned to id into the error path.
    missingId: {
      id = R.id.toolbar_back_img;
      ImageView toolbarBackImg = rootView.findViewById(id);
      if (toolbarBackImg == null) {
        break missingId;
      }

      // The root stands in for toolbarLay with no lookup and id is unchanged; a non-Toolbar root
      // throws ClassCastException here.
      Toolbar toolbarLay = (Toolbar) rootView;

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = rootView.findViewById(id);
      if (tvSelect == null) {
        break missingId;
      }

      return new LayoutToolbarBinding((Toolbar) rootView, toolbarBackImg, toolbarLay, toolbarTitle,
          tvSelect);
    }
    // The thrown message names the first of the three looked-up views that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
