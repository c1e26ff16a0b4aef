/*
 * Stand-in for PlaceHolderView's ExpandablePlaceHolderView (com.mindorks.placeholderview), a
 * library that no registry here serves. A vertical LinearLayout: addView(Object) inflates the
 * object's @Layout, sets its @View fields by findViewById, calls its @Resolve methods and adds the
 * row. A @Parent row starts collapsed and hides the rows added after it (up to the next parent);
 * a tap on it shows or hides them and calls its @Expand or @Collapse methods. With @SingleTop on
 * the parent's class, expanding one parent collapses the others.
 */
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.expand.Collapse;
import com.mindorks.placeholderview.annotations.expand.Expand;
import com.mindorks.placeholderview.annotations.expand.Parent;
import com.mindorks.placeholderview.annotations.expand.SingleTop;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's ExpandablePlaceHolderView, which builds on PlaceHolderView and so on
 * RecyclerView, this stub is a plain vertical LinearLayout. addView inflates, binds and resolves
 * each row once and keeps it as a child view, so rows are never recycled.
 */
public class ExpandablePlaceHolderView extends LinearLayout {

    private final List<ParentRow> parents = new ArrayList<>();

    public ExpandablePlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addView(Object item) {
        Class<?> type = item.getClass();
        View row = LayoutInflater.from(getContext())
                .inflate(type.getAnnotation(Layout.class).value(), this, false);
        try {
            for (Field field : type.getDeclaredFields()) {
                com.mindorks.placeholderview.annotations.View bind =
                        field.getAnnotation(com.mindorks.placeholderview.annotations.View.class);
                if (bind != null) {
                    field.setAccessible(true);
                    field.set(item, row.findViewById(bind.value()));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        call(item, Resolve.class);

        if (type.isAnnotationPresent(Parent.class)) {
            final ParentRow parent = new ParentRow(item);
            parents.add(parent);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (parent.expanded) {
                        collapse(parent);
                    } else {
                        expand(parent);
                    }
                }
            });
        } else if (!parents.isEmpty()) {
            row.setVisibility(GONE);
            parents.get(parents.size() - 1).children.add(row);
        }
        super.addView(row);
    }

    private void expand(ParentRow parent) {
        if (parent.item.getClass().isAnnotationPresent(SingleTop.class)) {
            for (ParentRow other : parents) {
                if (other != parent && other.expanded) {
                    collapse(other);
                }
            }
        }
        parent.expanded = true;
        for (View child : parent.children) {
            child.setVisibility(VISIBLE);
        }
        call(parent.item, Expand.class);
    }

    private void collapse(ParentRow parent) {
        parent.expanded = false;
        for (View child : parent.children) {
            child.setVisibility(GONE);
        }
        call(parent.item, Collapse.class);
    }

    private static void call(Object item, Class<? extends Annotation> annotation) {
        for (Method method : item.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(annotation)) {
                method.setAccessible(true);
                try {
                    method.invoke(item);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException) {
                        throw (RuntimeException) e.getCause();
                    }
                    throw new RuntimeException(e.getCause());
                }
            }
        }
    }

    private static class ParentRow {
        final Object item;
        final List<View> children = new ArrayList<>();
        boolean expanded;

        ParentRow(Object item) {
            this.item = item;
        }
    }
}
