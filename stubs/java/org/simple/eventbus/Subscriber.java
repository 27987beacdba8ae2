/*
 * Stand-in for AndroidEventBus's @Subscriber (see EventBus): marks a one-parameter method (often private) that
 * receives the events posted with its tag. Only the members the app uses: tag and mode.
 */
package org.simple.eventbus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Subscriber {
    /**
     * An empty default here, unlike AndroidEventBus, which uses its own default tag constant.
     */
    String tag() default "";

    ThreadMode mode() default ThreadMode.MAIN;
}
