/*
 * Binds the item_battery_library_result layout, a LinearLayout holding a RecyclerView, text views
 * and a plain View, to typed fields. inflate builds the tree and optionally adds it to a parent,
 * and bind then collects thirteen children by ID in a fixed order. The first child not found stops
 * the process with a NullPointerException that carries its resource name. If all are found, the
 * private constructor stores them, and getRoot hands back the root.
 */
package com.dorritro.bt100_300w.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.dorritro.bt100_300w.R;

/**
 * The constructor is private, so every instance has passed bind's checks and holds non-null views.
 */
public final class ItemBatteryLibraryResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the reference is stored. This class sets neither an adapter nor a layout manager on the
   * RecyclerView, so it shows no rows until the caller supplies both.
   */
  @NonNull
  public final RecyclerView rvBatteryCarResult;

  @NonNull
  public final TextView tvBatteryType;

  @NonNull
  public final TextView tvEngine;

  @NonNull
  public final TextView tvEngineValue;

  @NonNull
  public final TextView tvMake;

  @NonNull
  public final TextView tvMakeValue;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvModelValue;

  @NonNull
  public final TextView tvRegion;

  @NonNull
  public final TextView tvRegionValue;

  @NonNull
  public final TextView tvYear;

  @NonNull
  public final TextView tvYearValue;

  /**
   * Typed as plain View, so any view class under R.id.view is accepted without a cast.
   */
  @NonNull
  public final View view;

  /**
   * The parameters follow the field order, and bind's final call must match it exactly, because
   * ten adjacent TextView parameters would accept a swapped order without error.
   */
  private ItemBatteryLibraryResultBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvBatteryCarResult, @NonNull TextView tvBatteryType,
      @NonNull TextView tvEngine, @NonNull TextView tvEngineValue, @NonNull TextView tvMake,
      @NonNull TextView tvMakeValue, @NonNull TextView tvModel, @NonNull TextView tvModelValue,
      @NonNull TextView tvRegion, @NonNull TextView tvRegionValue, @NonNull TextView tvYear,
      @NonNull TextView tvYearValue, @NonNull View view) {
    this.rootView = rootView;
    this.rvBatteryCarResult = rvBatteryCarResult;
    this.tvBatteryType = tvBatteryType;
    this.tvEngine = tvEngine;
    this.tvEngineValue = tvEngineValue;
    this.tvMake = tvMake;
    this.tvMakeValue = tvMakeValue;
    this.tvModel = tvModel;
    this.tvModelValue = tvModelValue;
    this.tvRegion = tvRegion;
    this.tvRegionValue = tvRegionValue;
    this.tvYear = tvYear;
    this.tvYearValue = tvYearValue;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBatteryLibraryResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no LayoutParams are made from the root's layout_ attributes until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBatteryLibraryResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the returned view is this layout's root; with true,
    // LayoutInflater would return the parent.
    View root = inflater.inflate(R.layout.item_battery_library_result, parent, false);
    // A true flag requires a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's LinearLayout. findViewById searches it and its descendants, and
   * the thirteen lookups stop at the first miss.
   */
  @NonNull
  public static ItemBatteryLibraryResultBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_battery_car_result;
      // A null result passes the cast and is handled by the check. A view under this ID that is
      // not a RecyclerView throws ClassCastException instead.
      RecyclerView rvBatteryCarResult = (RecyclerView) rootView.findViewById(id);
      if (rvBatteryCarResult == null) {
        break missingId;
      }

      id = R.id.tv_battery_type;
      TextView tvBatteryType = (TextView) rootView.findViewById(id);
      if (tvBatteryType == null) {
        break missingId;
      }

      id = R.id.tv_engine;
      TextView tvEngine = (TextView) rootView.findViewById(id);
      if (tvEngine == null) {
        break missingId;
      }

      id = R.id.tv_engine_value;
      TextView tvEngineValue = (TextView) rootView.findViewById(id);
      if (tvEngineValue == null) {
        break missingId;
      }

      id = R.id.tv_make;
      TextView tvMake = (TextView) rootView.findViewById(id);
      if (tvMake == null) {
        break missingId;
      }

      id = R.id.tv_make_value;
      TextView tvMakeValue = (TextView) rootView.findViewById(id);
      if (tvMakeValue == null) {
        break missingId;
      }

      id = R.id.tv_model;
      TextView tvModel = (TextView) rootView.findViewById(id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.tv_model_value;
      TextView tvModelValue = (TextView) rootView.findViewById(id);
      if (tvModelValue == null) {
        break missingId;
      }

      id = R.id.tv_region;
      TextView tvRegion = (TextView) rootView.findViewById(id);
      if (tvRegion == null) {
        break missingId;
      }

      id = R.id.tv_region_value;
      TextView tvRegionValue = (TextView) rootView.findViewById(id);
      if (tvRegionValue == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = (TextView) rootView.findViewById(id);
      if (tvYear == null) {
        break missingId;
      }

      id = R.id.tv_year_value;
      TextView tvYearValue = (TextView) rootView.findViewById(id);
      if (tvYearValue == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of the wrong class fails here
      // rather than earlier.
      return new ItemBatteryLibraryResultBinding((LinearLayout) rootView, rvBatteryCarResult,
          tvBatteryType, tvEngine, tvEngineValue, tvMake, tvMakeValue, tvModel, tvModelValue,
          tvRegion, tvRegionValue, tvYear, tvYearValue, view);
    }
    // id is the ID of the first failed lookup. For example, if tv_region_value were absent, the
    // message would carry its id/tv_region_value resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
