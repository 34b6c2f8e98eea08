/*
 * Groups the partner ad configuration under one switch and four per-partner blocks. Each block is
 * a static nested class with its own URL pieces and, where present, parameter names and values.
 * Every nested getter returns null when its block is absent from the loaded data, and every
 * boolean reads false, so callers check for null before drilling down. Nothing in this class
 * combines enablePartnerAds with the per-block enabled flags; whoever reads these getters decides
 * how they interact.
 */
package com.selvimex.core.android.settings.model;

public class PartnerAdsSettings {
    private boolean enablePartnerAds;
    private EuroFloristSettings euroFloristSettings;
    private OneDotComSettings oneDotComSettings;
    private GavekortSettings gavekortSettings;
    private EmediateUrlSettings emediateUrlSettings;

    public boolean isEnablePartnerAds() {
        return enablePartnerAds;
    }

    public EuroFloristSettings getEuroFloristSettings() {
        return euroFloristSettings;
    }

    public OneDotComSettings getOneDotComSettings() {
        return oneDotComSettings;
    }

    public GavekortSettings getGavekortSettings() {
        return gavekortSettings;
    }

    public EmediateUrlSettings getEmediateUrlSettings() {
        return emediateUrlSettings;
    }

    /**
     * Has a values class but no names class, so partnerIdValue is stored without a parameter name
     * beside it here.
     */
    public static class EuroFloristSettings {
        private boolean enabled;
        /**
         * All four blocks keep baseUrl and path apart, so a caller joins them itself when it
         * builds a link.
         */
        private String baseUrl;
        private String path;
        private EuroFloristParameterValues euroFloristParameterValues;

        public boolean isEnabled() {
            return enabled;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public String getPath() {
            return path;
        }

        public EuroFloristParameterValues getEuroFloristParameterValues() {
            return euroFloristParameterValues;
        }

        /**
         * Static, like every nested class here, so a reader can create it without an enclosing
         * PartnerAdsSettings instance.
         */
        public static class EuroFloristParameterValues {
            private String partnerIdValue;

            public String getPartnerIdValue() {
                return partnerIdValue;
            }
        }
    }

    public static class OneDotComSettings {
        private boolean enabled;
        private String baseUrl;
        private String path;
        private OneDotComParameterNames oneDotComParameterNames;
        private OneDotComParameterValues oneDotComParameterValues;

        public boolean isEnabled() {
            return enabled;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public String getPath() {
            return path;
        }

        public OneDotComParameterNames getOneDotComParameterNames() {
            return oneDotComParameterNames;
        }

        public OneDotComParameterValues getOneDotComParameterValues() {
            return oneDotComParameterValues;
        }

        /**
         * Four names stand against two values in OneDotComParameterValues. Campaign and locale
         * have configured values, while dns and keyword have none stored in these settings.
         */
        public static class OneDotComParameterNames {
            private String campaignName;
            private String localeName;
            private String dnsName;
            private String keywordName;

            public String getCampaignName() {
                return campaignName;
            }

            public String getLocaleName() {
                return localeName;
            }

            public String getDnsName() {
                return dnsName;
            }

            public String getKeywordName() {
                return keywordName;
            }
        }

        public static class OneDotComParameterValues {
            private String campaignValue;
            private String localeValue;

            public String getCampaignValue() {
                return campaignValue;
            }

            public String getLocaleValue() {
                return localeValue;
            }
        }
    }

    /**
     * The only block with a viaProxy flag and a proxyPartnerIdValue next to baseUrl and path.
     * Nothing in this class chooses between the proxy and the direct URL, and an absent key gives
     * only false or null.
     */
    public static class GavekortSettings {
        private boolean enabled;
        private boolean viaProxy;
        private String proxyPartnerIdValue;
        private String baseUrl;
        private String path;
        private GavekortParameterNames gavekortParameterNames;

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isViaProxy() {
            return viaProxy;
        }

        public String getProxyPartnerIdValue() {
            return proxyPartnerIdValue;
        }

        public String getBaseUrl() {
            return baseUrl;
        }

        public String getPath() {
            return path;
        }

        public GavekortParameterNames getGavekortParameterNames() {
            return gavekortParameterNames;
        }

        /**
         * Names only, with no matching values class, for five customer fields; the customer values
         * themselves are not stored in these settings.
         */
        public static class GavekortParameterNames {
            private String customerName;
            private String customerAddress1;
            private String customerZip;
            private String customerCity;
            private String customerPhone;

            public String getCustomerName() {
                return customerName;
            }

            public String getCustomerAddress1() {
                return customerAddress1;
            }

            public String getCustomerZip() {
                return customerZip;
            }

            public String getCustomerCity() {
                return customerCity;
            }

            public String getCustomerPhone() {
                return customerPhone;
            }
        }
    }

    /**
     * The only block with no enabled flag of its own; it carries just URL pieces and parameter
     * names and values.
     */
    public static class EmediateUrlSettings {
        private String baseUrl;
        private String path;
        private EmediateUrlParameterNames emediateUrlParameterNames;
        private EmediateUrlParameterValues emediateUrlParameterValues;

        public String getBaseUrl() {
            return baseUrl;
        }

        public String getPath() {
            return path;
        }

        public EmediateUrlParameterNames getEmediateUrlParameterNames() {
            return emediateUrlParameterNames;
        }

        public EmediateUrlParameterValues getEmediateUrlParameterValues() {
            return emediateUrlParameterValues;
        }

        /**
         * Field names mostly end in ParameterName, but easLinkParameter does not. Each field's
         * spelling is its JSON key, so both spellings stay as they are.
         */
        public static class EmediateUrlParameterNames {
            private String cuParameterName;
            private String tyParameterName;
            private String encodingParameterName;
            private String easLinkParameter;

            public String getCuParameterName() {
                return cuParameterName;
            }

            public String getTyParameterName() {
                return tyParameterName;
            }

            public String getEncodingParameterName() {
                return encodingParameterName;
            }

            public String getEasLinkParameter() {
                return easLinkParameter;
            }
        }

        /**
         * Values exist only for ty and encoding; the cu name and the eas link name have no value
         * here.
         */
        public static class EmediateUrlParameterValues {
            private String tyParameterValue;
            private String encodingParameterValue;

            public String getTyParameterValue() {
                return tyParameterValue;
            }

            public String getEncodingParameterValue() {
                return encodingParameterValue;
            }
        }
    }
}
