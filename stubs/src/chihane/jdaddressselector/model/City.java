// Stands in for JDAddressSelector's City (chihane.jdaddressselector.model).
package chihane.jdaddressselector.model;

public class City extends Region {
}
