package unnamed;

import android.text.Editable;

import org.xml.sax.Attributes;

public interface CustomTagHandler {

    /**
     * Allows implementing classes to handle an HTML tag when parsing HTML.
     * @param opening whether the tag is an opening tag.
     * @param e the name of the tag that was encountered while parsing.
     * @param extra the Editable text being built while parsing HTML.
     * @param handlers the attributes of the tag.
     * @return true if the tag was handled, false if not.
     */
    boolean handleTag(boolean opening, String e, Editable extra, Attributes handlers);

}
