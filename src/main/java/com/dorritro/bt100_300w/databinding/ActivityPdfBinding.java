/*
 * Gives typed access to the views of the PDF screen layout. Either inflate method builds the view
 * tree from the layout resource, optionally adds it to a parent, and hands it to bind. bind looks
 * up each required child by ID, stops at the first one it cannot find, and wraps the toolbar child
 * in a LayoutToolbarBinding.
 */
package com.dorritro.bt100_300w.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.dorritro.bt100_300w.R;

public final class ActivityPdfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final LayoutToolbarBinding settingTitle;

  private ActivityPdfBinding(@NonNull LinearLayout rootView, @NonNull PDFView pdfView,
      @NonNull LayoutToolbarBinding settingTitle) {
    this.rootView = rootView;
    this.pdfView = pdfView;
    this.settingTitle = settingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root layout parameters; attaching
    // happens separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break out of this block leaves it holding the ID of
    // the view that was not found, which the message below reports.
    missingId: {
      id = R.id.pdfView;
      PDFView pdfView = (PDFView) rootView.findViewById(id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.setting_title;
      View settingTitle = rootView.findViewById(id);
      if (settingTitle == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_settingTitle = LayoutToolbarBinding.bind(settingTitle);

      return new ActivityPdfBinding((LinearLayout) rootView, pdfView, binding_settingTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
