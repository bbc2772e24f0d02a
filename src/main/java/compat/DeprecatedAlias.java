/*
 * Deprecated, empty subclass of app.legacy.AliasedBase that adds no members.
 */
package compat;

@Deprecated
public final class DeprecatedAlias extends app.legacy.AliasedBase {
}
