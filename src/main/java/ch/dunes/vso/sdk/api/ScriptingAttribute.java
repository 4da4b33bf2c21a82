package ch.dunes.vso.sdk.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method or field as a scripting attribute.
 *  
 * @see ScriptingFunction
 * @see ScriptingParameter
 */
@Retention (RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface ScriptingAttribute {

    /**
     * Documentation text of the attribute.
     * @return The documentation text.
     */
    String value() default "No documentation";
}
