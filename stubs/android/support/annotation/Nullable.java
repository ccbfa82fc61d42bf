// Stand-in for the Android Support Library's annotation of this name, which no registry here serves.
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a value that may be null. */
@Retention(RetentionPolicy.CLASS)
public @interface Nullable {
}
