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
 * Colour of the navigation bar, as red, green and blue (0-255).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NavigationBarBackgroundColor {
    int r();

    int g();

    int b();
}
