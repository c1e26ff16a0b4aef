/*
 * Stand-in for PlaceHolderView's View annotation (com.mindorks.placeholderview), a library that no
 * registry here serves. On an item's field: the id whose view is found in the inflated layout and
 * set into it. ExpandablePlaceHolderView reads it at run time.
 */
package com.mindorks.placeholderview.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface View {
    int value();
}
