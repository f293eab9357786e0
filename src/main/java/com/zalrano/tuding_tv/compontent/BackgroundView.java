package com.zalrano.tuding_tv.compontent;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.zalrano.tuding_tv.R;

/**
 * A view whose only styled attribute read is index 0 of BackgroundView, kept as radius_size. The
 * paints are created only by the constructors that take attributes.
 */
public class BackgroundView extends View {
	
	private Paint p_border;
	private Paint p_content;
	
	private int radius_size;
	private int border_size;
	private int border_color;
	private int content_color;
	
	public BackgroundView(Context context) {
		super(context);
	}
	
	public BackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.e("BackgroundView", "2 param");
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BackgroundView, 0, 0);
		try {
			// Index 0 of the styleable array, or 10 when the attribute is absent. The recycle in
			// finally runs even if reading throws.
			radius_size = a.getInteger(0, 10);
		}finally {
			a.recycle();
		}
		
		init();
	}
	
	public BackgroundView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Log.e("BackgroundView", "3 param" + radius_size);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BackgroundView, 0, 0);
		try {
			radius_size = a.getInteger(0, 10);
		}finally {
			a.recycle();
		}
		
		init();
	}
	
	protected void init() {
		p_border = new Paint();
		p_content = new Paint();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
}
