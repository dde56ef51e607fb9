/*
 * Tests SvgDocument parsing on an inline SVG, and SvgParser.parseViewBox on number edge cases.
 */
package app.creation;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.selritra.colorfy.ui.widget.drawing.BoundF;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SvgDocumentTest {
    /**
     * Three filled paths sit in the "block" group and one black path in the "line" group. The
     * viewBox starts at a negative x and has a fractional width.
     */
    private static final String SVG = "<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"-10 0 100.5 50\">"
            + "<g id=\"block\">"
            + "<path id=\"a1\" fill=\"#FF0000\" d=\"M-5 1 L40 1 L40 20 Z\"/>"
            + "<path id=\"a2\" fill=\"#FF0000\" d=\"M1 21 L40 21 L40 40 Z\"/>"
            + "<path id=\"b1\" fill=\"#00FF00\" d=\"M41 1 L80 1 L80 20 Z\"/>"
            + "</g>"
            + "<g id=\"line\"><path fill=\"#000000\" d=\"M0 0 L90.5 0 L90.5 1 Z\"/></g>"
            + "</svg>";

    @Test
    public void blocksAndLineArtAreReadWithTheirColoursAndBounds() throws Exception {
        SvgDocument document = SvgDocument.parse(new ByteArrayInputStream(SVG.getBytes(StandardCharsets.UTF_8)));
        // Only the block paths count as shapes; the line path goes to document.paths.
        assertEquals(3, document.shapes.size());
        Set<Integer> colours = new HashSet<>();
        for (PathData shape : document.shapes) colours.add(shape.fillColor);
        // Two paths share red, so the set holds two colours.
        assertEquals(new HashSet<>(java.util.Arrays.asList(Color.RED, Color.GREEN)), colours);
        assertEquals(1, document.paths.paths.size());
        assertEquals(-10f, document.bounds.left, 0f);
        // The width comes from the viewBox's third number, 100.5.
        assertEquals(100.5f, document.bounds.width(), 0f);
        // The first shape starts at x -5, so negative coordinates keep their sign.
        assertEquals(-5f, document.shapes.get(0).bounds.left, 0f);
    }

    @Test
    public void viewBoxesOfSingleDigitsOrWithExponentsAreReadWhole() {
        assertEquals(new BoundF(0f, 0f, 9f, 9f), SvgParser.parseViewBox("0 0 9 9"));
        // The exponent forms 1e2 and 5E+1 must read as 100 and 50, in both letter cases and with a
        // sign.
        assertEquals(new BoundF(0f, 0f, 100f, 50f), SvgParser.parseViewBox("0 0 1e2 5E+1"));
    }
}
