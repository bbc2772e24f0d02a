/*
 * Name constants for the argument names "message", "replaceWith", "level", "expression" and
 * "imports", each created once as a static identifier.
 */
package lang.annotations;

import kotlin.reflect.jvm.internal.impl.name.Name;

public final class DeprecatedAnnotationNames {

    public static final Name IMPORTS = Name.identifier("imports");

    public static final Name EXPRESSION = Name.identifier("expression");

    public static final Name LEVEL = Name.identifier("level");

    public static final Name REPLACE_WITH = Name.identifier("replaceWith");

    public static final Name MESSAGE = Name.identifier("message");

}
