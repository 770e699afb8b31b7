/*
 * Stand-in for the xUtils 2 library, which no registry serves: ViewUtils.inject makes a click
 * on each view of the given ids call the marked method, with the view when it takes one.
 */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnClick {
	int[] value();
}
