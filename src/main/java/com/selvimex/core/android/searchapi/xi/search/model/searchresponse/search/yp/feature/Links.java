/*
 * A mutable set of link-related values for a listing. It holds single links, labeled links, an
 * array of labeled deep links, a video link, a slideshow, partners, organization details and a
 * customer icon. Each getter returns exactly what the paired setter stored, with no copying,
 * defaulting or cross-field logic. Any field may therefore be null when it was never set.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature;

import com.selvimex.core.android.searchapi.infopage.Partner;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.CustomerIcon;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.LabeledLink;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.Link;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.MobileSlideshow;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.OrganizationDetails;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.VideoLink;

public class Links {
    /**
     * homepage, email and pdf are typed LabeledLink, while infopage, logo, mobileLogo, facebook
     * and twitter are plain Link. Changing a field's type means changing its getter and setter
     * signatures too.
     */
    private LabeledLink homepage;
    private Link infopage;
    private LabeledLink email;
    private Link logo;
    private Link mobileLogo;
    /**
     * deepLinkMobile is the only array of labeled links. The array is shared with the caller, so
     * editing it after setDeepLinkMobile changes what getDeepLinkMobile returns.
     */
    private LabeledLink[] deepLinkMobile;
    private VideoLink mobileVideo;
    private MobileSlideshow mobileSlideshow;
    private Link facebook;
    private Link twitter;
    private LabeledLink pdf;
    /**
     * partners uses the Partner type from the infopage package rather than a type from the links
     * package.
     */
    private Partner[] partners;
    private OrganizationDetails organizationDetails;
    private CustomerIcon customerIcon;

    public LabeledLink getHomepage() {
        return homepage;
    }

    public void setHomepage(LabeledLink homepage) {
        this.homepage = homepage;
    }

    public LabeledLink getEmail() {
        return email;
    }

    public void setEmail(LabeledLink email) {
        this.email = email;
    }

    public Link getInfopage() {
        return infopage;
    }

    public void setInfopage(Link infopage) {
        this.infopage = infopage;
    }

    public Link getLogo() {
        return logo;
    }

    public void setLogo(Link logo) {
        this.logo = logo;
    }

    public Link getMobileLogo() {
        return mobileLogo;
    }

    public void setMobileLogo(Link mobileLogo) {
        this.mobileLogo = mobileLogo;
    }

    public LabeledLink[] getDeepLinkMobile() {
        return deepLinkMobile;
    }

    public void setDeepLinkMobile(LabeledLink[] deepLinkMobile) {
        this.deepLinkMobile = deepLinkMobile;
    }

    public VideoLink getMobileVideo() {
        return mobileVideo;
    }

    public void setMobileVideo(VideoLink mobileVideo) {
        this.mobileVideo = mobileVideo;
    }

    public MobileSlideshow getMobileSlideshow() {
        return mobileSlideshow;
    }

    public void setMobileSlideshow(MobileSlideshow mobileSlideshow) {
        this.mobileSlideshow = mobileSlideshow;
    }

    public Partner[] getPartners() {
        return partners;
    }

    public void setPartners(Partner[] partners) {
        this.partners = partners;
    }

    public OrganizationDetails getOrganizationDetails() {
        return organizationDetails;
    }

    public void setOrganizationDetails(OrganizationDetails organizationDetails) {
        this.organizationDetails = organizationDetails;
    }

    public CustomerIcon getCustomerIcon() {
        return customerIcon;
    }

    public void setCustomerIcon(CustomerIcon customerIcon) {
        this.customerIcon = customerIcon;
    }

    public Link getFacebook() {
        return facebook;
    }

    public void setFacebook(Link facebook) {
        this.facebook = facebook;
    }

    public Link getTwitter() {
        return twitter;
    }

    public void setTwitter(Link twitter) {
        this.twitter = twitter;
    }

    public LabeledLink getPdf() {
        return pdf;
    }

    public void setPdf(LabeledLink pdf) {
        this.pdf = pdf;
    }
}
