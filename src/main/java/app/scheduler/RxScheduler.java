package app.scheduler;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The retention is RUNTIME, so reflection can read it. value() has no default and must always be
 * given.
 */
@Target({ElementType.CONSTRUCTOR, ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface RxScheduler {
    String NONE = "none";
    String IO = "io.reactivex:io";
    String SINGLE = "io.reactivex:single";
    String NEW_THREAD = "io.reactivex:new-thread";
    String COMPUTATION = "io.reactivex:computation";
    String TRAMPOLINE = "io.reactivex:trampoline";
    String CUSTOM = "custom";

    String value();
}
