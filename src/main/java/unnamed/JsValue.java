package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * The JsValue interface gives types and properties needed to describe a minimal Javascript
 * data structure and the main operations to be performed on it.
 */
public interface JsValue {
	/**
	 * Interface fields are implicitly public static final, so every implementation shares one
	 * instance of each.
	 */
	UndefinedValue UNDEFINED = new UndefinedValue();
	NullValue NULL = new NullValue();
	ControlSignal CONTINUE = new ControlSignal("continue");
	ControlSignal BREAK = new ControlSignal("break");
	ControlSignal RETURN = new ControlSignal("return");
	BooleanValue TRUE = new BooleanValue(Boolean.TRUE);
	BooleanValue FALSE = new BooleanValue(Boolean.FALSE);
	JsString EMPTY = new JsString("");

    /**
     * Convert a JavaScript object to a Boolean.
     * @return Boolean Whether the object converts to 'true'.
     */
    Boolean toBoolean();

    /**
     * Convert a JavaScript object to a Double.
     * @return Double The object as a Double.
     */
    Double getValue();

	/**
	 * Convert a JavaScript object to a Formatted String.
	 * @return String A formatted string.
	 */
    String toFormattedString();

	/**
	 * Retrieve a Javascript type iterator for the JsValue
	 *
	 * @return Iterator of JsValue.
	 */
	Iterator getIterator();

	/**
	 * Call a method on a JavaScript object.
	 * @param name the method name
	 * @param scope Scoped variables from this method invocation.
	 * @param args of JavaScript objects.
	 * @return the result of the call.
	 */
	JsValue callMethod(String name, Scope2 scope, List args);

    /**
     * Returns a copy of a JsValue.
     * @return JsValue.
     */
    JsValue copy();
}
