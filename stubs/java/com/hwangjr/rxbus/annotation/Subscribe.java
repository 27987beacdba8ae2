/*
 * Stand-in for RxBus 1.x's @Subscribe (see com.hwangjr.rxbus.RxBus).
 */
package com.hwangjr.rxbus.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Unlike RxBus's own annotation, this one has no thread or tags elements.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscribe {
}
