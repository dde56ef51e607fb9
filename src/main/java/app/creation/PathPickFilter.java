/*
 * Stores each parsed path in the parser's current document, which it reads from parser.document on
 * every call rather than at construction. Kind 0 appends the path to the shapes list. Any other
 * kind appends it to the path group's list and also records its nodes as a segment of the group's
 * header path. A null path, list or group is refused with false.
 */
package app.creation;

import java.util.List;

public final class PathPickFilter implements SvgParser.PathCallback {

    public final int kind;
    public final SvgParser parser;

    public PathPickFilter(SvgParser parser, int kind) {
        this.kind   = kind;
        this.parser = parser;
    }

    /** Kind 0 collects block shapes, any other kind collects line paths. */
    @Override
    public final boolean accept(PathData paths) {

        switch (this.kind) {

            case 0:
                final List<PathData> parsedShapes = this.parser.document.shapes;

                return parsedShapes != null && paths != null && parsedShapes.add(paths);

            default:

                final PathGroup parsedPathGroup = this.parser.document.paths;
                if (parsedPathGroup == null || paths == null) return false;

                {

                    parsedPathGroup.header.addSegment(new RecordedPath.AddPathSegment(paths.nodes));
                    return parsedPathGroup.paths.add(paths);
                }
        }
    }
}
