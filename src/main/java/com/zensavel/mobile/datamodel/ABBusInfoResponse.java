/*
 * Holds a bus information response: photos, policies, boarding and dropping stops, cancellation
 * rules, booking tips, amenities, safety images and assured-partner details, each stored and
 * returned as given. It implements Serializable, so Java serialization can pass it whole. That
 * only works when every non-null nested object and list element is itself serializable, otherwise
 * writing throws NotSerializableException. ABBoardingOrDroppingInfo meets this, and the other
 * nested types must too.
 */
package com.zensavel.mobile.datamodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ABBusInfoResponse implements Serializable{
   private ArrayList<BusInfoModel> busPhotos;
    private String galleryUrlPrefix;
    private ArrayList<BusInfoModel> travelPolicy;
    /**
     * Boarding and dropping points are typed as List rather than ArrayList, so their setters
     * accept any List implementation. One that is not Serializable makes serialization of the
     * whole response fail.
     */
    private List<ABBoardingOrDroppingInfo>boardingPoints;
    private List<ABBoardingOrDroppingInfo>droppingPoints;
    private ABCancellation cancellationPolicies;
    private ABInfoOverlayResponse bookingTips;
    /**
     * This field has no access modifier, so other classes in this package can read or replace the
     * amenities list directly without the getter and setter.
     */
    ArrayList<ABAmenities> finalAmenitiesList;
    private ArrayList<SafteyImageItemResponse> safteyImageItemResponsesList;
    private String assuredInfoImg;
    private ArrayList<ABAssuredTnC> assuredPartnerInfo;


    /**
     * Getters return the stored references, not copies, so a caller that changes a returned list
     * changes this response.
     */
    public String getAssuredInfoImg() {
        return assuredInfoImg;
    }

    public ArrayList<ABAssuredTnC> getAssuredPartnerInfo() {
        return assuredPartnerInfo;
    }

    public List<ABBoardingOrDroppingInfo> getBoardingPoints() {
        return boardingPoints;
    }

    public ABInfoOverlayResponse getBookingTips() {
        return bookingTips;
    }

    public ArrayList<BusInfoModel> getBusPhotos() {
        return busPhotos;
    }

    public ABCancellation getCancellationPolicies() {
        return cancellationPolicies;
    }

    public List<ABBoardingOrDroppingInfo> getDroppingPoints() {
        return droppingPoints;
    }

    public ArrayList<ABAmenities> getFinalAmenitiesList() {
        return finalAmenitiesList;
    }

    public String getGalleryUrlPrefix() {
        return galleryUrlPrefix;
    }

    public ArrayList<SafteyImageItemResponse> getSafteyImageItemResponsesList() {
        return safteyImageItemResponsesList;
    }

    public ArrayList<BusInfoModel> getTravelPolicy() {
        return travelPolicy;
    }

    public void setAssuredInfoImg(String assuredInfoImg) {
        this.assuredInfoImg = assuredInfoImg;
    }

    public void setAssuredPartnerInfo(ArrayList<ABAssuredTnC> assuredPartnerInfo) {
        this.assuredPartnerInfo = assuredPartnerInfo;
    }

    public void setBoardingPoints(List<ABBoardingOrDroppingInfo> boardingPoints) {
        this.boardingPoints = boardingPoints;
    }

    public void setBookingTips(ABInfoOverlayResponse bookingTips) {
        this.bookingTips = bookingTips;
    }

    public void setBusPhotos(ArrayList<BusInfoModel> busPhotos) {
        this.busPhotos = busPhotos;
    }

    public void setCancellationPolicies(ABCancellation cancellationPolicies) {
        this.cancellationPolicies = cancellationPolicies;
    }

    public void setDroppingPoints(List<ABBoardingOrDroppingInfo> droppingPoints) {
        this.droppingPoints = droppingPoints;
    }

    public void setFinalAmenitiesList(ArrayList<ABAmenities> finalAmenitiesList) {
        this.finalAmenitiesList = finalAmenitiesList;
    }

    public void setGalleryUrlPrefix(String galleryUrlPrefix) {
        this.galleryUrlPrefix = galleryUrlPrefix;
    }

    public void setSafteyImageItemResponsesList(ArrayList<SafteyImageItemResponse> safteyImageItemResponsesList) {
        this.safteyImageItemResponsesList = safteyImageItemResponsesList;
    }

    public void setTravelPolicy(ArrayList<BusInfoModel> travelPolicy) {
        this.travelPolicy = travelPolicy;
    }
}
