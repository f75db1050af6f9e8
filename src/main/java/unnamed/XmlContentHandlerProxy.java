/*
 * Lets a FontColorTagHandler see element events while Html turns markup into an Editable. Html
 * calls handleTag for a tag it does not know. On that first call the proxy records the output
 * Editable, stores the reader's current content handler and installs itself on the reader. From
 * then on, each start and end element goes to the tag handler first and reaches the stored handler
 * only when the tag handler returns false. All other SAX events go straight through.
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

public final class XmlContentHandlerProxy implements ContentHandler, Html.TagHandler {
	public Editable output;
	@O20OptimizationData
	public transient char spareChar;
	@O20OptimizationData
	public transient long spareLong;

	public ContentHandler wrappedHandler;
	/**
	 * Built from the constructor's weight and consulted before the wrapped handler for each
	 * element.
	 */
	public final FontColorTagHandler tagHandler;

	public XmlContentHandlerProxy(int weight) {
		tagHandler = new FontColorTagHandler(weight);
	}

	@O20OptimizationData
	public void setCursor(char value) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
	}

	@O20OptimizationData
	public int spanCount(long offset, long span) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		return 1;
	}

	@Override
	public void characters(char[] textBuffer, int position, int amount) throws SAXException {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		wrappedHandler.characters(textBuffer, position, amount);
	}

	@Override
	public void endDocument() throws SAXException {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		wrappedHandler.endDocument();
	}

	@Override
	public void endElement(String namespace, String localName, String qualifiedName) throws SAXException {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		// An end tag that the tag handler accepts never reaches the wrapped handler, so the
		// converter's own end-of-element work for it does not run.
		if (tagHandler != null && !tagHandler.handleTag(false, localName, output, null)) {
			wrappedHandler.endElement(namespace, localName, qualifiedName);
		}
	}

	@Override
	public void endPrefixMapping(String localName) throws SAXException {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		wrappedHandler.endPrefixMapping(localName);
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable result, XMLReader xmlReader) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		// Only the first call installs the proxy. Later calls come back through the wrapped
		// handler for tags it does not know, and they leave the state as it is.
		if (wrappedHandler == null) {
			// Take over the parser's handler so every later element passes through here first
			this.output = result;
			// The element that triggered this call has already started, so only its end event
			// reaches the tag handler.
			wrappedHandler = xmlReader.getContentHandler();
			xmlReader.setContentHandler(this);
		}
	}

	@Override
	public void ignorableWhitespace(char[] textBuffer, int position, int amount) throws SAXException {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		wrappedHandler.ignorableWhitespace(textBuffer, position, amount);
	}

	@Override
	public void processingInstruction(String target, String data) throws SAXException {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		wrappedHandler.processingInstruction(target, data);
	}

	@Override
	public void setDocumentLocator(Locator locator) {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		wrappedHandler.setDocumentLocator(locator);
	}

	@Override
	public void skippedEntity(String entityName) throws SAXException {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		wrappedHandler.skippedEntity(entityName);
	}

	@Override
	public void startDocument() throws SAXException {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		wrappedHandler.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		// The tag handler gets attributes only on start tags. End tags pass null.
		if (tagHandler != null && !tagHandler.handleTag(true, localName, output, attributes)) {
			wrappedHandler.startElement(uri, localName, qName, attributes);
		}
	}

	@Override
	public void startPrefixMapping(String prefix, String uri) throws SAXException {
		MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
		wrappedHandler.startPrefixMapping(prefix, uri);
	}
}
