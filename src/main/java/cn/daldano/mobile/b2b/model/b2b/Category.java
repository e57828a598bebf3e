/*
 * Serializable tree node for a product category. Each node carries its own strings plus an
 * ArrayList of child Category objects, so one object can hold a whole subtree, and serializing it
 * serializes every descendant. The selected flag is a plain boolean that starts false on a new
 * object.
 */
package cn.daldano.mobile.b2b.model.b2b;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商品分类；selected 只在客户端使用
 */
public class Category implements Serializable {
    private static final long serialVersionUID = 1L;

    private String code;
    private String name;
    private String pic;
    private String groupType;
    private ArrayList<Category> children;
    /**
     * Its accessor is getSelected, not isSelected, so Kotlin code sees it as the property
     * selected.
     */
    private boolean selected;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public ArrayList<Category> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<Category> children) {
        this.children = children;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
