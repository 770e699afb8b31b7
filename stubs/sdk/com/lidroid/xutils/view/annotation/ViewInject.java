/*
 * Stand-in for the xUtils 2 library, which no registry serves: ViewUtils.inject sets a field
 * with this mark to the view of the given id.
 */
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
	int value();
}
