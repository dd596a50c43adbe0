/*
 * Binds the activity_main layout, whose root is a LinearLayout, by finding a ViewPager2 and a
 * second view that is wrapped in a BottomLayoutBinding. inflate builds the tree and bind performs
 * both lookups in order. bind then passes the results to the private constructor. A missing id
 * produces a NullPointerException naming that id, and no binding is returned.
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

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 idViewpager;

  /**
   * This field holds a nested binding rather than a view. It is built in bind from the view found
   * under R.id.lt.
   */
  @NonNull
  public final BottomLayoutBinding lt;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 idViewpager,
      @NonNull BottomLayoutBinding lt) {
    this.rootView = rootView;
    this.idViewpager = idViewpager;
    this.lt = lt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the method returns the layout root itself. The optional attach
    // below requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.id_viewpager;
      ViewPager2 idViewpager = rootView.findViewById(id);
      if (idViewpager == null) {
        break missingId;
      }

      id = R.id.lt;
      // This view is fetched as a plain View and only checked for null. Its contents are left to
      // BottomLayoutBinding.bind.
      View lt = rootView.findViewById(id);
      if (lt == null) {
        break missingId;
      }
      // The nested bind runs only after the second lookup succeeded. Any exception from it
      // propagates out of this method.
      BottomLayoutBinding binding_lt = BottomLayoutBinding.bind(lt);

      return new ActivityMainBinding((LinearLayout) rootView, idViewpager, binding_lt);
    }
    // id holds the id of the lookup that returned null: R.id.id_viewpager if the first failed,
    // otherwise R.id.lt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
