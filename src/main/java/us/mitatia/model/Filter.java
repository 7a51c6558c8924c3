/*
 * Mutable set of filter criteria with an optional area, cuisine and price range, plus two flags
 * that both start true. It uses default Java serialization, so any Area, Cuisine or PriceRange set
 * here must also be serializable for the filter to be written.
 */
package us.mitatia.model;

import java.io.Serializable;

public class Filter implements Serializable {
    /**
     * Unset criteria stay null.
     */
    Area area;
    Cuisine cuisine;
    PriceRange priceRange;
    boolean isGo = true;
    boolean isWent = true;

    public Area getArea() {
        return area;
    }

    public Cuisine getCuisine() {
        return cuisine;
    }

    public PriceRange getPriceRange() {
        return priceRange;
    }

    public boolean isGo() {
        return isGo;
    }

    public boolean isWent() {
        return isWent;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    public void setCuisine(Cuisine cuisine) {
        this.cuisine = cuisine;
    }

    public void setGo(boolean isGo) {
        this.isGo = isGo;
    }

    public void setPriceRange(PriceRange priceRange) {
        this.priceRange = priceRange;
    }

    public void setWent(boolean isWent) {
        this.isWent = isWent;
    }


}
