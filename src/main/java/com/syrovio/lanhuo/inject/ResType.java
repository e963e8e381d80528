/*
 * Only constant names are declared, with no fields or methods, so each value is identified by name
 * or declaration order alone.
 */
package com.syrovio.lanhuo.inject;

/**
 * 可注入的资源类型（ResLoader.loadRes 按此取资源）
 */
public enum ResType {
	Animation, Boolean, Color, ColorStateList, Dimension, DimensionPixelOffset, DimensionPixelSize,
	Drawable, Integer, IntArray, Movie, String, StringArray, Text, TextArray, Xml
}
