/*
 * Gives typed access to the views of the item_battery_car layout, whose root is a LinearLayout.
 * Instances come only from bind, either directly or after inflate has built the tree. bind
 * resolves ten child IDs in a fixed order and throws NullPointerException naming the first one
 * that is absent. Otherwise it passes the views to the private constructor, which stores them in
 * final fields.
 */
package com.dorritro.bt100_300w.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorritro.bt100_300w.R;

/**
 * Each field is a final reference fixed at construction, so the binding always points to the views
 * of the tree it was built from.
 */
public final class ItemBatteryCarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llType;

  @NonNull
  public final RelativeLayout rlBatteryDetails;

  @NonNull
  public final TextView tvAmp;

  @NonNull
  public final TextView tvAmpValue;

  @NonNull
  public final TextView tvBci;

  @NonNull
  public final TextView tvBciValue;

  @NonNull
  public final TextView tvCca;

  @NonNull
  public final TextView tvCcaValue;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvType;

  /**
   * Only bind calls this. Eight of the parameters are TextViews in a row, so the call in bind must
   * keep this exact order; a mismatch would still compile.
   */
  private ItemBatteryCarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llType,
      @NonNull RelativeLayout rlBatteryDetails, @NonNull TextView tvAmp,
      @NonNull TextView tvAmpValue, @NonNull TextView tvBci, @NonNull TextView tvBciValue,
      @NonNull TextView tvCca, @NonNull TextView tvCcaValue, @NonNull TextView tvNote,
      @NonNull TextView tvType) {
    this.rootView = rootView;
    this.llType = llType;
    this.rlBatteryDetails = rlBatteryDetails;
    this.tvAmp = tvAmp;
    this.tvAmpValue = tvAmpValue;
    this.tvBci = tvBci;
    this.tvBciValue = tvBciValue;
    this.tvCca = tvCca;
    this.tvCcaValue = tvCcaValue;
    this.tvNote = tvNote;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBatteryCarBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout_ attributes are not turned into LayoutParams until the
    // view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBatteryCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the item's own root rather than the parent, and that
    // root is what bind needs.
    View root = inflater.inflate(R.layout.item_battery_car, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's LinearLayout. The lookups stop at the first null result, so
   * only the earliest missing ID in the order below is reported.
   */
  @NonNull
  public static ItemBatteryCarBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ll_type;
      // Casting happens before the null check. An absent view casts as null and reaches the break,
      // while a view of the wrong class throws ClassCastException.
      LinearLayout llType = (LinearLayout) rootView.findViewById(id);
      if (llType == null) {
        break missingId;
      }

      id = R.id.rl_battery_details;
      RelativeLayout rlBatteryDetails = (RelativeLayout) rootView.findViewById(id);
      if (rlBatteryDetails == null) {
        break missingId;
      }

      id = R.id.tv_amp;
      TextView tvAmp = (TextView) rootView.findViewById(id);
      if (tvAmp == null) {
        break missingId;
      }

      id = R.id.tv_amp_value;
      TextView tvAmpValue = (TextView) rootView.findViewById(id);
      if (tvAmpValue == null) {
        break missingId;
      }

      id = R.id.tv_bci;
      TextView tvBci = (TextView) rootView.findViewById(id);
      if (tvBci == null) {
        break missingId;
      }

      id = R.id.tv_bci_value;
      TextView tvBciValue = (TextView) rootView.findViewById(id);
      if (tvBciValue == null) {
        break missingId;
      }

      id = R.id.tv_cca;
      TextView tvCca = (TextView) rootView.findViewById(id);
      if (tvCca == null) {
        break missingId;
      }

      id = R.id.tv_cca_value;
      TextView tvCcaValue = (TextView) rootView.findViewById(id);
      if (tvCcaValue == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = (TextView) rootView.findViewById(id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = (TextView) rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      // The root cast comes after all ten children are found, so a root that is not a LinearLayout
      // throws ClassCastException at this point.
      return new ItemBatteryCarBinding((LinearLayout) rootView, llType, rlBatteryDetails, tvAmp,
          tvAmpValue, tvBci, tvBciValue, tvCca, tvCcaValue, tvNote, tvType);
    }
    // For example, if tv_amp_value were the first ID not found, id would hold R.id.tv_amp_value,
    // and the message would end with its id/tv_amp_value resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
