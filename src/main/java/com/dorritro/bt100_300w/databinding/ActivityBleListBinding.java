/*
 * Gives typed access to the views of the activity_ble_list layout, including a nested binding for
 * its included toolbar. The inflate overloads build the view tree from the layout and delegate to
 * bind. bind looks up seven required views one after another and calls the private constructor
 * only once all of them are found. As a result, no public field of a returned binding is ever
 * null. The first absent view stops the search and is reported by resource name in a
 * NullPointerException.
 */
package com.dorritro.bt100_300w.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.dorritro.bt100_300w.R;

public final class ActivityBleListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutToolbarBinding bleListTitle;

  @NonNull
  public final RecyclerView bleRecycler;

  @NonNull
  public final ImageView bleTipImg;

  @NonNull
  public final ProgressBar bleTipProgressbar;

  @NonNull
  public final TextView bleTipText;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  /**
   * Reached only from bind; each parameter is filled positionally, so reordering parameters means
   * reordering that call too.
   */
  private ActivityBleListBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutToolbarBinding bleListTitle, @NonNull RecyclerView bleRecycler,
      @NonNull ImageView bleTipImg, @NonNull ProgressBar bleTipProgressbar,
      @NonNull TextView bleTipText, @NonNull RelativeLayout rlSearch,
      @NonNull SwipeRefreshLayout srlRefresh) {
    this.rootView = rootView;
    this.bleListTitle = bleListTitle;
    this.bleRecycler = bleRecycler;
    this.bleTipImg = bleTipImg;
    this.bleTipProgressbar = bleTipProgressbar;
    this.bleTipText = bleTipText;
    this.rlSearch = rlSearch;
    this.srlRefresh = srlRefresh;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBleListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, so nothing is attached and the root's layout params from the
    // XML are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate by passing false, and done by addView below when asked.
    // Calling with attachToParent true and a null parent fails with NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_ble_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBleListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ble_list_title;
      View bleListTitle = rootView.findViewById(id);
      if (bleListTitle == null) {
        break missingId;
      }
      // Built from the include's root as soon as it is found; a failure further down discards it.
      LayoutToolbarBinding bleListTitleBinding = LayoutToolbarBinding.bind(bleListTitle);

      id = R.id.ble_recycler;
      RecyclerView bleRecycler = rootView.findViewById(id);
      if (bleRecycler == null) {
        break missingId;
      }

      id = R.id.ble_tip_img;
      ImageView bleTipImg = rootView.findViewById(id);
      if (bleTipImg == null) {
        break missingId;
      }

      id = R.id.ble_tip_progressbar;
      ProgressBar bleTipProgressbar = rootView.findViewById(id);
      if (bleTipProgressbar == null) {
        break missingId;
      }

      id = R.id.ble_tip_text;
      TextView bleTipText = rootView.findViewById(id);
      if (bleTipText == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout rlSearch = rootView.findViewById(id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.srl_refresh;
      SwipeRefreshLayout srlRefresh = rootView.findViewById(id);
      if (srlRefresh == null) {
        break missingId;
      }

      // Every lookup succeeded by this point; the root itself must be a RelativeLayout, or this
      // cast throws ClassCastException.
      return new ActivityBleListBinding((RelativeLayout) rootView, bleListTitleBinding, bleRecycler,
          bleTipImg, bleTipProgressbar, bleTipText, rlSearch, srlRefresh);
    }
    // Example: if ble_tip_img is missing, the first two lookups pass, the third breaks out with id
    // set to ble_tip_img, and the name read here is that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
