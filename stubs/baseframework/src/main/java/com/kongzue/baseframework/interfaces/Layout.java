/*
 * Stand-in for kongzue BaseFramework: minimal replacement of the members this app calls; not the
 * original library.
 */
package com.kongzue.baseframework.interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The layout resource that BaseActivity (and the app's BFragment) inflates for the annotated class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Layout {
    int value();
}
