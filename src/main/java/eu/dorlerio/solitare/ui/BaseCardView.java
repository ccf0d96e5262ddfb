/*
 * Draws a rounded card shape filled with a white-to-light-grey diagonal gradient and edged by a
 * thin black outline, shared as the base look of card faces and backs. onMeasure keeps a 2:3
 * width-to-height ratio from whichever side is given exactly. onSizeChanged then rebuilds the
 * outline rectangle, corner radius and gradient, which onDraw reuses. The outline paint is static
 * and shared by every instance.
 */
package eu.dorlerio.solitare.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Log;
import android.view.View;

/**
 * Draw card base, which outlook is used for back and front card.
 *
 */
public class BaseCardView extends View {
	private final static String TAG = BaseCardView.class.getName();
	
	protected final static float outlineWidth = 2f;
	protected final static Paint outlinePaint = new Paint();
	
	static {		
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth(outlineWidth);
		outlinePaint.setColor(Color.BLACK);
		outlinePaint.setAntiAlias(true);
	}
	
	protected float cornerRadius;	
	protected final Paint backgroundPaint = new Paint();
	protected final RectF outlineRect = new RectF();

	public BaseCardView(Context context) {
		super(context);	
		backgroundPaint.setStyle(Paint.Style.FILL);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		Log.v(TAG, "New card size: " + w + ", " + h);
		super.onSizeChanged(w, h, oldw, oldh);
		// Inset by half the stroke width so the stroke, centred on the edge, stays inside the view
		// bounds.
		outlineRect.set(
				outlineWidth/2, 
				outlineWidth/2, 
				w - outlineWidth/2, 
				h - outlineWidth/2);
		
		// Radius scales with card size, e.g. 60x90 gives 150/26 ≈ 5.77.
		cornerRadius = (w + h) / 26f;		
		
		// Gradient goes from white at top-right to grey at bottom-left; CLAMP holds the end
		// colours past the line.
		final Shader backgroundGradient = new LinearGradient(
				outlineRect.right, outlineRect.top,
				outlineRect.left,  outlineRect.bottom, Color.WHITE, Color.rgb(224, 224, 224), Shader.TileMode.CLAMP);
		backgroundPaint.setShader(backgroundGradient);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = 0; int h = 0;
		if(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY)
			w = MeasureSpec.getSize(widthMeasureSpec);
		if(MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
			h = MeasureSpec.getSize(heightMeasureSpec);
		// With only height exact, width is two thirds by integer division, e.g. h=90 gives w=60;
		// if neither side is exact both stay 0.
		if(w <= 0) w = (h * 2)/3;
		if(h <= 0) h = (w * 3)/2;
		setMeasuredDimension(w, h);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		Log.v(TAG, "Layout: " + left + ", " + top + ", " + right + ", " + bottom);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// background and outline
		canvas.drawRoundRect(outlineRect, cornerRadius, cornerRadius, backgroundPaint);
		canvas.drawRoundRect(outlineRect, cornerRadius, cornerRadius, outlinePaint);
	}
}
