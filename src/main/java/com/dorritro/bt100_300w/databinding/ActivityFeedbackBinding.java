/*
 * Binds the activity_feedback layout, whose root is a LinearLayout, to typed fields. inflate
 * creates the tree and bind fills the fields in order: btn_submit, et_content, feedback_title,
 * ll_content, ll_result, then tv_email. feedback_title is not a single widget but an included
 * layout, so it is wrapped in its own LayoutToolbarBinding. A missing id stops bind with a
 * NullPointerException naming that id.
 */
package com.dorritro.bt100_300w.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorritro.bt100_300w.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etContent;

  /**
   * This field holds a nested binding rather than a view. Its own views are reached through it,
   * and its root is the view found under R.id.feedback_title.
   */
  @NonNull
  public final LayoutToolbarBinding feedbackTitle;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llResult;

  @NonNull
  public final TextView tvEmail;

  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText etContent, @NonNull LayoutToolbarBinding feedbackTitle,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llResult, @NonNull TextView tvEmail) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etContent = etContent;
    this.feedbackTitle = feedbackTitle;
    this.llContent = llContent;
    this.llResult = llResult;
    this.tvEmail = tvEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned root is the feedback layout itself. Attaching, if
    // requested, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_content;
      EditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.feedback_title;
      // The included layout is looked up as a plain View. Only its presence is checked here, and
      // its contents are checked by the nested bind.
      View feedbackTitle = rootView.findViewById(id);
      if (feedbackTitle == null) {
        break missingId;
      }
      // LayoutToolbarBinding.bind is called with no try, so any exception it throws leaves this
      // bind without reaching the remaining lookups.
      LayoutToolbarBinding binding_feedbackTitle = LayoutToolbarBinding.bind(feedbackTitle);

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_result;
      LinearLayout llResult = rootView.findViewById(id);
      if (llResult == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout, matching the layout's root.
      return new ActivityFeedbackBinding((LinearLayout) rootView, btnSubmit, etContent,
          binding_feedbackTitle, llContent, llResult, tvEmail);
    }
    // id still holds the last id assigned before the break, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
