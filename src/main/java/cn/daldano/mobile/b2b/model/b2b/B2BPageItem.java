/*
 * Plain bean for one home-page entry holding id, type, name and icon as strings.
 */
package cn.daldano.mobile.b2b.model.b2b;

/**
 * 首页功能入口
 */
public class B2BPageItem {
    private String id;
    /**
     * type is free text, and nothing here limits it to known values, so any value set is kept as
     * is.
     */
    private String type;
    private String name;
    private String icon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
