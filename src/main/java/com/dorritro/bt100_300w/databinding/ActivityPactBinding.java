/*
 * Gives typed access to the views of the activity_pact layout, whose root is a RelativeLayout.
 * inflate creates the tree and passes it to bind. bind looks up eleven child views in declaration
 * order and hands them to the private constructor. Fields are final and non-null, so the binding
 * is fixed once built. The first id that fails to resolve ends binding with a NullPointerException
 * carrying that id's resource name.
 */
package com.dorritro.bt100_300w.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dorritro.bt100_300w.R;

public final class ActivityPactBinding implements ViewBinding {
  /**
   * The root is private and returned by getRoot. bind casts the view it receives to
   * RelativeLayout, so any other root type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAgree;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llProtocol;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvCopyright;

  @NonNull
  public final TextView tvExemptionStatement;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvPrivateStatement;

  @NonNull
  public final TextView tvVersionStatement;

  /**
   * The constructor is private, so instances come only from bind, after each of the eleven views
   * has been found.
   */
  private ActivityPactBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAgree,
      @NonNull Button btnCancel, @NonNull ImageView ivLogo, @NonNull LinearLayout llBtn,
      @NonNull LinearLayout llProtocol, @NonNull TextView tvAppName, @NonNull TextView tvCopyright,
      @NonNull TextView tvExemptionStatement, @NonNull TextView tvLabel,
      @NonNull TextView tvPrivateStatement, @NonNull TextView tvVersionStatement) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnCancel = btnCancel;
    this.ivLogo = ivLogo;
    this.llBtn = llBtn;
    this.llProtocol = llProtocol;
    this.tvAppName = tvAppName;
    this.tvCopyright = tvCopyright;
    this.tvExemptionStatement = tvExemptionStatement;
    this.tvLabel = tvLabel;
    this.tvPrivateStatement = tvPrivateStatement;
    this.tvVersionStatement = tvVersionStatement;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned root is the pact layout itself. Adding to parent
    // happens only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPactBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is reassigned before each search, so a break carries the failing id. For example, if
    // tv_copyright is missing, six lookups succeed and id equals R.id.tv_copyright at the throw.
    missingId: {
      id = R.id.btn_agree;
      Button btnAgree = rootView.findViewById(id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = rootView.findViewById(id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.ll_protocol;
      LinearLayout llProtocol = rootView.findViewById(id);
      if (llProtocol == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = rootView.findViewById(id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tv_copyright;
      TextView tvCopyright = rootView.findViewById(id);
      if (tvCopyright == null) {
        break missingId;
      }

      id = R.id.tv_exemption_statement;
      TextView tvExemptionStatement = rootView.findViewById(id);
      if (tvExemptionStatement == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_private_statement;
      TextView tvPrivateStatement = rootView.findViewById(id);
      if (tvPrivateStatement == null) {
        break missingId;
      }

      id = R.id.tv_version_statement;
      TextView tvVersionStatement = rootView.findViewById(id);
      if (tvVersionStatement == null) {
        break missingId;
      }

      // This return is reached only when all eleven lookups returned non-null views.
      return new ActivityPactBinding((RelativeLayout) rootView, btnAgree, btnCancel, ivLogo, llBtn,
          llProtocol, tvAppName, tvCopyright, tvExemptionStatement, tvLabel, tvPrivateStatement,
          tvVersionStatement);
    }
    // getResourceName converts the failing int id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
