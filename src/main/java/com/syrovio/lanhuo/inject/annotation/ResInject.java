/*
 * Runtime-retained field annotation pairing an int id with a ResType; both are required because
 * neither has a default.
 */
package com.syrovio.lanhuo.inject.annotation;

import com.syrovio.lanhuo.inject.ResType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface ResInject {
	int id();

	ResType type();
}
