package app.di.qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/** The plain HTTP chain for files and raw URLs: no x- headers, no host rewrite. */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface PlainQualifier {
}
