/*
 * Wraps the activity_language layout, a LinearLayout root holding a RecyclerView and an included
 * toolbar, in typed fields. inflate creates the tree and bind looks up language_recycler, then
 * language_title. The second lookup is wrapped in a LayoutToolbarBinding before the private
 * constructor runs. If either id is missing, bind throws a NullPointerException naming it.
 */
package com.dorritro.bt100_300w.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorritro.bt100_300w.R;

public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView languageRecycler;

  /**
   * This field is a nested binding for the included toolbar. Its root is the view under
   * R.id.language_title.
   */
  @NonNull
  public final LayoutToolbarBinding languageTitle;

  private ActivityLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView languageRecycler, @NonNull LayoutToolbarBinding languageTitle) {
    this.rootView = rootView;
    this.languageRecycler = languageRecycler;
    this.languageTitle = languageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, parent is added to explicitly and
    // must be non-null.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.language_recycler;
      RecyclerView languageRecycler = rootView.findViewById(id);
      if (languageRecycler == null) {
        break missingId;
      }

      id = R.id.language_title;
      // This lookup is untyped because the result is only checked for presence and then handed to
      // the nested bind.
      View languageTitle = rootView.findViewById(id);
      if (languageTitle == null) {
        break missingId;
      }
      // This nested bind runs only after its root view was found. Anything it throws propagates
      // out of this method unchanged.
      LayoutToolbarBinding binding_languageTitle = LayoutToolbarBinding.bind(languageTitle);

      return new ActivityLanguageBinding((LinearLayout) rootView, languageRecycler,
          binding_languageTitle);
    }
    // Reached only through a break, with id set to whichever of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
