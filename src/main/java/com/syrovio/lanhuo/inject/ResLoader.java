/*
 * Fetches one Android resource of the kind named by a ResType constant and returns it as an
 * Object. Primitive results such as those of getBoolean, getColor or getDimension come back boxed,
 * and the caller casts the result to the matching type.
 */
package com.syrovio.lanhuo.inject;

import android.content.Context;
import android.view.animation.AnimationUtils;

public class ResLoader {

	public static Object loadRes(ResType type, Context context, int id) {

		Object res = null;
		// A null context or an id below 1 returns null without touching Resources, as does any
		// ResType the switch below does not handle.
		if (context == null || id < 1)
			return res;

		// A null type throws NullPointerException when the switch reads it.
		switch (type) {
		case Animation:
			res = AnimationUtils.loadAnimation(context, id);
			break;

		case Boolean:
			res = context.getResources().getBoolean(id);
			break;

		case Color:
			res = context.getResources().getColor(id);
			break;
		case ColorStateList:
			res = context.getResources().getColorStateList(id);
			break;
		case Dimension:
			res = context.getResources().getDimension(id);
			break;

		case DimensionPixelOffset:
			res = context.getResources().getDimensionPixelOffset(id);
			break;

		case DimensionPixelSize:
			res = context.getResources().getDimensionPixelSize(id);
			break;

		case Drawable:
			res = context.getResources().getDrawable(id);
			break;

		case Integer:
			res = context.getResources().getInteger(id);
			break;
		case IntArray:
			res = context.getResources().getIntArray(id);
			break;

		case Movie:
			res = context.getResources().getMovie(id);
			break;

		case String:
			res = context.getResources().getString(id);
			break;
		case StringArray:
			res = context.getResources().getStringArray(id);
			break;

		case Text:
			res = context.getResources().getText(id);
			break;
		case TextArray:
			res = context.getResources().getTextArray(id);
			break;

		case Xml:
			res = context.getResources().getXml(id);
			break;

		default:
			break;
		}

		return res;
	}

}
