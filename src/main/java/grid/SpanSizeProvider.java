/*
 * Supplies the number of grid spans an item at a given position occupies.
 */
package grid;

public interface SpanSizeProvider {
    int getSpanSize(int position);
}
