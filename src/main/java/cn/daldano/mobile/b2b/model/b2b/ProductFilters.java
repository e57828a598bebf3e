/*
 * Holds four lists of code and name pairs used as product filters: deliveries, generation types,
 * promotions and temperatures. Each list is set and returned by reference, with no copying and no
 * null check.
 */
package cn.daldano.mobile.b2b.model.b2b;

import java.util.List;

/**
 * The generationTypes list has the same name and element type as the one in OrderFilters, but the
 * two classes share no code.
 */
public class ProductFilters {
    /**
     * 配送方式
     */
    private List<CodeAndName> deliveries;

    /**
     * 生成方式
     */
    private List<CodeAndName> generationTypes;

    /**
     * 促销方式
     */
    private List<CodeAndName> promotions;

    /**
     * 温层
     */
    private List<CodeAndName> temperatures;

    public List<CodeAndName> getDeliveries() {
        return deliveries;
    }

    public void setDeliveries(List<CodeAndName> deliveries) {
        this.deliveries = deliveries;
    }

    public List<CodeAndName> getGenerationTypes() {
        return generationTypes;
    }

    public void setGenerationTypes(List<CodeAndName> generationTypes) {
        this.generationTypes = generationTypes;
    }

    public List<CodeAndName> getPromotions() {
        return promotions;
    }

    public void setPromotions(List<CodeAndName> promotions) {
        this.promotions = promotions;
    }

    public List<CodeAndName> getTemperatures() {
        return temperatures;
    }

    public void setTemperatures(List<CodeAndName> temperatures) {
        this.temperatures = temperatures;
    }

}
