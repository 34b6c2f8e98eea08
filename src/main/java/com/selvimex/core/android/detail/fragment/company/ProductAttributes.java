/*
 * Builds ProductAttribute values for the detail page from a company's search-API links, with one
 * method for each kind of link. Both methods throw MissingAPIPropertyException when the links are
 * null and return null when their kind of link is absent. Otherwise they copy the href, label and
 * icon URL into a new attribute.
 */
package com.selvimex.core.android.detail.fragment.company;

import com.selvimex.core.android.mobilebackend.infopage.model.api.ProductAttribute;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Links;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.CustomerIcon;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links.OrganizationDetails;

public class ProductAttributes
{
  public static ProductAttribute customerIconAttribute(Links links)
    throws MissingAPIPropertyException
  {
    // Two outcomes must be handled by callers: the checked exception when no links exist at all,
    // and a null result when only this kind of link is missing.
    if (links == null) {
      throw new MissingAPIPropertyException("Company has no relevant products");
    }
    CustomerIcon customerIcon = links.getCustomerIcon();
    if (customerIcon != null)
    {
      ProductAttribute attribute = new ProductAttribute();
      attribute.setHref(customerIcon.getHref());
      attribute.setLabel(customerIcon.getLabel());
      // For a customer icon the attribute's icon is taken from getImageUrl.
      attribute.setIcon(customerIcon.getImageUrl());
      return attribute;
    }
    return null;
  }
  
  public static ProductAttribute organizationAttribute(Links links)
    throws MissingAPIPropertyException
  {
    if (links == null) {
      throw new MissingAPIPropertyException("Company has no relevant products");
    }
    OrganizationDetails organizationDetails = links.getOrganizationDetails();
    if (organizationDetails != null)
    {
      ProductAttribute attribute = new ProductAttribute();
      attribute.setHref(organizationDetails.getHref());
      attribute.setLabel(organizationDetails.getLabel());
      // For organization details the icon is taken from getOrganizationIcon rather than from an
      // image URL.
      attribute.setIcon(organizationDetails.getOrganizationIcon());
      return attribute;
    }
    return null;
  }
}
