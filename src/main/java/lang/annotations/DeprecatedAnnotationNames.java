package lang.annotations;

import ge.e_2;

/**
 * Argument names of a deprecation annotation, created once and shared.
 */
public final class DeprecatedAnnotationNames {

    public static final e_2 IMPORTS = e_2.k("imports");

    public static final e_2 EXPRESSION = e_2.k("expression");

    public static final e_2 LEVEL = e_2.k("level");

    public static final e_2 REPLACE_WITH = e_2.k("replaceWith");

    public static final e_2 MESSAGE = e_2.k("message");

}
