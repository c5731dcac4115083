/*
 * Draws the fixed LETTERS keys evenly down its height, one equal slot each, and maps a touch's y
 * position back to a slot. While the finger is down or moving, each change of slot is reported
 * once through OnLetterChangedListener. Any other action clears chosen, so the next touch reports
 * a letter again even when it is the same one.
 */
package com.dalnevex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.dalnevex.activity.R;

/**
 * The letter index beside the city list: draws the section keys top to bottom and reports the
 * one under the finger while it is pressed or dragged.
 */
public class MyLetterListView extends View {

	public interface OnLetterChangedListener {
		void onLetterSelected(String s);
	}

	/* The keys of the city list's sections */
	private static final String[] LETTERS = { "GPS", "历史", "热门", "A", "B", "C", "D", "E",
			"F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };

	private OnLetterChangedListener letterListener;
	private Paint paint = new Paint();
	/* Index of the letter last reported during the current touch, -1 when none */
	private int chosen = -1;

	public MyLetterListView(Context context) {
		super(context);
		initPaint();
	}

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	/**
	 * Runs in both constructors; the string resource must parse as a float, or Float.parseFloat
	 * throws and the view cannot be created.
	 */
	private void initPaint() {
		paint.setAntiAlias(true);
		paint.setColor(Color.DKGRAY);
		// The size in sp is the number held by the string resource.
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
				Float.parseFloat(getResources().getString(R.string.city_list_letter_size)),
				getResources().getDisplayMetrics()));
	}

	public void setLetterListener(OnLetterChangedListener letterListener) {
		this.letterListener = letterListener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// All 29 keys share the height; at 580 px each slot is 20 px tall.
		float slot = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
			// Ascent is negative, so (slot - ascent - descent) / 2 puts the glyphs' vertical
			// centre on the slot's centre, and the baseline sits below it.
			float y = slot * i + (slot - paint.ascent() - paint.descent()) / 2;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Example: height 580 and y 45 give 45 / 580 * 29 = 2.25, so index 2, the third key;
			// the cast truncates toward zero, so a y slightly above the top still gives index 0.
			int index = (int) (event.getY() / getHeight() * LETTERS.length);
			// The range check drops touches past either end, and the chosen check stops a drag
			// within one slot from firing again.
			if (index >= 0 && index < LETTERS.length && index != chosen) {
				chosen = index;
				if (letterListener != null) {
					letterListener.onLetterSelected(LETTERS[index]);
				}
			}
			break;
		default:
			// UP, CANCEL and every other action reset chosen.
			chosen = -1;
			break;
		}
		// Returning true claims the whole gesture, so the MOVE and UP events keep arriving here.
		return true;
	}
}
