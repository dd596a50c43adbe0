/*
 * Binds the item_select layout, whose LinearLayout root holds one required TextView,
 * tvBatteryName. inflate creates the view tree and delegates to bind. bind either returns a
 * complete binding or throws a NullPointerException naming the missing ID.
 */
package com.dorritro.bt100_300w.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorritro.bt100_300w.R;

public final class ItemSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBatteryName;

  private ItemSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBatteryName) {
    this.rootView = rootView;
    this.tvBatteryName = tvBatteryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached here, even with a parent; addView below does that only when
    // attachToParent is true, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_battery_name;
      // findViewById also checks the root itself, so the ID may match the root only if that root
      // is a TextView, which the LinearLayout cast below rules out.
      TextView tvBatteryName = rootView.findViewById(id);
      if (tvBatteryName == null) {
        break missingId;
      }

      return new ItemSelectBinding((LinearLayout) rootView, tvBatteryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
