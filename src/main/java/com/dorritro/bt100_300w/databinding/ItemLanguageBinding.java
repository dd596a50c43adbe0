/*
 * Binds the item_language layout and exposes its selection image and name text as typed fields.
 * inflate builds the layout, with or without a parent, and bind fills the fields, checking the two
 * looked-up children in order. The root is cast to RelativeLayout and stored twice, as rootView
 * and as rlRoot.
 */
package com.dorritro.bt100_300w.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorritro.bt100_300w.R;

public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLanguageSelect;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvLanguageName;

  private ItemLanguageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivLanguageSelect, @NonNull RelativeLayout rlRoot,
      @NonNull TextView tvLanguageName) {
    this.rootView = rootView;
    this.ivLanguageSelect = ivLanguageSelect;
    this.rlRoot = rlRoot;
    this.tvLanguageName = tvLanguageName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from adding the root; a non-null parent only shapes its
    // layout parameters.
    View root = inflater.inflate(R.layout.item_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block's break jumps straight to the error path with id set to the lookup that
    // failed.
    missingId: {
      id = R.id.iv_language_select;
      ImageView ivLanguageSelect = rootView.findViewById(id);
      if (ivLanguageSelect == null) {
        break missingId;
      }

      // rlRoot is the root view itself, so a layout whose root is not a RelativeLayout fails here
      // with ClassCastException.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.tv_language_name;
      TextView tvLanguageName = rootView.findViewById(id);
      if (tvLanguageName == null) {
        break missingId;
      }

      return new ItemLanguageBinding((RelativeLayout) rootView, ivLanguageSelect, rlRoot,
          tvLanguageName);
    }
    // Reached only by a break, so id names a view that findViewById could not find under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
