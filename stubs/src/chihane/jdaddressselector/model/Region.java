// Stands in for JDAddressSelector's models (chihane.jdaddressselector.model): what every level of an address has, an id and a name.
package chihane.jdaddressselector.model;

public class Region {
    public String id;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
