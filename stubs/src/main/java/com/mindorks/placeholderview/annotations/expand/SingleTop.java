/*
 * Stand-in for PlaceHolderView's SingleTop annotation (com.mindorks.placeholderview), a library
 * that no registry here serves. On a parent class: expanding one of its rows collapses the other
 * rows. ExpandablePlaceHolderView reads it at run time.
 */
package com.mindorks.placeholderview.annotations.expand;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SingleTop {
}
