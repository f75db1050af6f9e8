/*
 * A Comparable field descriptor whose accessors return fixed values: false for both flags, 0 for
 * the presence index and the number, and null for the field, field type, group entry, presence and
 * auxiliary fields, default entry and verifier. compareFields returns 0, so compareTo treats any
 * two FieldInfo instances as equal. A stable sort such as Collections.sort therefore keeps them in
 * their input order. getValueClass throws NullPointerException on every call instead of returning
 * a value.
 */
package unnamed;

import java.lang.reflect.Field;

import journey.finance.O20OptimizationData;

import miller.MillerParty;

public final class FieldInfo implements Comparable {

  @O20OptimizationData
  public transient float ratio;
  @O20OptimizationData
  public transient char marker;
  @O20OptimizationData
  public transient long stamp;

  public boolean isRequired() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return false;
  }

  public boolean isPacked() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return false;
  }

  public Field getField() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return null;
  }

  public FieldType2 getFieldType() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return null;
  }

  public int getPresenceIndex() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 0;
  }

  @O20OptimizationData
  public void setRange(float min, float max) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
  }


  @O20OptimizationData
  public int getIndex(long fileSize) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1;
  }

  @Override
  public int compareTo(Object o) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // The cast throws ClassCastException when o is not a FieldInfo. A null o passes the cast, and
    // the result is still 0.
    return compareFields((FieldInfo) o);
  }

  public int compareFields(FieldInfo other) {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 0;
  }

  @O20OptimizationData
  public float getWeight() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 1.0F;
  }

  public FieldGroup.Entry getGroupEntry() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return null;
  }

  public Field getPresenceField() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return null;
  }

  public Object getDefaultEntry() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return null;
  }

  public Class<?> getValueClass() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    // The field type is never set, so resolving the value class always fails.
    throw new NullPointerException();
  }

  public EntryVerifier getEntryVerifier() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return null;
  }

  public Field getAuxiliaryField() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return null;
  }

  public int getNumber() {
    MillerParty.millerSign = MillerParty.millerSign >> 3 << 1;
    return 0;
  }

}
