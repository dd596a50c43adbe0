/*
 * Binds the bottom tab layout, a LinearLayout root with two tabs, each a LinearLayout container
 * with an image and a label. inflate builds R.layout.bottom_layout and passes it to bind, which
 * finds the six required views in order. bind throws naming the first id it cannot find, so a
 * returned binding always has every field set.
 */
package com.dorritro.bt100_300w.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorritro.bt100_300w.R;

public final class BottomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The two tab fields are LinearLayout containers found by id. Their image and text children are
   * also exposed as separate fields, so callers can reach a child without walking the container.
   */
  @NonNull
  public final LinearLayout idTabIndex;

  @NonNull
  public final LinearLayout idTabRecord;

  @NonNull
  public final ImageView imgIndex;

  @NonNull
  public final ImageView imgRecord;

  @NonNull
  public final TextView textIndex;

  @NonNull
  public final TextView textRecord;

  /**
   * Private. Only bind calls it, once all six lookups have returned non-null views.
   */
  private BottomLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout idTabIndex,
      @NonNull LinearLayout idTabRecord, @NonNull ImageView imgIndex, @NonNull ImageView imgRecord,
      @NonNull TextView textIndex, @NonNull TextView textRecord) {
    this.rootView = rootView;
    this.idTabIndex = idTabIndex;
    this.idTabRecord = idTabRecord;
    this.imgIndex = imgIndex;
    this.imgRecord = imgRecord;
    this.textIndex = textIndex;
    this.textRecord = textRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and its layout_ attributes unresolved until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply LayoutParams while the addView below
    // decides attachment. A true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The order of these lookups fixes which id the exception names when several are missing.
      // id_tab_index is checked first.
      id = R.id.id_tab_index;
      LinearLayout idTabIndex = rootView.findViewById(id);
      if (idTabIndex == null) {
        break missingId;
      }

      id = R.id.id_tab_record;
      LinearLayout idTabRecord = rootView.findViewById(id);
      if (idTabRecord == null) {
        break missingId;
      }

      id = R.id.img_index;
      ImageView imgIndex = rootView.findViewById(id);
      if (imgIndex == null) {
        break missingId;
      }

      id = R.id.img_record;
      ImageView imgRecord = rootView.findViewById(id);
      if (imgRecord == null) {
        break missingId;
      }

      id = R.id.text_index;
      TextView textIndex = rootView.findViewById(id);
      if (textIndex == null) {
        break missingId;
      }

      id = R.id.text_record;
      TextView textRecord = rootView.findViewById(id);
      if (textRecord == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new BottomLayoutBinding((LinearLayout) rootView, idTabIndex, idTabRecord, imgIndex,
          imgRecord, textIndex, textRecord);
    }
    // Produces a name such as com.dorritro.bt100_300w:id/img_record for the failed lookup, which
    // is then added to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
