/*
 * Runtime-retained field annotation with a required int value and an optional parentId that
 * defaults to zero.
 */
package com.syrovio.lanhuo.inject.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface ViewInject {
	int value();

	int parentId() default 0;
}
