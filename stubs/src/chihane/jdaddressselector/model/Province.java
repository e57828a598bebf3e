// Stands in for JDAddressSelector's Province (chihane.jdaddressselector.model).
package chihane.jdaddressselector.model;

public class Province extends Region {
}
