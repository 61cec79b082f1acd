package com.fenvetro.gft.android.ui.quotes.details.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import app.chart.TextCanvas;

/**
 * A class that given a canvas with parameters gives an abstraction for rendering on that canvas.
 */
public final class ChartRenderer implements TextCanvas
{
	/**
	 * Every drawing call uses this canvas directly; only checkCanvas and restoreIfPresent test it
	 * for null.
	 */
	private Canvas canvas;
	private int width;
	private int height;
	private int color;
	private Paint linePaint;
	private Paint fillPaint;
	private Paint textPaint;
	private RectF rectBounds = new RectF();
	private Rect textBounds = new Rect();
	private int largeTextSize;
	private int normalTextSize;
	private Paint bitmapPaint;

	/**
	 * The canvas is shifted by half a pixel here and drawLine adds another 0.5, so lines drawn
	 * through drawLine land one whole pixel from their integer coordinates.
	 */
	public ChartRenderer(Canvas canvas, int width, int height, int normalTextSize, int largeTextSize)
	{
		this.canvas = canvas;
		this.width = width;
		this.height = height;
		linePaint = new Paint();
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(2);
		linePaint.setDither(true);
		textPaint = new Paint();
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setStrokeWidth(0);
		textPaint.setDither(true);
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setDither(true);
		this.normalTextSize = normalTextSize;
		this.largeTextSize = largeTextSize;
		bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
		bitmapPaint.setDither(true);

		// this line enables up to 1px-precise drawing
		canvas.translate(0.5F, 0.5F);
	}

	public void checkCanvas() throws IllegalStateException
	{
		if (canvas == null)
			throw new IllegalStateException("no canvas");
	}

	@Override
	public void setColor(int color)
	{
		// A colour whose alpha byte is zero is made opaque, e.g. 0x00FF0000 becomes 0xFFFF0000;
		// any nonzero alpha is kept as given.
		this.color = 0 == (color & 0xFF000000) ? color | 0xFF000000 : color; // +
		// alpha
	}

	@Override
	public void moveTo(int x, int y)
	{
		// Canvas.translate is relative, so successive moveTo calls add up rather than set an
		// absolute origin.
		canvas.translate(x, y);
	}

	public void drawThickHLine(int x, int y, int lineSize)
	{
		// The line runs from x - width to x + width, so for any x in 0..width it spans the whole
		// width; the stroke is reset to 1 afterwards, not to the initial 2.
		linePaint.setStrokeWidth(lineSize);
		drawLine(x - width, y, x + width, y);
		linePaint.setStrokeWidth(1);
	}

	@Override
	public void drawLine(int x1, int y1, int x2, int y2)
	{
		linePaint.setColor(color);
		canvas.drawLine(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f, linePaint);
	}

	@Override
	public void drawThickLine(int x1, int y1, int x2, int y2, int width)
	{
		// This draws a straight line of the given stroke width; the stroke is reset to 1
		// afterwards.
		linePaint.setStrokeWidth(width);
		drawLine(x1, y1, x2, y2);
		linePaint.setStrokeWidth(1);
	}

	@Override
	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3)
	{
		fillPaint.setColor(color);
		// A closed triangle path is built on each call and filled with the current colour.
		Path path = new Path();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.lineTo(x3, y3);
		path.lineTo(x1, y1);

		canvas.drawPath(path, fillPaint);
	}

	@Override
	public void drawText(int x, int y, String s)
	{
		textPaint.setColor(color);
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		// x represents the horizontal offset of the text
		// y represents the top of the text, while drawText expects the baseline,
		// so we have to move down by the distance from the top to the baseline
		canvas.drawText(s, x, y - metrics.top, textPaint);
	}

	public void drawBitmap(Bitmap bitmap, Rect rect)
	{
		// A null source rectangle draws the whole bitmap, scaled into rect.
		canvas.drawBitmap(bitmap, null, rect, bitmapPaint);
	}

	@Override
	public int textWidth(String s)
	{
		// These are the tight ink bounds, so surrounding spacing is not counted; an empty string
		// gives 0.
		textPaint.getTextBounds(s, 0, s.length(), textBounds);
		return textBounds.width();
	}

	public void setBoldText(boolean b)
	{
		textPaint.setFakeBoldText(b);
	}

	/**
	 * Returns twice the measured height of the given string.
	 */
	@Override
	public int textHeight(String s)
	{
		return measureTextHeight(s) * 2;
	}

	public void restoreIfPresent()
	{
		if (canvas != null)
			canvas.restore();
	}

	/**
	 * Selects the large text size for 1 and the normal text size otherwise.
	 */
	@Override
	public void setLargeText(int large)
	{
		// Only the text size changes here; line stroke widths are left as they are.
		textPaint.setTextSize(large == 1 ? largeTextSize : normalTextSize); 
	}

	public void drawVerticalLine(int x, int lineSize)
	{
		linePaint.setStrokeWidth(lineSize);
		// The line spans -height to height, so it crosses the full height after any vertical
		// translation up to height.
		drawLine(x, -height, x, height);
		linePaint.setStrokeWidth(1);
	}

	@Override
	public void drawRect(int x1, int y1, int x2, int y2)
	{
		linePaint.setColor(color);
		canvas.drawRect(x1, y1, x2, y2, linePaint);
	}

	public void drawEllipse(int x1, int y1, int x2, int y2, int width)
	{
		linePaint.setStrokeWidth(width);
		linePaint.setColor(color);
		// Corners may come in any order; e.g. x1 = 30, x2 = 10 gives xleft 10 and xright 30.
		int xleft = x2 > x1 ? x1 : x2;
		int xright = x1 + x2 - xleft;
		int ytop = y2 > y1 ? y1 : y2;
		int ybottom = y1 + y2 - ytop;
		RectF rect = new RectF(xleft, ytop, xright, ybottom);
		canvas.drawOval(rect, linePaint);
	}

	public void setAntiAlias(boolean antiAlias)
	{
		linePaint.setAntiAlias(antiAlias);
	}

	/**
	 * Returns the ascent of the current text font.
	 */
	@Override
	public int getTextAscent()
	{
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		return (int) -metrics.ascent;
	}

	/**
	 * Returns the width given at construction.
	 */
	@Override
	public int getWidth()
	{
		return width;
	}

	public int measureTextHeight(String text)
	{
		textPaint.getTextBounds(text, 0, text.length(), textBounds);
		return textBounds.height();
	}

	public void setFontSize(int fontSize)
	{
		textPaint.setTextSize(fontSize);
	}

	public void drawDashedLine(int x1, int y1, int x2, int y2, int width)
	{
		// Dashes are 10 px on and 20 px off. The effect is cleared afterwards so later lines stay
		// solid, and drawThickLine leaves the stroke at 1.
		linePaint.setPathEffect(new DashPathEffect(new float[] { 10, 20 }, 0));
		drawThickLine(x1, y1, x2, y2, width);
		linePaint.setPathEffect(null);
	}

	@Override
	public void fillRect(int x1, int y1, int x2, int y2)
	{
		fillPaint.setColor(color);
		int left = Math.min(x1, x2);
		int top = Math.min(y1, y2);
		int right = Math.max(x1, x2);
		int bottom = Math.max(y1, y2);
		// this translation prevents top borders from disappearing by shifting
		// zero coordinates downwards 1px
		canvas.drawRect(left, top == 0 ? 1.0F : top, right, bottom != 0 ? bottom : 1.0F, fillPaint);
	}

	public int getHeight()
	{
		return height;
	}

	public void saveAndClip(int x1, int y1, int x2, int y2)
	{
		// Each call must be paired with restoreCanvas or restoreIfPresent, or the clip and the
		// saved state stay on the canvas.
		canvas.save();
		canvas.clipRect(x1, y1, x2, y2);
	}

	public void restoreCanvas()
	{
		canvas.restore();
	}
}
