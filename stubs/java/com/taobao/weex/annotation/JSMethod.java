/*
 * Stand-in for the Weex SDK's @JSMethod: marks a module method JS may call (WXSDKInstance.callModule finds it by
 * name). Only the member the app uses: uiThread.
 */
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
    boolean uiThread() default true;
}
