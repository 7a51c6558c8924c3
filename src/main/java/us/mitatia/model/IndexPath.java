/*
 * Plain mutable pair of section and row indexes, both starting at zero.
 */
package us.mitatia.model;

public class IndexPath {
    public int section;
    public int row;
}
