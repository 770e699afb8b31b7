/*
 * Draws 27 labels in equal bands and maps a touch's height to one of them. It then scans the
 * adapter of the first ListView among its siblings for the first User with that header and selects
 * that row. A press lays a dark background until the finger lifts or the gesture is cancelled,
 * then puts back the previous one.
 */
package com.velrora.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velrora.bean.User;

/**
 * The letter index beside the contacts list: "#" and A to Z from top to bottom, in the order the
 * list is sorted by header. Touching or sliding over a letter scrolls the list to the first
 * contact whose header is that letter. The list is the ListView beside it in the same parent.
 */
public class Sidebar extends View {
	/**
	 * Index 0 is "#", so the height splits into 27 equal bands, band i showing entry i.
	 */
	private static final String[] SECTIONS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
	/**
	 * ARGB black at alpha 0x33, about a fifth opaque.
	 */
	private static final int PRESSED_BACKGROUND = 0x33000000;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Drawable normalBackground;

	public Sidebar(Context context) {
		this(context, null);
	}

	public Sidebar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float sectionHeight = (float) getHeight() / SECTIONS.length;
		paint.setTextSize(Math.min(sectionHeight * 0.8f, getWidth() * 0.8f));
		float x = getWidth() / 2f;
		for (int i = 0; i < SECTIONS.length; i++) {
			// ascent is negative, so this centres the glyphs in band i: for a 540 px view each
			// band is 20 px tall and band 1 starts at y = 20.
			float baseline = sectionHeight * i + (sectionHeight - paint.ascent() - paint.descent()) / 2f;
			canvas.drawText(SECTIONS[i], x, baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			normalBackground = getBackground();
			setBackgroundDrawable(new ColorDrawable(PRESSED_BACKGROUND));
			scrollListTo(sectionAt(event.getY()));
			return true;
		case MotionEvent.ACTION_MOVE:
			scrollListTo(sectionAt(event.getY()));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundDrawable(normalBackground);
			return true;
		}
		return super.onTouchEvent(event);
	}

	private String sectionAt(float y) {
		// Truncation picks the band: in a 540 px view, y = 30 gives 1.5, so index 1, "A"; slides
		// past either end clamp to "#" or "Z".
		int index = (int) (y / getHeight() * SECTIONS.length);
		return SECTIONS[Math.max(0, Math.min(SECTIONS.length - 1, index))];
	}

	private void scrollListTo(String section) {
		ListView listView = findListView();
		ListAdapter adapter = listView == null ? null : listView.getAdapter();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			// Non-User items are skipped; with no match the list does not move.
			if (item instanceof User && section.equals(((User) item).getHeader())) {
				listView.setSelection(i);
				return;
			}
		}
	}

	private ListView findListView() {
		if (!(getParent() instanceof ViewGroup)) {
			return null;
		}
		ViewGroup parent = (ViewGroup) getParent();
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (parent.getChildAt(i) instanceof ListView) {
				return (ListView) parent.getChildAt(i);
			}
		}
		return null;
	}
}
