/*
 * Binds the views of the activity_bind_device layout to typed fields, so callers never look them
 * up by id themselves. Either inflate overload turns the layout into a view tree and passes its
 * root to bind. bind finds each required view, wraps the included toolbar in a
 * LayoutToolbarBinding, and hands them all to the private constructor. A returned instance
 * therefore holds a view from that tree in every public field. A missing id instead ends in a
 * NullPointerException naming the resource.
 */
package com.dorritro.bt100_300w.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.dorritro.bt100_300w.R;

public final class ActivityBindDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutToolbarBinding bindDeviceTitle;

  @NonNull
  public final TextView btnAddDevice;

  @NonNull
  public final ImageView ivUnbindDeviceLog;

  @NonNull
  public final LinearLayout llAddDevice;

  @NonNull
  public final RelativeLayout rlUnbindDevice;

  @NonNull
  public final RecyclerView rvBindDevice;

  @NonNull
  public final SwipeRefreshLayout srlBindDevice;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. The arguments are
   * matched by position, so their order here must match the call at the end of bind.
   */
  private ActivityBindDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutToolbarBinding bindDeviceTitle, @NonNull TextView btnAddDevice,
      @NonNull ImageView ivUnbindDeviceLog, @NonNull LinearLayout llAddDevice,
      @NonNull RelativeLayout rlUnbindDevice, @NonNull RecyclerView rvBindDevice,
      @NonNull SwipeRefreshLayout srlBindDevice) {
    this.rootView = rootView;
    this.bindDeviceTitle = bindDeviceTitle;
    this.btnAddDevice = btnAddDevice;
    this.ivUnbindDeviceLog = ivUnbindDeviceLog;
    this.llAddDevice = llAddDevice;
    this.rlUnbindDevice = rlUnbindDevice;
    this.rvBindDevice = rvBindDevice;
    this.srlBindDevice = srlBindDevice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params for the root, and the false stops the inflater
    // from adding it, so the view is attached once below. With attachToParent true the parent must
    // be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_bind_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindDeviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.bind_device_title;
      View bindDeviceTitle = rootView.findViewById(id);
      if (bindDeviceTitle == null) {
        break missingId;
      }
      // The toolbar's root is wrapped at once, before the later checks; if a later view is
      // missing, this binding is simply dropped.
      LayoutToolbarBinding bindDeviceTitleBinding = LayoutToolbarBinding.bind(bindDeviceTitle);

      id = R.id.btn_add_device;
      TextView btnAddDevice = rootView.findViewById(id);
      if (btnAddDevice == null) {
        break missingId;
      }

      id = R.id.iv_unbind_device_log;
      ImageView ivUnbindDeviceLog = rootView.findViewById(id);
      if (ivUnbindDeviceLog == null) {
        break missingId;
      }

      id = R.id.ll_add_device;
      LinearLayout llAddDevice = rootView.findViewById(id);
      if (llAddDevice == null) {
        break missingId;
      }

      id = R.id.rl_unbind_device;
      RelativeLayout rlUnbindDevice = rootView.findViewById(id);
      if (rlUnbindDevice == null) {
        break missingId;
      }

      id = R.id.rv_bind_device;
      RecyclerView rvBindDevice = rootView.findViewById(id);
      if (rvBindDevice == null) {
        break missingId;
      }

      id = R.id.srl_bind_device;
      SwipeRefreshLayout srlBindDevice = rootView.findViewById(id);
      if (srlBindDevice == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new ActivityBindDeviceBinding((RelativeLayout) rootView, bindDeviceTitleBinding,
          btnAddDevice, ivUnbindDeviceLog, llAddDevice, rlUnbindDevice, rvBindDevice,
          srlBindDevice);
    }
    // id still holds the first id that was not found. For example, with btn_add_device absent the
    // search stops at the second lookup, later views are never searched, and the message ends in
    // its full resource name, of the form ...:id/btn_add_device.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
