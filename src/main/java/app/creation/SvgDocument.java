/*
 * Holds a parsed SVG: its bounds, a PathGroup of drawing paths and the list of shape paths. parse
 * streams the XML through SvgParser with a SAX reader and takes the document the handler built.
 * The serializer writes the three fields, and the stream constructor reads them back, so the two
 * must keep the same order.
 */
package app.creation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.Lists;
import com.selritra.colorfy.ui.widget.drawing.BoundF;
import com.twitter.serial.serializer.CollectionSerializers;
import com.twitter.serial.serializer.ObjectSerializer;
import com.twitter.serial.serializer.SerializationContext;
import com.twitter.serial.stream.SerializerInput;
import com.twitter.serial.stream.SerializerOutput;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class SvgDocument implements Serializers {
    public static final ObjectSerializer<SvgDocument> serializer = new ObjectSerializer<SvgDocument>() {
        @Override
        public void serializeObject(SerializationContext context, SerializerOutput output, SvgDocument object) throws IOException {
            output.writeObject(context, object.bounds, Serializers.boundFSerializer);
            output.writeObject(context, object.paths, PathGroup.serializer);
            // Shapes go through the library's list serializer, each element through
            // PathData.serializer.
            output.writeObject(context, object.shapes, CollectionSerializers.getListSerializer(PathData.serializer));
        }

        @Override
        public SvgDocument deserializeObject(SerializationContext context, SerializerInput input, int version) throws IOException, ClassNotFoundException {
            return new SvgDocument(context, input);
        }
    };
    public final BoundF bounds;
    public final PathGroup paths;
    public final List<PathData> shapes;

    @NonNull
    public static SvgDocument parse(InputStream source) throws IOException {
        // Stays null when source is null, and that is then what parse returns.
        SvgDocument result = null;
        if (source != null) {
            SvgParser handler = new SvgParser();
            try {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                try {
                    // Turning off external general and parameter entities keeps the parser from
                    // loading outside content that a doctype in the SVG refers to.
                    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                } catch (SAXException | ParserConfigurationException ignored) {
                    // The parser does not know these features and keeps its own defaults.
                }
                XMLReader xmlReader = factory.newSAXParser().getXMLReader();
                xmlReader.setContentHandler(handler);
                // SAX parsing runs the handler's callbacks synchronously, so handler.document is
                // complete when this returns.
                xmlReader.parse(SvgParser.GzipAwareSource.openSource(source));
            } catch (SAXException | ParserConfigurationException e) {
                // SAX and configuration errors are rethrown as IOException, so callers deal with
                // one checked exception type; an IOException from reading the stream passes out as
                // it is.
                throw new IOException(e);
            }
            result = handler.document;
        }
        return result;

    }

    /**
     * Empty document: empty bounds and path group, and a linked list of shapes that can be
     * appended to.
     */
    public SvgDocument() {
        this.bounds = new BoundF();
        this.paths = new PathGroup();
        this.shapes = Lists.newLinkedList();
    }

    /**
     * Keeps the given objects as they are, without copying them.
     */
    public SvgDocument(@NonNull BoundF bounds, @NonNull PathGroup paths, @NonNull ArrayList<PathData> shapes) {
        this.bounds = bounds;
        this.paths = paths;
        this.shapes = shapes;
    }

    /**
     * Reads the fields in the same order serializeObject writes them.
     */
    public SvgDocument(SerializationContext context, SerializerInput input) throws IOException, ClassNotFoundException {
        this.bounds = input.readObject(context, Serializers.boundFSerializer);
        this.paths = input.readObject(context, PathGroup.serializer);
        this.shapes = input.readObject(context, CollectionSerializers.getListSerializer(PathData.serializer));
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SvgDocument)) {
            return false;
        }
        SvgDocument that = (SvgDocument) obj;
        if (!this.shapes.equals(that.shapes)) {
            return false;
        }
        if (!this.paths.equals(that.paths)) {
            return false;
        }
        return this.shapes.equals(that.shapes);
    }

    @Override
    public int hashCode() {
        // Mixes the same fields equals compares, shapes and paths, so equal documents get equal
        // hashes.
        return (((this.shapes.hashCode() + 527) * 31) + this.paths.hashCode()) * 31 + this.shapes.hashCode();
    }
}
