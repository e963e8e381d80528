/*
 * Runtime-retained annotation for classes carrying one required int value, readable through
 * reflection while running.
 */
package com.syrovio.lanhuo.inject.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 通过此标志注入View
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ContentView {
	int value();
}
