/*
 * Binds the item_bind_device layout, a RelativeLayout with one Button and one TextView, to typed
 * fields. inflate inflates the layout and hands the new root to bind. bind looks up both children
 * and throws NullPointerException naming the first one it cannot find.
 */
package com.dorritro.bt100_300w.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorritro.bt100_300w.R;

/**
 * The two public fields are final and are set only through bind, via the private constructor.
 */
public final class ItemBindDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnUnbind;

  @NonNull
  public final TextView tvDeviceName;

  private ItemBindDeviceBinding(@NonNull RelativeLayout rootView, @NonNull Button btnUnbind,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.btnUnbind = btnUnbind;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that the item root, not the parent, goes to bind. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_bind_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's RelativeLayout. btn_unbind is checked first, so if both views
   * are missing, only btn_unbind is named.
   */
  @NonNull
  public static ItemBindDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_unbind;
      Button btnUnbind = (Button) rootView.findViewById(id);
      if (btnUnbind == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = (TextView) rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      return new ItemBindDeviceBinding((RelativeLayout) rootView, btnUnbind, tvDeviceName);
    }
    // getResourceName turns the failed ID into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
