/*
 * Inflates its step row into itself in the constructor and fills three texts from layout
 * attributes once, so they are fixed when the view is built.
 */
package com.dorritro.bt100_300w.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dorritro.bt100_300w.R;
import com.dorritro.bt100_300w.databinding.ItemStepBinding;

/**
 * The step marker of the test screens: the step's number in a circle, its label and its title,
 * given in the layout by stepNumber, stepLabel and stepTitle.
 */
public class StepLayout extends LinearLayout {

    public StepLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        ItemStepBinding binding = ItemStepBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StepLayout);
        // An absent attribute gives null, which setText shows as an empty text.
        binding.tvStep.setText(a.getString(R.styleable.StepLayout_stepNumber));
        binding.tvStepLabel.setText(a.getString(R.styleable.StepLayout_stepLabel));
        binding.tvTitle.setText(a.getString(R.styleable.StepLayout_stepTitle));
        // Recycled only after the last read, since a recycled TypedArray must not be used.
        a.recycle();
    }
}
