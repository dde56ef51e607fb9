/*
 * Rejects every path and stores nothing, so SvgParser drops paths in unpicked groups.
 */
package app.creation;

public final class NoOpPathFilter implements SvgParser.PathCallback {
    @Override public final boolean accept(PathData path) {
        return false;
    }
}
