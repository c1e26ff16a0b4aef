/*
 * Stand-in for PlaceHolderView's Resolve annotation (com.mindorks.placeholderview), a library that
 * no registry here serves. On an item's method: called once its views are bound.
 * ExpandablePlaceHolderView reads it at run time.
 */
package com.mindorks.placeholderview.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Resolve {
}
