package ch.dunes.vso.sdk.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method or constructor as a scripting function.
 * 
 * @see ScriptingAttribute
 * @see ScriptingParameter
 */
@Retention (RetentionPolicy.RUNTIME)
@Target ({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface ScriptingFunction {

    /**
     * Documentation text of the function.
     * @return The documentation text.
     */
    String value() default "No documentation";
}
