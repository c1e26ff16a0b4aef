/*
 * Stand-in for PlaceHolderView's Layout annotation (com.mindorks.placeholderview), a library that
 * no registry here serves. On an item class: the layout resource each added object inflates.
 * ExpandablePlaceHolderView reads it at run time.
 */
package com.mindorks.placeholderview.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Layout {
    int value();
}
