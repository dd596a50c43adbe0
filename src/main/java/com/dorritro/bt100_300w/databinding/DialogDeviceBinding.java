/*
 * Gives typed access to the dialog_device layout: cancel and confirm texts, the et_code entry
 * field with img_code and the rl_code RelativeLayout, a content block, and the tv_device_name,
 * tv_device_sn and tv_device_title texts. inflate builds the layout and passes its root to bind.
 * bind checks the nine ids one by one under that root and returns a holder only if every one
 * resolves, and otherwise throws with the first missing id. The holder's fields are final, so the
 * views it exposes stay the same for its lifetime.
 */
package com.dorritro.bt100_300w.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorritro.bt100_300w.R;

public final class DialogDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final ImageView imgCode;

  @NonNull
  public final LinearLayout llDeviceContent;

  @NonNull
  public final RelativeLayout rlCode;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceSn;

  @NonNull
  public final TextView tvDeviceTitle;

  /**
   * Private, so that only bind can supply these ten views, and only after its null checks.
   */
  private DialogDeviceBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull EditText etCode, @NonNull ImageView imgCode,
      @NonNull LinearLayout llDeviceContent, @NonNull RelativeLayout rlCode,
      @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceSn,
      @NonNull TextView tvDeviceTitle) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.etCode = etCode;
    this.imgCode = imgCode;
    this.llDeviceContent = llDeviceContent;
    this.rlCode = rlCode;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceSn = tvDeviceSn;
    this.tvDeviceTitle = tvDeviceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value the layout's own root, because attaching with true
    // would return the parent instead. A given parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.et_code;
      // findViewById is generic, so this assignment casts the result: if et_code names a view that
      // is not an EditText, this line throws ClassCastException before the null check is reached.
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.img_code;
      ImageView imgCode = rootView.findViewById(id);
      if (imgCode == null) {
        break missingId;
      }

      id = R.id.ll_device_content;
      LinearLayout llDeviceContent = rootView.findViewById(id);
      if (llDeviceContent == null) {
        break missingId;
      }

      id = R.id.rl_code;
      RelativeLayout rlCode = rootView.findViewById(id);
      if (rlCode == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = rootView.findViewById(id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_sn;
      TextView tvDeviceSn = rootView.findViewById(id);
      if (tvDeviceSn == null) {
        break missingId;
      }

      id = R.id.tv_device_title;
      TextView tvDeviceTitle = rootView.findViewById(id);
      if (tvDeviceTitle == null) {
        break missingId;
      }

      return new DialogDeviceBinding((LinearLayout) rootView, cancel, confirm, etCode, imgCode,
          llDeviceContent, rlCode, tvDeviceName, tvDeviceSn, tvDeviceTitle);
    }
    // Reached only by a break, while id still holds the last id tried: with img_code absent,
    // et_code and the two ids before it have passed, so the message names img_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
