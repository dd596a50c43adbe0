/*
 * Binds the item_ble row layout and holds its child views in typed final fields, so callers do not
 * repeat lookups. Both inflate overloads inflate the layout and pass the root to bind. bind finds
 * each required child by ID and throws a NullPointerException naming the first one that is absent.
 * The root must be a RelativeLayout and is also stored as rlItemBle, so that field and getRoot
 * return the same object.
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

public final class ItemBleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View dividingLine;

  @NonNull
  public final ImageView itemBleEndImage;

  @NonNull
  public final ImageView itemBleImage;

  @NonNull
  public final TextView itemBluetoothText;

  @NonNull
  public final RelativeLayout rlItemBle;

  @NonNull
  public final TextView tvBleStatus;

  private ItemBleBinding(@NonNull RelativeLayout rootView, @NonNull View dividingLine,
      @NonNull ImageView itemBleEndImage, @NonNull ImageView itemBleImage,
      @NonNull TextView itemBluetoothText, @NonNull RelativeLayout rlItemBle,
      @NonNull TextView tvBleStatus) {
    this.rootView = rootView;
    this.dividingLine = dividingLine;
    this.itemBleEndImage = itemBleEndImage;
    this.itemBleImage = itemBleImage;
    this.itemBluetoothText = itemBluetoothText;
    this.rlItemBle = rlItemBle;
    this.tvBleStatus = tvBleStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container until something later
    // adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false stops the inflater from attaching the root; when a parent is given it only
    // supplies layout parameters, and attaching is done below.
    View root = inflater.inflate(R.layout.item_ble, parent, false);
    // parent must not be null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so a break leaves id holding the first
    // missing view's ID for the message below.
    missingId: {
      id = R.id.dividing_line;
      View dividingLine = rootView.findViewById(id);
      if (dividingLine == null) {
        break missingId;
      }

      id = R.id.item_ble_end_image;
      ImageView itemBleEndImage = rootView.findViewById(id);
      if (itemBleEndImage == null) {
        break missingId;
      }

      id = R.id.item_ble_image;
      ImageView itemBleImage = rootView.findViewById(id);
      if (itemBleImage == null) {
        break missingId;
      }

      id = R.id.item_bluetooth_text;
      TextView itemBluetoothText = rootView.findViewById(id);
      if (itemBluetoothText == null) {
        break missingId;
      }

      // No lookup happens here and id is not changed; the cast throws ClassCastException when the
      // root is not a RelativeLayout.
      RelativeLayout rlItemBle = (RelativeLayout) rootView;

      id = R.id.tv_ble_status;
      TextView tvBleStatus = rootView.findViewById(id);
      if (tvBleStatus == null) {
        break missingId;
      }

      return new ItemBleBinding((RelativeLayout) rootView, dividingLine, itemBleEndImage,
          itemBleImage, itemBluetoothText, rlItemBle, tvBleStatus);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
