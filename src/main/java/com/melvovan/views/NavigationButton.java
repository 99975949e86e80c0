/*
 * Compound button that inflates an icon-and-label layout into itself and fills it from XML
 * attributes. The constructors read the icon, text and text color into fields in init.
 * onFinishInflate then looks up the child views and applies those fields through setup. The fields
 * must therefore be read before the views are filled.
 */
package com.melvovan.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvovan.R;

public class NavigationButton extends RelativeLayout
{
	private Drawable mIcon;
	private String mText;
	private ColorStateList mTextColor;
	
	private ImageView mImageView;
	private TextView mTextView;
	
	public NavigationButton(Context context)
	{
		super(context);
		
		init(null);
	}
	
	public NavigationButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		init(attrs);
	}
	
	public NavigationButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		init(attrs);
	}
	
	@SuppressLint("NewApi")
	public NavigationButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		
		init(attrs);
	}

	private void init(AttributeSet attrs)
	{
		// Passing this as the root attaches the inflated layout as children of this view.
		inflate(getContext(), R.layout.btn_navigation, this);
		
		if(attrs != null)
		{
			TypedArray a = getTypedArray(getContext(), attrs, R.styleable.NavigationButton);
			
			try
			{
				mIcon = a.getDrawable(R.styleable.NavigationButton_icon);
				mText = a.getString(R.styleable.NavigationButton_text);
				mTextColor = a.getColorStateList(R.styleable.NavigationButton_textColor);
			}
			finally
			{
				// Recycling in finally releases the typed array even if reading an attribute
				// throws.
				a.recycle();
			}
		}
	}
	
	/**
	 * The child views are looked up and filled only here. Unset attributes leave the icon and text
	 * empty and the text color at its default.
	 */
	@Override
	public void onFinishInflate()
	{		
		super.onFinishInflate();
		
		initUI();
		
		setup();
	}
	
	private void initUI()
	{
		mImageView = (ImageView)findViewById(R.id.iv_button);
		mTextView = (TextView)findViewById(R.id.tv_button);
	}
	
	private void setup()
	{
		mImageView.setImageDrawable(mIcon);
		mTextView.setText(mText);
		// Without a text color attribute the text keeps the text view's default color.
		if (mTextColor != null)
			mTextView.setTextColor(mTextColor);
	}
	
	private TypedArray getTypedArray(Context context, AttributeSet attributeSet, int[] attr)
	{
		// Passing 0 for both default style values means only the tag's own attributes, its style
		// and the theme supply values.
		return context.obtainStyledAttributes(attributeSet, attr, 0, 0);
	}
}
