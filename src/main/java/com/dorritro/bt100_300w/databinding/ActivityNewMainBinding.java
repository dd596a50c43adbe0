/*
 * Binds the activity_new_main layout, a LinearLayout root, to its single ViewPager2. inflate
 * builds the tree, and bind finds the pager by id, then wraps the root and the pager in a new
 * instance. If the pager is absent, bind throws a NullPointerException naming its id.
 */
package com.dorritro.bt100_300w.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dorritro.bt100_300w.R;

public final class ActivityNewMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 idViewpager;

  private ActivityNewMainBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 idViewpager) {
    this.rootView = rootView;
    this.idViewpager = idViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. When attachToParent is true, parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.activity_new_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewMainBinding bind(@NonNull View rootView) {
    // With only one required view, no labeled block is needed: the failure path is inline and the
    // id to report is already known.
    int id = R.id.id_viewpager;
    ViewPager2 idViewpager = rootView.findViewById(id);
    if (idViewpager == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout, otherwise this cast throws ClassCastException even though
    // the pager was found.
    return new ActivityNewMainBinding((LinearLayout) rootView, idViewpager);
  }
}
