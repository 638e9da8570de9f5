/*
 * Holds one discount tag as plain data: three strings and three ints, set either through the
 * six-argument constructor or field by field through setters, and read back through getters with
 * no checks or derived values. Being Serializable, a whole instance can be written out and
 * restored with its field values intact.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;

public class ABDiscountTagModel implements Serializable{

    private int discountPosition;
    private int discountImage,discountLogoType;
    private String discountTitle,discountTnC,discountName;
    /**
     * Leaves every String null and every int 0 until the setters fill them.
     */
    public ABDiscountTagModel() {
    }

    public int getDiscountImage() {
        return discountImage;
    }

    public int getDiscountLogoType() {

        return discountLogoType;
    }
    public String getDiscountName() {

        return discountName;
    }

    public int getDiscountPosition() {
        return discountPosition;
    }

    public String getDiscountTitle() {
        return discountTitle;
    }

    public String getDiscountTnC() {
        return discountTnC;
    }


    public void setDiscountImage(int discountImage) {
        this.discountImage = discountImage;
    }

    public void setDiscountLogoType(int discountLogoType) {
        this.discountLogoType = discountLogoType;
    }

    public void setDiscountName(String discountName) {
        this.discountName = discountName;
    }

    public void setDiscountPosition(int discountPosition) {
        this.discountPosition = discountPosition;
    }

    public void setDiscountTitle(String discountTitle) {
        this.discountTitle = discountTitle;
    }



    public void setDiscountTnC(String discountTnC) {
        this.discountTnC = discountTnC;
    }

    /**
     * The parameters come in a different order from the field declarations (title, image, name,
     * logo type, terms, position), so positional calls must follow this list and not the field
     * order.
     */
    public ABDiscountTagModel(String discountTitle, int discountImage, String discountName, int discountLogoType, String discountTnC, int discountPosition) {
        this.discountTitle = discountTitle;
        this.discountImage = discountImage;
        this.discountName = discountName;
        this.discountLogoType = discountLogoType;
        this.discountTnC = discountTnC;
        this.discountPosition = discountPosition;
    }
}
