/*
 * A plain mutable holder for one row: id, name, image, address, distance and type, each with a
 * getter and a setter and no checks or conversion.
 */
package com.jalvino.thailandtong.model.bean;

/**
 * A museum row of the museum list, made from a ScenicBean by TransformScenicbean.
 */
public class ActivateScenicBean {

    private String id;
    private String name;
    private String image;
    private String address;
    /**
     * distance is the only primitive field, so an unset value reads as 0.0 rather than null.
     */
    private double distance;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
