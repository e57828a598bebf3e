/*
 * One node of a product category tree: its name, level and picture, plus child categories held as
 * Category objects rather than as nested ProductCategory instances. The level is text, so
 * comparing levels numerically needs parsing first.
 */
package cn.daldano.mobile.b2b.model.b2b;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductCategory implements Serializable {

    /**
     * 商品类别
     */
    private String currentName;

    private String currentLevel;

    private String currentPic;

    /**
     * Declared as ArrayList rather than List, so the setter accepts only an ArrayList and not
     * another List implementation.
     */
    private ArrayList<Category> children;

    public String getCurrentName() {
        return currentName;
    }

    public void setCurrentName(String currentName) {
        this.currentName = currentName;
    }

    public String getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(String currentLevel) {
        this.currentLevel = currentLevel;
    }

    public String getCurrentPic() {
        return currentPic;
    }

    public void setCurrentPic(String currentPic) {
        this.currentPic = currentPic;
    }

    public ArrayList<Category> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<Category> children) {
        this.children = children;
    }
}
