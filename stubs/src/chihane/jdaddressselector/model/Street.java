// Stands in for JDAddressSelector's Street (chihane.jdaddressselector.model).
package chihane.jdaddressselector.model;

public class Street extends Region {
}
