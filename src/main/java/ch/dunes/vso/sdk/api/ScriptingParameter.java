package ch.dunes.vso.sdk.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method parameter as a scripting parameter.
 * 
 * @see ScriptingAttribute
 * @see ScriptingFunction
 */
@Retention (RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface ScriptingParameter {

    /**
     * Documentation text of the parameter.
     * @return The documentation text.
     */
    String value() default "No documentation";
}
