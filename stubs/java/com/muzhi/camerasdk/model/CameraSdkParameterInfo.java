/*
 * Stand-in for the camerasdk photo picker module (com.muzhi.camerasdk, a local module never
 * published): the picker's parameters and result, passed both ways as the Serializable extra
 * "extra_camerasdk_parameter".
 */
package com.muzhi.camerasdk.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CameraSdkParameterInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean single_mode;
    private boolean show_camera = true;
    private boolean croper_image;
    private boolean filter_image;
    private int max_image = 9;
    private ArrayList<String> image_list = new ArrayList<>();

    public CameraSdkParameterInfo() {
    }

    public boolean isSingle_mode() {
        return single_mode;
    }

    public void setSingle_mode(boolean single_mode) {
        this.single_mode = single_mode;
    }

    public void setShow_camera(boolean show_camera) {
        this.show_camera = show_camera;
    }

    public void setCroper_image(boolean croper_image) {
        this.croper_image = croper_image;
    }

    public void setFilter_image(boolean filter_image) {
        this.filter_image = filter_image;
    }

    public int getMax_image() {
        return max_image;
    }

    public void setMax_image(int max_image) {
        this.max_image = max_image;
    }

    public ArrayList<String> getImage_list() {
        return image_list;
    }

    public void setImage_list(ArrayList<String> image_list) {
        this.image_list = image_list;
    }
}
