/*
 * Holds direct references to the views of the fragment_battery_library layout, so callers read
 * them as typed fields instead of searching the view tree each time. A caller gets an instance
 * from inflate, which inflates the layout and may add it to a parent, or from bind, when the view
 * tree already exists. Both paths end in bind. bind finds every required child by ID, throws
 * NullPointerException naming the first one that is absent, and otherwise passes them all to the
 * private constructor. getRoot then returns the NestedScrollView at the top of the layout.
 */
package com.dorritro.bt100_300w.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.dorritro.bt100_300w.R;

/**
 * The constructor is private, so instances exist only through bind. Every field is final and is
 * set once to a view found in the inflated tree, so later reads cost no lookup.
 */
public final class FragmentBatteryLibraryBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as the NestedScrollView type that
   * bind casts the root to.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Button btnBatteryLibraryNext;

  @NonNull
  public final RelativeLayout rlBatteryLibraryCc;

  @NonNull
  public final RelativeLayout rlBatteryLibraryMake;

  @NonNull
  public final RelativeLayout rlBatteryLibraryModel;

  @NonNull
  public final RelativeLayout rlBatteryLibraryType;

  @NonNull
  public final RelativeLayout rlBatteryLibraryYear;

  @NonNull
  public final TextView tvBatteryLibraryCc;

  @NonNull
  public final TextView tvBatteryLibraryMake;

  @NonNull
  public final TextView tvBatteryLibraryModel;

  @NonNull
  public final TextView tvBatteryLibraryType;

  @NonNull
  public final TextView tvBatteryLibraryYear;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final ImageView viewBg;

  /**
   * viewBg2 and viewBg3 are declared as plain View, so bind stores them without a cast and accepts
   * any view class under those IDs.
   */
  @NonNull
  public final View viewBg2;

  @NonNull
  public final View viewBg3;

  /**
   * Only bind calls this. The argument order in bind's final call must match this parameter list,
   * because several neighbouring parameters share a type and a swap would still compile.
   */
  private FragmentBatteryLibraryBinding(@NonNull NestedScrollView rootView,
      @NonNull Button btnBatteryLibraryNext, @NonNull RelativeLayout rlBatteryLibraryCc,
      @NonNull RelativeLayout rlBatteryLibraryMake,
      @NonNull RelativeLayout rlBatteryLibraryModel, @NonNull RelativeLayout rlBatteryLibraryType,
      @NonNull RelativeLayout rlBatteryLibraryYear, @NonNull TextView tvBatteryLibraryCc,
      @NonNull TextView tvBatteryLibraryMake, @NonNull TextView tvBatteryLibraryModel,
      @NonNull TextView tvBatteryLibraryType, @NonNull TextView tvBatteryLibraryYear,
      @NonNull TextView tvLabel, @NonNull TextView tvLabel2, @NonNull ImageView viewBg,
      @NonNull View viewBg2, @NonNull View viewBg3) {
    this.rootView = rootView;
    this.btnBatteryLibraryNext = btnBatteryLibraryNext;
    this.rlBatteryLibraryCc = rlBatteryLibraryCc;
    this.rlBatteryLibraryMake = rlBatteryLibraryMake;
    this.rlBatteryLibraryModel = rlBatteryLibraryModel;
    this.rlBatteryLibraryType = rlBatteryLibraryType;
    this.rlBatteryLibraryYear = rlBatteryLibraryYear;
    this.tvBatteryLibraryCc = tvBatteryLibraryCc;
    this.tvBatteryLibraryMake = tvBatteryLibraryMake;
    this.tvBatteryLibraryModel = tvBatteryLibraryModel;
    this.tvBatteryLibraryType = tvBatteryLibraryType;
    this.tvBatteryLibraryYear = tvBatteryLibraryYear;
    this.tvLabel = tvLabel;
    this.tvLabel2 = tvLabel2;
    this.viewBg = viewBg;
    this.viewBg2 = viewBg2;
    this.viewBg3 = viewBg3;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBatteryLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to build LayoutParams from, so the
    // root's layout_ attributes are ignored until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBatteryLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always passed as false here, because with true LayoutInflater returns the parent
    // rather than the layout root, and bind would then search and cast the wrong view. The parent
    // is still passed so that the root gets LayoutParams that fit it.
    View root = inflater.inflate(R.layout.fragment_battery_library, parent, false);
    // When attachToParent is true, parent must be non-null; with null, parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be the layout's NestedScrollView with all sixteen children present.
   * findViewById searches rootView and its descendants, and the children are looked up in a fixed
   * order.
   */
  @NonNull
  public static FragmentBatteryLibraryBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A break jumps past the remaining lookups and the constructor to the throw below, with id
    // still holding the lookup that failed. The label shares its name with the String local
    // further down, which Java permits because labels and variables live in separate namespaces.
    missingId: {
      id = R.id.btn_battery_library_next;
      // The cast runs before the null check. A null result casts without error, but a view of
      // another class under this ID throws ClassCastException instead of the missing-view error.
      Button btnBatteryLibraryNext = (Button) rootView.findViewById(id);
      if (btnBatteryLibraryNext == null) {
        break missingId;
      }

      // Example: if the button is found but this layout is absent, id equals
      // R.id.rl_battery_library_cc at the break, and the exception names that ID. The later
      // lookups are never tried, so only the first missing view in this order is reported.
      id = R.id.rl_battery_library_cc;
      RelativeLayout rlBatteryLibraryCc = (RelativeLayout) rootView.findViewById(id);
      if (rlBatteryLibraryCc == null) {
        break missingId;
      }

      id = R.id.rl_battery_library_make;
      RelativeLayout rlBatteryLibraryMake = (RelativeLayout) rootView.findViewById(id);
      if (rlBatteryLibraryMake == null) {
        break missingId;
      }

      id = R.id.rl_battery_library_model;
      RelativeLayout rlBatteryLibraryModel = (RelativeLayout) rootView.findViewById(id);
      if (rlBatteryLibraryModel == null) {
        break missingId;
      }

      id = R.id.rl_battery_library_type;
      RelativeLayout rlBatteryLibraryType = (RelativeLayout) rootView.findViewById(id);
      if (rlBatteryLibraryType == null) {
        break missingId;
      }

      id = R.id.rl_battery_library_year;
      RelativeLayout rlBatteryLibraryYear = (RelativeLayout) rootView.findViewById(id);
      if (rlBatteryLibraryYear == null) {
        break missingId;
      }

      id = R.id.tv_battery_library_cc;
      TextView tvBatteryLibraryCc = (TextView) rootView.findViewById(id);
      if (tvBatteryLibraryCc == null) {
        break missingId;
      }

      id = R.id.tv_battery_library_make;
      TextView tvBatteryLibraryMake = (TextView) rootView.findViewById(id);
      if (tvBatteryLibraryMake == null) {
        break missingId;
      }

      id = R.id.tv_battery_library_model;
      TextView tvBatteryLibraryModel = (TextView) rootView.findViewById(id);
      if (tvBatteryLibraryModel == null) {
        break missingId;
      }

      id = R.id.tv_battery_library_type;
      TextView tvBatteryLibraryType = (TextView) rootView.findViewById(id);
      if (tvBatteryLibraryType == null) {
        break missingId;
      }

      id = R.id.tv_battery_library_year;
      TextView tvBatteryLibraryYear = (TextView) rootView.findViewById(id);
      if (tvBatteryLibraryYear == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = (TextView) rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_label2;
      TextView tvLabel2 = (TextView) rootView.findViewById(id);
      if (tvLabel2 == null) {
        break missingId;
      }

      id = R.id.view_bg;
      ImageView viewBg = (ImageView) rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_bg2;
      View viewBg2 = rootView.findViewById(id);
      if (viewBg2 == null) {
        break missingId;
      }

      id = R.id.view_bg3;
      View viewBg3 = rootView.findViewById(id);
      if (viewBg3 == null) {
        break missingId;
      }

      // The root is cast only here, after every child has been found. A root of another class
      // therefore throws ClassCastException, not the missing-view error.
      return new FragmentBatteryLibraryBinding((NestedScrollView) rootView, btnBatteryLibraryNext,
          rlBatteryLibraryCc, rlBatteryLibraryMake, rlBatteryLibraryModel, rlBatteryLibraryType,
          rlBatteryLibraryYear, tvBatteryLibraryCc, tvBatteryLibraryMake, tvBatteryLibraryModel,
          tvBatteryLibraryType, tvBatteryLibraryYear, tvLabel, tvLabel2, viewBg, viewBg2, viewBg3);
    }
    // getResourceName turns the numeric ID into a name of the form package:id/entry for the
    // message. An ID that is not in the resources would make this call throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
