/*
 * Binds the battery library result layout, a LinearLayout root holding a RecyclerView and a
 * toolbar under the id title. bind checks both ids in order and throws naming the first one
 * missing. The toolbar subtree is handed to LayoutToolbarBinding.bind, and the result is stored as
 * a nested binding.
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

public final class BatteryLibraryResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Stored with no adapter or layout manager. The caller sets these before the list can show
   * anything.
   */
  @NonNull
  public final RecyclerView rvBatteryLibraryResult;

  /**
   * The toolbar is a nested binding whose root is the view with id R.id.title.
   */
  @NonNull
  public final LayoutToolbarBinding title;

  private BatteryLibraryResultBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvBatteryLibraryResult, @NonNull LayoutToolbarBinding title) {
    this.rootView = rootView;
    this.rvBatteryLibraryResult = rvBatteryLibraryResult;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatteryLibraryResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatteryLibraryResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. Attaching, if requested, happens only through the explicit addView below,
    // and that needs a non-null parent.
    View root = inflater.inflate(R.layout.battery_library_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatteryLibraryResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_battery_library_result;
      RecyclerView rvBatteryLibraryResult = rootView.findViewById(id);
      if (rvBatteryLibraryResult == null) {
        break missingId;
      }

      id = R.id.title;
      View title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }
      // Binding of the toolbar's own children is delegated here, after the title view is known to
      // exist.
      LayoutToolbarBinding binding_title = LayoutToolbarBinding.bind(title);

      // The cast requires a LinearLayout root. Any other root type throws ClassCastException even
      // though both lookups succeeded.
      return new BatteryLibraryResultBinding((LinearLayout) rootView, rvBatteryLibraryResult,
          binding_title);
    }
    // Resolves the failing id to its name, for example com.dorritro.bt100_300w:id/title, for the
    // message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
