/*
 * Stand-in for PlaceHolderView's Collapse annotation (com.mindorks.placeholderview), a library
 * that no registry here serves. On a parent's method: called when its row collapses.
 * ExpandablePlaceHolderView reads it at run time.
 */
package com.mindorks.placeholderview.annotations.expand;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Collapse {
}
