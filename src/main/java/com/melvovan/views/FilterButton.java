package com.melvovan.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvovan.R;

public class FilterButton extends LinearLayout
{
	private ImageView mImageView;
	private TextView mTextView;
	
	private Drawable mIcon;
	private String mText;
	private ColorStateList mTextColor;
	private int mBackgroundColor;
	
	public FilterButton(Context context)
	{
		super(context);
		
		init(null);
	}
	
	public FilterButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		init(attrs);
	}
	
	public FilterButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		init(attrs);
	}
	
	@SuppressLint("NewApi")
	public FilterButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		
		init(attrs);
	}
	
	private void init(AttributeSet attrs)
	{
		// Inflate and look up the child views first, so that setText works on a button made in
		// code. The attributes read below are only applied in onFinishInflate.
		inflate(getContext(), R.layout.btn_filter, this);
		initUI();
		
		if (attrs != null)
		{
			// Both default style arguments are 0, so the defStyle values passed to the
			// constructors are not used when reading attributes.
			TypedArray a = getTypedArray(getContext(), attrs, R.styleable.FilterButton);
			
			try
			{
				mIcon = a.getDrawable(R.styleable.FilterButton_icon);
				mText = a.getString(R.styleable.FilterButton_text);
				mTextColor = a.getColorStateList(R.styleable.FilterButton_textColor);
				// This defaults to white when the attribute is unset, and it replaces any
				// background set in the layout.
				mBackgroundColor = a.getColor(R.styleable.FilterButton_backgroundColor, Color.WHITE);
			}
			finally
			{
				a.recycle();
			}
		}
	}
	
	/**
	 * Applies the attributes read in init once the button's layout is inflated.
	 */
	@Override
	public void onFinishInflate()
	{
		super.onFinishInflate();
		
		setup();
	}
	
	private void initUI()
	{
		mImageView = (ImageView) findViewById(R.id.iv_button);
		mTextView = (TextView) findViewById(R.id.tv_button);
	}
	
	private void setup()
	{
		mImageView.setImageDrawable(mIcon);
		mTextView.setText(mText);
		// Without a text color attribute the text keeps the text view's default color.
		if (mTextColor != null)
			mTextView.setTextColor(mTextColor);
		
		// setup reapplies every field, so setText also resets the icon, text color and background.
		setBackgroundColor(mBackgroundColor);
	}
	
	private TypedArray getTypedArray(Context context, AttributeSet attributeSet, int[] attr)
	{
		return context.obtainStyledAttributes(attributeSet, attr, 0, 0);
	}
	
	public void setText(String text)
	{
		mText = text;
		
		// The new text is stored before setup so that setup shows it.
		setup();
	}
}
