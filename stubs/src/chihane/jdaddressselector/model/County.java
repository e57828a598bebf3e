// Stands in for JDAddressSelector's County (chihane.jdaddressselector.model).
package chihane.jdaddressselector.model;

public class County extends Region {
}
