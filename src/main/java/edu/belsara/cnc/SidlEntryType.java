/*
 * Four fixed kinds that a SidlEntry's type field can hold.
 */
package edu.belsara.cnc;

public enum SidlEntryType {
  STEP_API,
  ITEM_COLLECTION_API,
  ITEM_COLLECTION_IMPL,
  ENVIRONMENT
}
