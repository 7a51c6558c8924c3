/*
 * Holds one locally stored restaurant as a plain mutable bean, with no logic or checks between
 * caller and field. It has a no-argument constructor, a constructor taking every column, and a
 * getter and setter for each field. Only id is a primitive. Every other field is a wrapper or
 * reference type, so any of them can hold null, for example a restaurant whose location was never
 * set.
 */
package us.mitatia.db;

import java.util.Date;

/**
 * Entity mapped to table RESTAURANT: the restaurants of my list kept on the device. syncFlag is
 * false while a change made here has not reached the server.
 */
public class Restaurant {

    /**
     * Primitive, so it is never null; with the no-argument constructor it starts at 0 until setId
     * is called.
     */
    private long id;
    private String name;
    private String state;
    private String city;
    private String address;
    private String area;
    private String cuisine;
    private String dish;
    private String phoneNumber;
    /**
     * Score, cost level, coordinates and the sync flag are boxed, so a missing value stays null
     * instead of becoming 0 or false.
     */
    private Float score;
    private String favoriteStatus;
    private Integer costLevel;
    private String openingStatus;
    private Double latitude;
    private Double longitude;
    private String thumbnailUrl;
    private Boolean syncFlag;
    private Date updatedAt;

    /**
     * Leaves every field at its Java default: id is 0 and all the others are null, to be filled
     * through the setters.
     */
    public Restaurant() {
    }

    /**
     * Takes all eighteen values in the same order the fields are declared, so a caller passing
     * them by position must keep that order; nothing is validated or copied, null included.
     */
    public Restaurant(long id, String name, String state, String city, String address, String area, String cuisine, String dish, String phoneNumber, Float score, String favoriteStatus, Integer costLevel, String openingStatus, Double latitude, Double longitude, String thumbnailUrl, Boolean syncFlag, Date updatedAt) {
        this.id = id;
        this.name = name;
        this.state = state;
        this.city = city;
        this.address = address;
        this.area = area;
        this.cuisine = cuisine;
        this.dish = dish;
        this.phoneNumber = phoneNumber;
        this.score = score;
        this.favoriteStatus = favoriteStatus;
        this.costLevel = costLevel;
        this.openingStatus = openingStatus;
        this.latitude = latitude;
        this.longitude = longitude;
        this.thumbnailUrl = thumbnailUrl;
        this.syncFlag = syncFlag;
        this.updatedAt = updatedAt;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCuisine() {
        return cuisine;
    }

    public void setCuisine(String cuisine) {
        this.cuisine = cuisine;
    }

    public String getDish() {
        return dish;
    }

    public void setDish(String dish) {
        this.dish = dish;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    public String getFavoriteStatus() {
        return favoriteStatus;
    }

    public void setFavoriteStatus(String favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }

    public Integer getCostLevel() {
        return costLevel;
    }

    public void setCostLevel(Integer costLevel) {
        this.costLevel = costLevel;
    }

    public String getOpeningStatus() {
        return openingStatus;
    }

    public void setOpeningStatus(String openingStatus) {
        this.openingStatus = openingStatus;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * Returns the boxed value as stored; unboxing it into a boolean, as in if (getSyncFlag()),
     * throws NullPointerException when it was never set.
     */
    public Boolean getSyncFlag() {
        return syncFlag;
    }

    public void setSyncFlag(Boolean syncFlag) {
        this.syncFlag = syncFlag;
    }

    /**
     * Returns the stored Date itself, not a copy, so changing the returned object changes this
     * entity's timestamp; setUpdatedAt keeps the caller's object the same way.
     */
    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }
}
