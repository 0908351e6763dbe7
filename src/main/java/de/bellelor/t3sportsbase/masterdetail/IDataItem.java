package de.bellelor.t3sportsbase.masterdetail;

/**
 * MarkerInterface für ein Datenelement (Record).
 * Repräsentiert einen einzelnen Datensatz
 */
public interface IDataItem {

}
