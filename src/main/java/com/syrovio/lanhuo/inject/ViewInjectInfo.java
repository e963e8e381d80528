/*
 * Pairs a value with a parent id so the pair can serve as a key. Two instances are equal when
 * parentId matches and value matches, with null allowed for value, and hashCode combines the same
 * two fields.
 */
package com.syrovio.lanhuo.inject;

public class ViewInjectInfo {
	public Object value;
	public int parentId;

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof ViewInjectInfo))
			return false;
		ViewInjectInfo that = (ViewInjectInfo) o;
		if (parentId != that.parentId)
			return false;
		if (value == null ? that.value != null : !value.equals(that.value))
			return false;
		return true;
	}

	@Override
	public int hashCode() {
		int result = value != null ? value.hashCode() : 0;
		result = 31 * result + parentId;
		return result;
	}
}
