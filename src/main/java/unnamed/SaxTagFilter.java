/*
 * Acts as an Html.TagHandler that, on its first call, puts itself in place of the XMLReader's
 * ContentHandler, so every later SAX event of the parse passes through it. Start and end element
 * events go first to HtmlTagProcessor with the shared editable, and only unhandled ones reach the
 * saved original handler. All other events are forwarded unchanged. handleTag must have run before
 * any ContentHandler method, because until then delegate is null and forwarding throws
 * NullPointerException.
 */
package unnamed;

import android.text.Editable;
import android.text.Html;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public final class SaxTagFilter
implements ContentHandler,
Html.TagHandler {
    /**
     * The reader's original handler. It is set once in handleTag and never replaced afterwards.
     */
    public ContentHandler delegate;
    /**
     * The output text that handleTag receives; HtmlTagProcessor writes into it.
     */
    public Editable editable;
    public final HtmlTagProcessor tagProcessor;
    @O20OptimizationData
    public transient long scratchLong;
    @O20OptimizationData
    public transient float scratchFloat;
    @O20OptimizationData
    public transient int scratchInt;

    public SaxTagFilter() {
        this.tagProcessor = new HtmlTagProcessor();
    }

    public void characters(char[] ch, int start, int length) throws SAXException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.delegate.characters(ch, start, length);
    }

    public void endDocument() throws SAXException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.delegate.endDocument();
    }

    /**
     * Passes false for a closing tag and null attributes. When processTag returns true, the
     * original handler never sees this end tag.
     */
    public void endElement(String uri, String localName, String qName) throws SAXException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        boolean handled = this.tagProcessor.processTag(false, localName, this.editable, null);
        if (handled) return;
        this.delegate.endElement(uri, localName, qName);
    }

    public void endPrefixMapping(String prefix) throws SAXException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.delegate.endPrefixMapping(prefix);
    }

    /**
     * Neither opening nor tag is examined. The first call installs the filter, and every later
     * call returns at once.
     */
    public void handleTag(boolean opening, String tag, Editable editable, XMLReader xmlReader) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        // On the first unknown tag, take over the reader's content handler and forward everything else to it
        if (this.delegate != null) return;
        // The original handler is read before setContentHandler replaces it; afterwards
        // getContentHandler would return this object.
        this.editable = editable;
        this.delegate = xmlReader.getContentHandler();
        xmlReader.setContentHandler((ContentHandler)this);
    }

    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.delegate.ignorableWhitespace(ch, start, length);
    }

    @O20OptimizationData
    public int computeInt() {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        return 1;
    }

    public void processingInstruction(String target, String data) throws SAXException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.delegate.processingInstruction(target, data);
    }

    @O20OptimizationData
    public void applyIntPair(int first, int second) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    public void setDocumentLocator(Locator locator) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.delegate.setDocumentLocator(locator);
    }

    public void skippedEntity(String name) throws SAXException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.delegate.skippedEntity(name);
    }

    public void startDocument() throws SAXException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.delegate.startDocument();
    }

    @O20OptimizationData
    public void applyLong(long l) {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    }

    /**
     * Passes true for an opening tag together with its attributes. A handled tag is kept from the
     * original handler.
     */
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        boolean handled = this.tagProcessor.processTag(true, localName, this.editable, attributes);
        if (handled) return;
        this.delegate.startElement(uri, localName, qName, attributes);
    }

    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
        this.delegate.startPrefixMapping(prefix, uri);
    }
}
