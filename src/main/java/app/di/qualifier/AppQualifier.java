package app.di.qualifier;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/** The main HTTP chain: header interceptor, host rewrite, timeouts. */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface AppQualifier {
}
