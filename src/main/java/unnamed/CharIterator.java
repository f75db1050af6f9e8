/*
 * Walks the string held by a JsString from its start. index is the only mutable state: hasNext
 * compares it to the current length, and next reads at index and then advances it. The length is
 * read again on every call rather than captured at construction.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

/** Iterates over the characters of a {@link JsString}, one {@link JsString} per character. */
public final class CharIterator implements Iterator {

  @O20OptimizationData
  public transient int padInt;
  @O20OptimizationData
  public transient float padFloat;
  public final JsString item;
  public int index;

  public CharIterator(JsString item) {
    this.item = item;
    this.index = 0;
  }

  @O20OptimizationData
  public float signFloat(int first, int second) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0F;
  }

  @O20OptimizationData
  public void updateSign() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }

  @Override
  public final boolean hasNext() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return index < JsString.getValue(item).length();
  }

  @Override
  public final Object next() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    int thisIndex = index;
    // At the end it throws NoSuchElementException without moving index. For "ab", next yields "a",
    // then "b", then throws.
    if (thisIndex < JsString.getValue(item).length()) {
      int characterOffset = index;
      index = characterOffset + 1;
      return new JsString(String.valueOf(JsString.getValue(item).charAt(characterOffset)));
    } else {
      throw new NoSuchElementException();
    }
  }
}
