/*
 * Pairs the images response with the cancellation policy result returned for a hire; either part
 * is null until it is set or filled.
 */
package com.zensavel.mobile.hireBus.datamodel;

public class ABHireBusCancellationPolicyResponse {


    /**
     * With no SerializedName, a reflection-based mapper such as Gson uses the field names images
     * and policies as the JSON keys.
     */
    private ABHireBusImagesResponse images;
    private ABHireBusCancellationsPolicy policies;

    public ABHireBusImagesResponse getImages() {
        return images;
    }

    public ABHireBusCancellationsPolicy getPolicies() {
        return policies;
    }

    public void setImages(ABHireBusImagesResponse images) {
        this.images = images;
    }

    public void setPolicies(ABHireBusCancellationsPolicy policies) {
        this.policies = policies;
    }
}
