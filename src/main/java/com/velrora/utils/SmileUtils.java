package com.velrora.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoticons in message and comment text. An emoticon is written as the code [ee_N] and drawn with
 * the drawable resource ee_N; a code whose drawable the app does not hold stays as text.
 */
public class SmileUtils {
	private static final Pattern EMOTICON = Pattern.compile("\\[(ee_\\d+)\\]");

	/**
	 * The text with its emoticon codes drawn as images, sized to the text.
	 */
	public static Spannable getSmiledText(Context context, CharSequence text) {
		Spannable spannable = Spannable.Factory.getInstance().newSpannable(text == null ? "" : text);
		Matcher matcher = EMOTICON.matcher(spannable);
		int size = Math.round(20 * context.getResources().getDisplayMetrics().scaledDensity);
		while (matcher.find()) {
			int resId = context.getResources().getIdentifier(matcher.group(1), "drawable", context.getPackageName());
			if (resId == 0) {
				continue;
			}
			Drawable drawable = context.getResources().getDrawable(resId);
			drawable.setBounds(0, 0, size, size);
			spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}
}
