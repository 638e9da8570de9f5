/*
 * Holds a status string, a gallery URL prefix and two lists of SafteyImageItemResponse,
 * safeTMesures and safetyImages, with direct getters and setters. Unlike the nearby models, it is
 * neither Serializable nor a SugarRecord. Lists are stored and returned by reference, so edits
 * made through a getter change this object.
 */
package com.zensavel.mobile.datamodel;

import java.util.ArrayList;

public class ABSafetyResponse {

    private String galleryUrlPrefix;
    private ArrayList<SafteyImageItemResponse> safeTMesures;
    private ArrayList<SafteyImageItemResponse> safetyImages;
    private String status;

    public String getGalleryUrlPrefix() {
        return this.galleryUrlPrefix;
    }

    public ArrayList<SafteyImageItemResponse> getSafeTMesures() {
        return this.safeTMesures;
    }

    public ArrayList<SafteyImageItemResponse> getSafetyImages() {
        return this.safetyImages;
    }

    public String getStatus() {
        return this.status;
    }

    public void setGalleryUrlPrefix(String galleryUrlPrefix) {
        this.galleryUrlPrefix = galleryUrlPrefix;
    }

    public void setSafeTMesures(ArrayList<SafteyImageItemResponse> safeTMesures) {
        this.safeTMesures = safeTMesures;
    }

    public void setSafetyImages(ArrayList<SafteyImageItemResponse> safetyImages) {
        this.safetyImages = safetyImages;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
