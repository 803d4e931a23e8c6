package com.jalvino.thailandtong.model.bean.response;

/**
 * One museum of the museum lists (nearby and recommended), as the server sends it.
 */
public class ScenicBean {

    private String id;
    private String name;
    private String main_pic;
    private String address;
    /**
     * Distance from the user in km; 0 when not known.
     */
    private double distance;
    /**
     * The museum's category name.
     */
    private String type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMain_pic() {
        return main_pic;
    }

    public String getAddress() {
        return address;
    }

    public double getDistance() {
        return distance;
    }

    public String getType() {
        return type;
    }
}
