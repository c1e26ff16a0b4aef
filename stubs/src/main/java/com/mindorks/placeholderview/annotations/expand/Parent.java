/*
 * Stand-in for PlaceHolderView's Parent annotation (com.mindorks.placeholderview), a library that
 * no registry here serves. On an item class: a tap on its row shows or hides the items added after
 * it. ExpandablePlaceHolderView reads it at run time.
 */
package com.mindorks.placeholderview.annotations.expand;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Parent {
}
