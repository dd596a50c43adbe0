/*
 * Binds the view_tab_indicator layout: a LinearLayout root holding ivTabImage, an ImageView, and
 * ivTabText, a TextView. inflate creates the tree and passes it to bind. bind finds both views by
 * ID, the image first, then the text. It returns a binding holding them with the root, or throws a
 * NullPointerException naming the first ID not found.
 */
package com.dorritro.bt100_300w.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorritro.bt100_300w.R;

public final class ViewTabIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTabImage;

  @NonNull
  public final TextView ivTabText;

  private ViewTabIndicatorBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTabImage,
      @NonNull TextView ivTabText) {
    this.rootView = rootView;
    this.ivTabImage = ivTabImage;
    this.ivTabText = ivTabText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a parent only provides layout parameters unless
    // attachToParent asks for addView below.
    View root = inflater.inflate(R.layout.view_tab_indicator, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTabIndicatorBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so the error path reports the lookup that failed, not the last
    // one tried.
    missingId: {
      id = R.id.iv_tab_image;
      ImageView ivTabImage = rootView.findViewById(id);
      if (ivTabImage == null) {
        break missingId;
      }

      id = R.id.iv_tab_text;
      TextView ivTabText = rootView.findViewById(id);
      if (ivTabText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and runs only after both children have been found.
      return new ViewTabIndicatorBinding((LinearLayout) rootView, ivTabImage, ivTabText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
