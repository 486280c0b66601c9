/*
 * Stand-in for ObjectBox 1.x (io.objectbox), which no registry serves: marks a class stored in
 * the in-memory BoxStore of this folder.
 */
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Entity {
}
