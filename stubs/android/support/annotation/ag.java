package android.support.annotation;

/** Stand-in for a support-library annotation (nullness); it marks code and does nothing. */
public @interface ag {
}
