/*
 * SAX handler that turns an SVG into an SvgDocument. startDocument creates the document, and the
 * svg element sets its bounds from viewBox or from width and height. Each g element pushes a path
 * filter chosen by its id onto a stack, and its end tag pops it. Each path element is parsed into
 * a PathData and handed to the innermost filter. GzipAwareSource wraps a stream so gzip input is
 * inflated before parsing, and the static helpers parse numbers, viewBoxes and paint values.
 */
package app.creation;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.selritra.colorfy.ui.widget.drawing.BoundF;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Stack;
import java.util.zip.GZIPInputStream;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class SvgParser extends DefaultHandler {

    /**
     * Filters of the currently open g elements, with the innermost on top; startElement pushes
     * them and endElement pops them.
     */
    public Stack<SvgParser.PathCallback> stack;			// [out]
    /**
     * Created anew by startDocument, so a reused parser starts fresh for each document;
     * startElement writes into it.
     */
    public SvgDocument                   document;		// [out]

    /** Path filter. */
    public interface PathCallback {
        /**
         * Called for every path inside a g, with null when the path had no data or failed to
         * parse; the result says whether the path was stored.
         */
        boolean accept(@Nullable PathData path);
    }

    public SvgParser() {
        this.stack = new Stack<>();
    }

    /** Read the paint value attributes from Path element. */
    public static String readPaintValue(Attributes attributes) {
        // Checks fill, then stroke, then the style attribute, so a fill attribute wins over any
        // style. For example, style "opacity:1;fill:#ff0000" yields "#ff0000", and with none of
        // these present the result is black.
        String paintValue;

        paintValue = attributes.getValue("fill");
        if (paintValue != null) {
            return paintValue;
        }

        paintValue = attributes.getValue("stroke");
        if (paintValue != null) {
            return paintValue;
        }

        paintValue = attributes.getValue("style");
        if (paintValue != null) {
             // Declarations are split on ';' and names from values on ':'. The first fill or
             // stroke declaration wins, with names compared ignoring case and surrounding spaces.
             final String[] splits = paintValue.split(";");
             for (String split : splits) {
                 final String[] params = split.split(":");
                 if (params.length >= 2 && ("fill".equalsIgnoreCase(params[0].trim()) || "stroke".equalsIgnoreCase(params[0].trim()))) {
                     return params[1].trim();
                 }
             }
        }

        return "#000000";
    }

    /** Read data parameters from path. */
    public static float[] parseFloats(String pathData) {

        if (TextUtils.isEmpty(pathData)) {
            return new float[0];
        }

        float[] results    = null;
        int     count      = 0;
        int     pathLength = pathData.length();

        // Numbers need at least one character each and a separator between them.
        results = new float[pathLength / 2 + 1];

        // Example "10-20": the first scan stops at '-', since a sign is taken only as the first
        // character or after an exponent, which gives 10. skipToNumber then stays on '-', and -20
        // follows.
        int valueStart = skipToNumber(pathData, 0);

        while (valueStart < pathLength) {
            int valueEnd = valueStart;

            // A malformed run such as "1.2.3" makes parseFloat throw; the catch ends parsing and
            // keeps the numbers read before it.
            try {
                scanner: for (; valueEnd < pathData.length(); ++valueEnd) {
                    char ch = pathData.charAt(valueEnd);
                    switch (ch) {
                        case 'E':
                        case 'e':
                            // The exponent's sign and digits follow.
                            break;

                        case '-':
                        case '+':
                            // A sign belongs to the number as its first character or its exponent's.
                            if (valueEnd == valueStart || "eE".indexOf(pathData.charAt(valueEnd - 1)) >= 0) break;
                            break scanner;

                        case '.':
                        case '0':
                        case '1':
                        case '2':
                        case '3':
                        case '4':
                        case '5':
                        case '6':
                        case '7':
                        case '8':
                        case '9':
                            break;

                        default:
                            break scanner;
                    }
                }

                if (valueStart == valueEnd) {
                    break;
                }

                ++count;
                results[count - 1] = Float.parseFloat(pathData.substring(valueStart, valueEnd));

                valueStart = skipToNumber(pathData, valueEnd);
            } catch (NumberFormatException e) {
                break;
            }
        }

        // Trims the spare slots; for "10,20" three slots were made and two are kept.
        results = Arrays.copyOf(results, count);
        return results;
    }

    /** Skip utils. */
    public static int skipToNumber(String pathData, int position) {
        // Passes over letters, commas and any other character that can't start a number, stopping
        // only on a sign or digit; returns the length when none is left.
        for (; position < pathData.length(); ++position) {
            final char ch = pathData.charAt(position);
            if (ch == '-' || ch == '+' || (ch >= '0' && ch <= '9')) {
                break;
            }
        }

        return position;
    }

    /** Transform viewBox properties. */
    public static BoundF parseViewBox(String viewBox) {

        // Returned unchanged for empty input or for fewer than two numbers.
        BoundF bounds = new BoundF();

        if (TextUtils.isEmpty(viewBox)) {
            return bounds;
        }

        try {

            float[] points = parseFloats(viewBox);
            // Four numbers are x, y, width and height, so "10 20 100 50" gives left 10, top 20,
            // right 110, bottom 70. Two numbers are a size placed at the origin.
            if (points.length >= 4) {
                final float x = points[0];
                final float y = points[1];

                bounds.set(x, y, points[2] + x, points[3] + y);
            } else if (points.length >= 2) {
                bounds.set(0, 0, points[0], points[1]);
            }
        } catch (Exception e) {
        }
        return bounds;
    }

    @Override
    public final void endDocument() throws SAXException {
    }

    @Override
    public final void endElement(String uri, String localName, String qName) throws SAXException {
        switch (qName) {

            case "g":
                // Keeps an unmatched end tag from throwing EmptyStackException.
                if (!this.stack.empty()) {
                    this.stack.pop();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public final void startDocument() throws SAXException {
         // Must run before startElement, which writes into this document.
         this.document = new SvgDocument();
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
         final String id = attributes.getValue("id");

         switch (qName) {

             case "svg":

                 final String viewBox = attributes.getValue("viewBox");

                 if (viewBox != null) {
                     this.document.bounds.set(parseViewBox(viewBox));
                 } else {

                     // Without a viewBox, "800px" and "600px" give bounds 0, 0, 800, 600, because
                     // the unit letters are skipped. A missing attribute joins as "null", which
                     // holds no numbers and gives empty bounds.
                     final String w = attributes.getValue("width");
                     final String h = attributes.getValue("height");
                     this.document.bounds.set(parseViewBox(w + " " + h));
                 }
                 break;

             case "g":

                 // Only the ids block and line collect paths. Any other g, including one nested
                 // inside a picked group, gets a filter that rejects its paths.
                 this.stack.push(TextUtils.equals(id, "block") ? new PathPickFilter(this, 0)
                         : TextUtils.equals(id, "line") ? new PathPickFilter(this, 1)
                         : new NoOpPathFilter()
                 );
                 break;

             case "path":

                 // Paths outside every g have no filter and are skipped without being parsed.
                 if (!this.stack.empty()) {
                     final SvgParser.PathCallback callback = this.stack.peek();
                     final String pathData = attributes.getValue("d");

                     PathData nextPaths;

                     if (!TextUtils.isEmpty(pathData)) {
                          // A path with no id is keyed by its own data.
                          final String pathId   = TextUtils.isEmpty(id) ? pathData : id;

                          try {
                              final RecordedPath nodes = PathData.parseNodes(pathData);

                              if (nodes != null) {
                                  // The key is the hash written in base 16: id "abc" hashes to
                                  // 96354, giving "17862". A negative hash keeps its minus sign.
                                  final String key = Integer.toString(pathId.hashCode(), 16);
                                  // Physical bounds come from numbers found in the id itself, read
                                  // by the viewBox rules; an id with no numbers, or no id at all,
                                  // gives empty bounds.
                                  final BoundF physicalBounds = parseViewBox(id);
                                  final BoundF logicalBounds = new BoundF();

                                  // Logical bounds are measured from the parsed geometry itself.
                                  nodes.getPath().computeBounds(logicalBounds, true);
                                  final String colorValue = readPaintValue(attributes);
                                  int colorState;

                                  // Values that Color.parseColor can't read, such as "none", fall
                                  // back to black.
                                  try {
                                      colorState = Color.parseColor(colorValue);
                                  } catch (IllegalArgumentException | NullPointerException e) {
                                      colorState = Color.BLACK;
                                  }

                                  nextPaths = new PathData(key, nodes, logicalBounds, physicalBounds, colorState);
                              } else  {
                                  nextPaths = null;
                              }
                          } catch (Throwable e) {
                              // Any failure while parsing or measuring gives null for this path
                              // instead of aborting the whole document.
                              nextPaths = null;
                          }
                     } else {
                         nextPaths = null;
                     }

                     // The filter still receives null for a path that failed, and its answer is
                     // not used here.
                     callback.accept(nextPaths);
                 }

                 break;

             default:
                 break;
         }
    }

    public abstract static class GzipAwareSource {

        /**
         * Gzip is detected only on streams that support mark; any other stream is wrapped as it
         * is.
         */
        public static InputSource openSource(InputStream inputStream) throws IOException {
            if (inputStream == null) {
                throw new IOException("inputStream == null");
            }

            if (inputStream.markSupported()) {
                // Mark only enough to read gzip magic bytes
                inputStream.mark(4);

                byte[] magicBytes = new byte[2];
                // Peeks at the first two bytes and then rewinds, so GZIPInputStream or the parser
                // still sees them.
                int read = inputStream.read(magicBytes, 0, magicBytes.length);
                inputStream.reset();

                // The first byte is the low half and the second the high half, matching
                // GZIPInputStream.GZIP_MAGIC. The addition binds before the mask, which cancels
                // sign extension of the bytes. Fewer than two bytes read means the stream is not
                // treated as gzip.
                int head = 0xffff & magicBytes[0] + (magicBytes[1] << 8);
                boolean is_gzip = read == 2 && head == GZIPInputStream.GZIP_MAGIC;
                if (is_gzip) {
                    inputStream = new GZIPInputStream(inputStream);
                }
            }

            return new InputSource(inputStream);
        }
    }
}
