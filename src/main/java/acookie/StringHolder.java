/*
 * Mutable holder for one string, left null by the no-argument constructor.
 */
package acookie;

public final class StringHolder
{
    public String value;

    public StringHolder() {
    }

    public StringHolder(final String value) {
        this.value = value;
    }
}
