/*
 * Stand-in for the Weex SDK's @WXComponentProp: marks the component setter for a JS attribute
 * (WXComponent.setProp finds it by name).
 */
package com.taobao.weex.ui.component;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface WXComponentProp {
    String name();
}
