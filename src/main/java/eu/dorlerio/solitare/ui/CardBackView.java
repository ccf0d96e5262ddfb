/*
 * Adds a blue gradient panel with its own thin black stroke, inset inside the base card outline.
 * onSizeChanged calls the base first, since the panel rectangle and corners come from the base's
 * outlineRect and cornerRadius.
 */
package eu.dorlerio.solitare.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public class CardBackView extends BaseCardView {

	protected final static float brushOutlineWidth = 1f;
	protected final static Paint brushOutlinePaint = new Paint();
	
	/** Area and gradient paint for decorative brush on the back of card */
	protected final RectF backBrushRect = new RectF(); 
	protected final Paint backBrushPaint = new Paint();
	
	static {
		brushOutlinePaint.setStyle(Paint.Style.STROKE);
		brushOutlinePaint.setStrokeWidth(brushOutlineWidth);
		brushOutlinePaint.setColor(Color.BLACK);
		brushOutlinePaint.setAntiAlias(true);
	}
	
	public CardBackView(Context context) {
		super(context);		
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		final float ew = 0.5f;
		// Each side moves in by cornerRadius plus 0.5, e.g. 60x90: outline 1..59 by 1..89, radius
		// ≈ 5.77, panel ≈ 7.27..52.73 by 7.27..82.73.
		backBrushRect.set(
				outlineRect.left  + (cornerRadius + ew), 
				outlineRect.top   + (cornerRadius + ew), 
				outlineRect.right - (cornerRadius + ew), 
				outlineRect.bottom- (cornerRadius + ew));
		
		// Blue at top-right fades to dark blue at bottom-left.
		final Shader backBrushGradient = new LinearGradient(
				backBrushRect.right, backBrushRect.top,
				backBrushRect.left, backBrushRect.bottom, Color.BLUE, Color.rgb(0, 0, 136), Shader.TileMode.CLAMP);
		backBrushPaint.setShader(backBrushGradient);		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The base background and outline are drawn first so the panel and its stroke land on top.
		super.onDraw(canvas);		
		
		// draw brush
		canvas.drawRoundRect(backBrushRect, cornerRadius, cornerRadius, backBrushPaint);
		canvas.drawRoundRect(backBrushRect, cornerRadius, cornerRadius, brushOutlinePaint);
	}

}
