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
 * A view whose only styled attribute read is BackgroundView_r, kept as radiusSize. The
 * paints are created only by the constructors that take attributes.
 */
public class BackgroundView extends View {
	
	private Paint borderPaint;
	private Paint contentPaint;
	
	private int radiusSize;
	private int borderSize;
	private int borderColor;
	private int contentColor;
	
	public BackgroundView(Context context) {
		super(context);
	}
	
	public BackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.e("BackgroundView", "2 param");
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BackgroundView, 0, 0);
		try {
			// The r attribute, or 10 when it is absent. The recycle in
			// finally runs even if reading throws.
			radiusSize = a.getInteger(R.styleable.BackgroundView_r, 10);
		}finally {
			a.recycle();
		}
		
		init();
	}
	
	public BackgroundView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Log.e("BackgroundView", "3 param" + radiusSize);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BackgroundView, 0, 0);
		try {
			radiusSize = a.getInteger(R.styleable.BackgroundView_r, 10);
		}finally {
			a.recycle();
		}
		
		init();
	}
	
	protected void init() {
		borderPaint = new Paint();
		contentPaint = new Paint();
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
