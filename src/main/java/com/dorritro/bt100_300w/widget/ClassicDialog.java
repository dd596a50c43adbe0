/*
 * Builds its content from a binding inflated in the constructor, and onCreate only attaches its
 * root. Setters return the dialog for chaining; since back and outside taps do not close it, a
 * button listener has to dismiss it.
 */
package com.dorritro.bt100_300w.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.databinding.DialogClassicBinding;

/**
 * A dialog with a title, a message and up to two buttons; the left one shows only once it is set.
 */
public class ClassicDialog extends Dialog {
    private final DialogClassicBinding binding;

    public ClassicDialog(Context context) {
        super(context, R.style.dialog);
        binding = DialogClassicBinding.inflate(LayoutInflater.from(context));
        // Only setLeftTxt makes the left button visible; the right one keeps the layout's
        // visibility.
        binding.btnLeft.setVisibility(View.GONE);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(binding.getRoot());
    }

    /**
     * A String argument picks this overload over Dialog's setTitle, so it fills the layout's title
     * view, not the window title.
     */
    public ClassicDialog setTitle(String title) {
        binding.tvTitle.setText(title);
        return this;
    }

    public ClassicDialog setContentText(String text) {
        binding.tvMessage.setText(text);
        return this;
    }

    public ClassicDialog setLeftTxt(int textId, View.OnClickListener listener) {
        binding.btnLeft.setText(textId);
        binding.btnLeft.setVisibility(View.VISIBLE);
        binding.btnLeft.setOnClickListener(listener);
        return this;
    }

    public ClassicDialog setRightTxt(int textId, View.OnClickListener listener) {
        binding.btnRight.setText(textId);
        binding.btnRight.setOnClickListener(listener);
        return this;
    }
}
