/*
 * Holds a mutable tree of settings: a domain and a path string at the top, plus three nested final
 * classes. The nested classes hold string parameter names, typed parameter values with two small
 * pixel-geometry classes, and a group of API settings. Every class is a plain bean whose fields
 * are filled one by one through setters and read back through getters, and nothing here validates
 * or copies a value. Each class overrides equals and hashCode over its fields, and the outer
 * class's equality calls the nested objects' own equals, so two whole trees compare by content.
 * Because the hashes come from mutable fields, an instance must not be changed while it sits in a
 * hash-based collection.
 */
package com.selvimex.core.android.settings.model;

import com.selvimex.core.android.util.ObjectUtils;

/**
 * Root of the tree. All five fields start null and stay null until their setters run, so code
 * reading the nested groups has to expect null.
 */
public final class XIMobileFull {
    
    private String domain;
    private String path;
    /**
     * The three nested groups are held by reference: each setter stores the given object and each
     * getter returns that same object. A change made through a getter therefore shows up in this
     * instance's equals and hashCode.
     */
    private ParameterValues parameterValues;
    private ParameterNames parameterNames;
    private XIApiSettings xiApiSettings;
    
    @Override
    public int hashCode() {
        // Folds each field into a running int with the multiplier 31, starting at 1 and counting a
        // null field as 0. With all five fields null the result is 31^5 = 28629151. Large values
        // wrap on overflow, which Java int arithmetic defines, so the result is still a usable
        // hash.
        final int prime = 31;
        int result = 1;
        // Fields fold in the order domain, parameterNames, parameterValues, path, xiApiSettings.
        // The order changes the number produced but not its agreement with equals, which tests the
        // same five fields.
        result = prime * result + ((domain == null) ? 0 : domain.hashCode());
        result = prime * result + ((parameterNames == null) ? 0 : parameterNames.hashCode());
        result = prime * result + ((parameterValues == null) ? 0 : parameterValues.hashCode());
        result = prime * result + ((path == null) ? 0 : path.hashCode());
        result = prime * result + ((xiApiSettings == null) ? 0 : xiApiSettings.hashCode());
        return result;
    }
    
    @Override
    public boolean equals(Object obj) {
        // Identity short-cut. It also makes an instance equal to itself when some of its fields
        // are null.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact same class rather than using instanceof. Since the class is final,
        // the two tests give the same answer here.
        if (getClass() != obj.getClass()) {
            return false;
        }
        XIMobileFull other = (XIMobileFull) obj;
        // A field pair counts as equal when both sides are null or when the left value's equals
        // accepts the right one. A null on one side only ends the comparison with false. The
        // nested groups are compared by their own equals, so the check goes all the way down the
        // tree.
        if (domain == null) {
            if (other.domain != null) {
                return false;
            }
        } else if (!domain.equals(other.domain)) {
            return false;
        }
        if (parameterNames == null) {
            if (other.parameterNames != null) {
                return false;
            }
        } else if (!parameterNames.equals(other.parameterNames)) {
            return false;
        }
        if (parameterValues == null) {
            if (other.parameterValues != null) {
                return false;
            }
        } else if (!parameterValues.equals(other.parameterValues)) {
            return false;
        }
        if (path == null) {
            if (other.path != null) {
                return false;
            }
        } else if (!path.equals(other.path)) {
            return false;
        }
        if (xiApiSettings == null) {
            if (other.xiApiSettings != null) {
                return false;
            }
        } else if (!xiApiSettings.equals(other.xiApiSettings)) {
            return false;
        }
        // Reached only when all five field pairs matched.
        return true;
    }

    public String getDomain() {
        return domain;
    }
    
    /**
     * Setters accept null and any string as given; no trimming or format check happens here.
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }
    
    public String getPath() {
        return path;
    }
    
    public void setPath(String path) {
        this.path = path;
    }
    
    public ParameterValues getParameterValues() {
        return parameterValues;
    }
    
    public void setParameterValues(ParameterValues parameterValues) {
        this.parameterValues = parameterValues;
    }

    public ParameterNames getParameterNames() {
        return parameterNames;
    }
    
    public void setParameterNames(ParameterNames parameterNames) {
        this.parameterNames = parameterNames;
    }
    
    public XIApiSettings getXiApiSettings() {
        return xiApiSettings;
    }
    
    public void setXiApiSettings(XIApiSettings xiApiSettings) {
        this.xiApiSettings = xiApiSettings;
    }

    /**
     * Twenty-five string fields with no logic beyond accessors and value equality; any field not
     * set stays null.
     */
    public static final class ParameterNames {
        
        private String versionParameter;
        private String indexParameter;
        private String centerParameter;
        private String zoomParameter;
        private String viewPxParameter;
        private String phaseParameter;
        private String adjPxParameter;
        private String forcedIndexParameter;
        private String profileParameter;
        private String keyParameter;
        private String countryParameter;
        private String queryParameter;
        private String pageSizeParameter;
        private String offsetParameter;
        private String relevanceParameter;
        private String geoAreaParameter;
        private String autoExpandParameter;
        private String headingCodeParameter;
        
        private String siteCatalystVisitorIDParameter;
        private String siteCatalystRSIDParameter;
        
        private String numberLookupParameter;
        
        private String searchTypeParameter;
        private String sortTypeParameter;
        private String disableRankLogicParameter;
        private String tradingTypeParameter;
        
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            // Combines the identity, null and exact-class checks of the outer class into two
            // lines.
            if (obj == null || getClass() != obj.getClass()) return false;
            
            ParameterNames that = (ParameterNames) obj;
            
            // Each ternary means: if this field is set, it must equal the other's; if it is null,
            // the other's must be null too. The first twenty-one checks run in alphabetical field
            // order and the last four follow after them. The order only decides which mismatch
            // ends the method first.
            if (adjPxParameter != null ? !adjPxParameter.equals(that.adjPxParameter) : that.adjPxParameter != null)
                return false;
            if (autoExpandParameter != null
                    ? !autoExpandParameter.equals(that.autoExpandParameter)
                    : that.autoExpandParameter != null) return false;
            if (centerParameter != null ? !centerParameter.equals(that.centerParameter) : that.centerParameter != null)
                return false;
            if (countryParameter != null
                    ? !countryParameter.equals(that.countryParameter)
                    : that.countryParameter != null) return false;
            if (forcedIndexParameter != null
                    ? !forcedIndexParameter.equals(that.forcedIndexParameter)
                    : that.forcedIndexParameter != null) return false;
            if (geoAreaParameter != null
                    ? !geoAreaParameter.equals(that.geoAreaParameter)
                    : that.geoAreaParameter != null) return false;
            if (headingCodeParameter != null
                    ? !headingCodeParameter.equals(that.headingCodeParameter)
                    : that.headingCodeParameter != null) return false;
            if (indexParameter != null ? !indexParameter.equals(that.indexParameter) : that.indexParameter != null)
                return false;
            if (keyParameter != null ? !keyParameter.equals(that.keyParameter) : that.keyParameter != null)
                return false;
            if (numberLookupParameter != null
                    ? !numberLookupParameter.equals(that.numberLookupParameter)
                    : that.numberLookupParameter != null) return false;
            if (offsetParameter != null
                    ? !offsetParameter.equals(that.offsetParameter)
                    : that.offsetParameter != null) return false;
            if (pageSizeParameter != null
                    ? !pageSizeParameter.equals(that.pageSizeParameter)
                    : that.pageSizeParameter != null) return false;
            if (phaseParameter != null ? !phaseParameter.equals(that.phaseParameter) : that.phaseParameter != null)
                return false;
            if (profileParameter != null
                    ? !profileParameter.equals(that.profileParameter)
                    : that.profileParameter != null) return false;
            if (queryParameter != null ? !queryParameter.equals(that.queryParameter) : that.queryParameter != null)
                return false;
            if (relevanceParameter != null
                    ? !relevanceParameter.equals(that.relevanceParameter)
                    : that.relevanceParameter != null) return false;
            if (siteCatalystRSIDParameter != null
                    ? !siteCatalystRSIDParameter.equals(that.siteCatalystRSIDParameter)
                    : that.siteCatalystRSIDParameter != null) return false;
            if (siteCatalystVisitorIDParameter != null
                    ? !siteCatalystVisitorIDParameter.equals(that.siteCatalystVisitorIDParameter)
                    : that.siteCatalystVisitorIDParameter != null) return false;
            if (versionParameter != null
                    ? !versionParameter.equals(that.versionParameter)
                    : that.versionParameter != null) return false;
            if (viewPxParameter != null
                    ? !viewPxParameter.equals(that.viewPxParameter)
                    : that.viewPxParameter != null) return false;
            if (zoomParameter != null ? !zoomParameter.equals(that.zoomParameter) : that.zoomParameter != null)
                return false;
            if (searchTypeParameter != null
                    ? !searchTypeParameter.equals(that.searchTypeParameter)
                    : that.searchTypeParameter != null) return false;
            if (sortTypeParameter != null ? !sortTypeParameter.equals(that.sortTypeParameter) : that.sortTypeParameter != null)
                return false;
            // The last two fields are compared through ObjectUtils.safeEquals instead of an inline
            // ternary. hashCode pairs them with ObjectUtils.safeHashCode. A field added this way
            // needs both helpers, so that instances that compare equal still hash alike.
            if (!ObjectUtils.safeEquals(disableRankLogicParameter, that.disableRankLogicParameter)) return false;
            if (!ObjectUtils.safeEquals(tradingTypeParameter, that.tradingTypeParameter)) return false;

            return true;
        }
        
        @Override
        public int hashCode() {
            // Unlike the other hashCode methods in this file, this one is seeded with the first
            // field's own hash rather than 1. Each later field multiplies the running value by 31
            // and adds its hash. For example, with only versionParameter set to a string hashing
            // to h, and every inline-checked field null, those steps add 0 and h is multiplied by
            // 31 for each of the following lines.
            int result = versionParameter != null ? versionParameter.hashCode() : 0;
            result = 31 * result + (indexParameter != null ? indexParameter.hashCode() : 0);
            result = 31 * result + (centerParameter != null ? centerParameter.hashCode() : 0);
            result = 31 * result + (zoomParameter != null ? zoomParameter.hashCode() : 0);
            result = 31 * result + (viewPxParameter != null ? viewPxParameter.hashCode() : 0);
            result = 31 * result + (phaseParameter != null ? phaseParameter.hashCode() : 0);
            result = 31 * result + (forcedIndexParameter != null ? forcedIndexParameter.hashCode() : 0);
            result = 31 * result + (adjPxParameter != null ? adjPxParameter.hashCode() : 0);
            result = 31 * result + (profileParameter != null ? profileParameter.hashCode() : 0);
            result = 31 * result + (keyParameter != null ? keyParameter.hashCode() : 0);
            result = 31 * result + (countryParameter != null ? countryParameter.hashCode() : 0);
            result = 31 * result + (queryParameter != null ? queryParameter.hashCode() : 0);
            result = 31 * result + (pageSizeParameter != null ? pageSizeParameter.hashCode() : 0);
            result = 31 * result + (offsetParameter != null ? offsetParameter.hashCode() : 0);
            result = 31 * result + (relevanceParameter != null ? relevanceParameter.hashCode() : 0);
            result = 31 * result + (geoAreaParameter != null ? geoAreaParameter.hashCode() : 0);
            result = 31 * result + (autoExpandParameter != null ? autoExpandParameter.hashCode() : 0);
            result = 31 * result + (headingCodeParameter != null ? headingCodeParameter.hashCode() : 0);
            result = 31 * result + (siteCatalystVisitorIDParameter != null ? siteCatalystVisitorIDParameter.hashCode() : 0);
            result = 31 * result + (siteCatalystRSIDParameter != null ? siteCatalystRSIDParameter.hashCode() : 0);
            result = 31 * result + (numberLookupParameter != null ? numberLookupParameter.hashCode() : 0);
            result = 31 * result + (searchTypeParameter != null ? searchTypeParameter.hashCode() : 0);
            result = 31 * result + (sortTypeParameter != null ? sortTypeParameter.hashCode() : 0);
            result = 31 * result + ObjectUtils.safeHashCode(disableRankLogicParameter);
            result = 31 * result + ObjectUtils.safeHashCode(tradingTypeParameter);
            // The twenty-five fields folded above are the same twenty-five that equals compares.
            // Keeping these two sets identical is what lets equal instances share a hash.
            return result;
        }

        //@formatter:off
        public String getVersionParameter() { return versionParameter; }
        public void setVersionParameter(String p) { versionParameter = p; }

        public String getIndexParameter() { return indexParameter; }
        public void setIndexParameter(String p) { indexParameter = p; }

        public String getCenterParameter() { return centerParameter; }
        public void setCenterParameter(String p) { centerParameter = p; }

        public String getZoomParameter() { return zoomParameter; }
        public void setZoomParameter(String p) { zoomParameter = p; }

        public String getViewPxParameter() { return viewPxParameter; }
        public void setViewPxParameter(String p) { viewPxParameter = p; }

        public String getPhaseParameter() { return phaseParameter; }
        public void setPhaseParameter(String p) { phaseParameter = p; }

        public String getAdjPxParameter() { return adjPxParameter; }
        public void setAdjPxParameter(String p) { adjPxParameter = p; }

        public String getForcedIndexParameter() { return forcedIndexParameter; }
        public void setForcedIndexParameter(String p) { forcedIndexParameter = p; }

        public String getProfileParameter() { return profileParameter; }
        public void setProfileParameter(String p) { profileParameter = p; }

        public String getKeyParameter() { return keyParameter; }
        public void setKeyParameter(String p) { keyParameter = p; }

        public String getCountryParameter() { return countryParameter; }
        public void setCountryParameter(String p) { countryParameter = p; }

        public String getQueryParameter() { return queryParameter; }
        public void setQueryParameter(String p) { queryParameter = p; }

        public String getPageSizeParameter() { return pageSizeParameter; }
        public void setPageSizeParameter(String p) { pageSizeParameter = p; }

        public String getOffsetParameter() { return offsetParameter; }
        public void setOffsetParameter(String p) { offsetParameter = p; }

        public String getRelevanceParameter() { return relevanceParameter; }
        public void setRelevanceParameter(String p) { relevanceParameter = p; }

        public String getGeoAreaParameter() { return geoAreaParameter; }
        public void setGeoAreaParameter(String p) { geoAreaParameter = p; }

        public String getAutoExpandParameter() { return autoExpandParameter; }
        public void setAutoExpandParameter(String p) { autoExpandParameter = p; }

        public String getSiteCatalystVisitorIDParameter() { return siteCatalystVisitorIDParameter; }
        public void setSiteCatalystVisitorIDParameter(String p) { siteCatalystVisitorIDParameter = p; }

        public String getSiteCatalystRSIDParameter() { return siteCatalystRSIDParameter; }
        public void setSiteCatalystRSIDParameter(String p) { siteCatalystRSIDParameter = p; }

        public String getHeadingCodeParameter() { return headingCodeParameter; }
        public void setHeadingCodeParameter(String p) { headingCodeParameter = p; }

        public String getNumberLookupParameter() { return numberLookupParameter; }
        public void setNumberLookupParameter(String p) { numberLookupParameter = p; }
        
        public String getSearchTypeParameter() { return searchTypeParameter; }
        public void setSearchTypeParameter(String p) { searchTypeParameter = p; }
        
        public String getSortTypeParameter() { return sortTypeParameter; }
        public void setSortTypeParameter(String p) { sortTypeParameter = p; }
        
        /**
         * Written out in full, but these behave like the one-line pairs above: plain reads and
         * writes with no checks.
         */
        public String getDisableRankLogicParameter() {
            return disableRankLogicParameter;
        }

        public void setDisableRankLogicParameter(String disableRankLogicParameter) {
            this.disableRankLogicParameter = disableRankLogicParameter;
        }

        public String getTradingTypeParameter() {
            return tradingTypeParameter;
        }

        public void setTradingTypeParameter(String tradingTypeParameter) {
            this.tradingTypeParameter = tradingTypeParameter;
        }
        //@formatter:on

    }

    /**
     * Typed values, mostly strings. It also has a primitive zoom, a Boolean autoExpand that can
     * hold null, true or false, and two nested geometry objects held by reference.
     */
    public static final class ParameterValues {
        private String version;
        private String index;
        private String phase;
        /**
         * Primitive, so an unset zoom reads as 0, and equals cannot tell it apart from an explicit
         * 0.
         */
        private int zoom;
        private ViewPx viewPx;
        private Boolean autoExpand;
        private AdjPx adjPx;
        private String phoneNumberRelevance;
        /**
         * defaultRelevance is the one field that neither equals nor hashCode reads. Two instances
         * that differ only here compare equal and hash alike.
         */
        private String defaultRelevance;
        private String profile;
        private String key;
        private String searchType;
        private String sortType;
        private String disableRankLogic;
        private String tradingType;
        
        @Override
        public int hashCode() {
            // Same 31-multiplier fold seeded with 1 as in the outer class. Inline-checked fields
            // add 0 when null, and zoom is added last as its plain int value.
            final int prime = 31;
            int result = 1;
            result = prime * result + ((adjPx == null) ? 0 : adjPx.hashCode());
            result = prime * result + ((autoExpand == null) ? 0 : autoExpand.hashCode());
            result = prime * result + ((index == null) ? 0 : index.hashCode());
            result = prime * result + ((key == null) ? 0 : key.hashCode());
            result = prime * result + ((phase == null) ? 0 : phase.hashCode());
            result = prime * result + ((phoneNumberRelevance == null) ? 0 : phoneNumberRelevance.hashCode());
            result = prime * result + ((profile == null) ? 0 : profile.hashCode());
            result = prime * result + ((version == null) ? 0 : version.hashCode());
            result = prime * result + ((viewPx == null) ? 0 : viewPx.hashCode());
            result = prime * result + ((searchType == null) ? 0 : searchType.hashCode());
            result = prime * result + ((sortType == null) ? 0 : sortType.hashCode());
            // These two fields hash through ObjectUtils.safeHashCode, matching the
            // ObjectUtils.safeEquals calls in equals.
            result = prime * result + ObjectUtils.safeHashCode(disableRankLogic);
            result = prime * result + ObjectUtils.safeHashCode(tradingType);
            result = prime * result + zoom;
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null) return false;
            if (getClass() != obj.getClass()) return false;
            ParameterValues other = (ParameterValues) obj;
            // Compares the same fourteen fields that hashCode reads, with the same rule that a
            // null must be matched by a null. adjPx and viewPx compare by value through their own
            // equals.
            if (adjPx == null) {
                if (other.adjPx != null) return false;
            } else if (!adjPx.equals(other.adjPx)) return false;
            if (autoExpand == null) {
                if (other.autoExpand != null) return false;
            } else if (!autoExpand.equals(other.autoExpand)) return false;
            if (index == null) {
                if (other.index != null) return false;
            } else if (!index.equals(other.index)) return false;
            if (key == null) {
                if (other.key != null) return false;
            } else if (!key.equals(other.key)) return false;
            if (phase == null) {
                if (other.phase != null) return false;
            } else if (!phase.equals(other.phase)) return false;
            if (profile == null) {
                if (other.profile != null) return false;
            } else if (!profile.equals(other.profile)) return false;
            if (version == null) {
                if (other.version != null) return false;
            } else if (!version.equals(other.version)) return false;
            if (viewPx == null) {
                if (other.viewPx != null) return false;
            } else if (!viewPx.equals(other.viewPx)) return false;
            if (phoneNumberRelevance == null) {
                if (other.phoneNumberRelevance != null) return false;
            } else if (!phoneNumberRelevance.equals(other.phoneNumberRelevance)) return false;
            // A plain != is enough for the primitive zoom, which has no null case.
            if (zoom != other.zoom) return false;
            if (searchType == null) {
                if (other.searchType != null) return false;
            } else if (!searchType.equals(other.searchType)) return false;
            if (sortType == null) {
                if (other.sortType != null) return false;
            } else if (!sortType.equals(other.sortType)) return false;
            if (!ObjectUtils.safeEquals(disableRankLogic, other.disableRankLogic)) return false;
            // Like hashCode, this skips defaultRelevance.
            if (!ObjectUtils.safeEquals(tradingType, other.tradingType)) return false;
            return true;
        }
        
        //@formatter:off
        public String getProfile() { return profile; }
        public void setProfile(String p) { profile = p; }

        public String getKey() { return key; }
        public void setKey(String p) { key = p; }

        public String getVersion() { return version; }
        public void setVersion(String p) { version = p; }

        public String getIndex() { return index; }
        public void setIndex(String p) { index = p; }

        public String getPhase() { return phase; }
        public void setPhase(String p) { phase = p; }

        public int getZoom() { return zoom; }
        public void setZoom(int p) { zoom = p; }

        public ViewPx getViewPx() { return viewPx; }
        public void setViewPx(ViewPx p) { viewPx = p; }

        public Boolean getAutoExpand() { return autoExpand; }
        /**
         * Boxed Boolean: unboxing the null held by an instance whose autoExpand was never set
         * throws NullPointerException.
         */
        public void setAutoExpand(Boolean p) { autoExpand = p; }

        public AdjPx getAdjPx() { return adjPx; }
        public void setAdjPx(AdjPx p) { adjPx = p; }

        public String getPhoneNumberRelevance() { return phoneNumberRelevance; }
        public void setPhoneNumberRelevance(String p) { phoneNumberRelevance = p; }

        public String getDefaultRelevance() { return defaultRelevance; }
        public void setDefaultRelevance(String p) { defaultRelevance = p; }
        
        public String getSearchType() { return searchType; }
        public void setSearchType(String p) { searchType = p; }
        
        public String getSortType() { return sortType; }
        public void setSortType(String p) { sortType = p; }
        
        public String getDisableRankLogic() { return disableRankLogic; }
        public void setDisableRankLogic(final String p) { disableRankLogic = p; }

        public String getTradingType() { return tradingType; }
        public void setTradingType(final String p) { tradingType = p; }
        //@formatter:on

        public static final class AdjPx {
            /**
             * Four int edges, each 0 until set. No relation between them is checked, so negative
             * or crossed values are stored as given.
             */
            private int top;
            private int left;
            private int bottom;
            private int right;
            
            @Override
            public int hashCode() {
                // Folds bottom, left, right, top in that order, starting from 1. For example, top
                // 1, left 2, bottom 3, right 4 gives 31+3=34, then 31*34+2=1056, then
                // 31*1056+4=32740, then 31*32740+1=1014941.
                final int prime = 31;
                int result = 1;
                result = prime * result + bottom;
                result = prime * result + left;
                result = prime * result + right;
                result = prime * result + top;
                return result;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) return true;
                if (obj == null) return false;
                if (getClass() != obj.getClass()) return false;
                AdjPx other = (AdjPx) obj;
                // All four ints must match. Any order of these tests gives the same answer; only
                // the hash depends on field order.
                if (bottom != other.bottom) return false;
                if (left != other.left) return false;
                if (right != other.right) return false;
                if (top != other.top) return false;
                return true;
            }

            public int getTop() {
                return top;
            }

            /**
             * Setters store any int unchanged, including negatives.
             */
            public void setTop(int top) {
                this.top = top;
            }

            public int getLeft() {
                return left;
            }

            public void setLeft(int left) {
                this.left = left;
            }

            public int getBottom() {
                return bottom;
            }

            public void setBottom(int bottom) {
                this.bottom = bottom;
            }

            public int getRight() {
                return right;
            }

            public void setRight(int right) {
                this.right = right;
            }
        }

        /**
         * A width and height pair of plain ints, both 0 until set, with value equality over both.
         */
        public static final class ViewPx {
            private int width;
            private int height;
            
            @Override
            public int hashCode() {
                // Height is folded before width, so the two dimensions are not interchangeable.
                // Width 320 and height 480 give 31+480=511, then 31*511+320=16161. Swapped, they
                // give 31+320=351, then 31*351+480=11361.
                final int prime = 31;
                int result = 1;
                result = prime * result + height;
                result = prime * result + width;
                return result;
            }
            
            @Override
            public boolean equals(Object obj) {
                if (this == obj) return true;
                if (obj == null) return false;
                if (getClass() != obj.getClass()) return false;
                ViewPx other = (ViewPx) obj;
                // Both dimensions must match, so a 320 by 480 instance and a 480 by 320 instance
                // are unequal.
                if (height != other.height) return false;
                if (width != other.width) return false;
                return true;
            }
            
            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            /**
             * Plain read of the stored int; it is 0 until setHeight runs.
             */
            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }
        }
    }

    /**
     * Seven settings, three ints and four strings, with value equality over all seven.
     */
    public static final class XIApiSettings {
        /**
         * minZoomLevel and maxZoomLevel are stored independently; nothing here checks that the
         * minimum does not exceed the maximum.
         */
        private int maxZoomLevel;
        private int minZoomLevel;
        private String phaseIntialValue;
        private String phaseMoveValue;
        /**
         * A plain int with no range check; zero or a negative value is stored unchanged.
         */
        private int numberOfSearchResultsToGet;
        private String geoAreaValueForCountry;
        private String headingCode;

        @Override
        public int hashCode() {
            // Starts at 1 and multiplies by 31 for each field; strings add 0 when null, and ints
            // add their value directly. For example, with all strings null, maxZoomLevel 18,
            // minZoomLevel 2 and numberOfSearchResultsToGet 20, the steps give 31, 979, 30351 and
            // 940901. The three null strings then multiply that by 31 three times, overflowing int
            // and wrapping to -2034389381.
            final int prime = 31;
            int result = 1;
            result = prime * result + ((geoAreaValueForCountry == null) ? 0 : geoAreaValueForCountry.hashCode());
            result = prime * result + maxZoomLevel;
            result = prime * result + minZoomLevel;
            result = prime * result + numberOfSearchResultsToGet;
            result = prime * result + ((phaseIntialValue == null) ? 0 : phaseIntialValue.hashCode());
            result = prime * result + ((phaseMoveValue == null) ? 0 : phaseMoveValue.hashCode());
            result = prime * result + ((headingCode == null) ? 0 : headingCode.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            // Same identity, null and exact-class checks as the other classes.
            if (this == obj) return true;
            if (obj == null) return false;
            if (getClass() != obj.getClass()) return false;
            XIApiSettings other = (XIApiSettings) obj;
            // Strings use the both-null-or-equals rule, and the three ints are compared with !=.
            if (geoAreaValueForCountry == null) {
                if (other.geoAreaValueForCountry != null) return false;
            } else if (!geoAreaValueForCountry.equals(other.geoAreaValueForCountry)) return false;
            if (maxZoomLevel != other.maxZoomLevel) return false;
            if (minZoomLevel != other.minZoomLevel) return false;
            if (numberOfSearchResultsToGet != other.numberOfSearchResultsToGet) return false;
            if (phaseIntialValue == null) {
                if (other.phaseIntialValue != null) return false;
            } else if (!phaseIntialValue.equals(other.phaseIntialValue)) return false;
            if (phaseMoveValue == null) {
                if (other.phaseMoveValue != null) return false;
            } else if (!phaseMoveValue.equals(other.phaseMoveValue)) return false;
            if (headingCode == null) {
                if (other.headingCode != null) return false;
            } else if (!headingCode.equals(other.headingCode)) return false;
            // Reached only when all seven fields matched.
            return true;
        }
        
        //@formatter:off
        public int getMaxZoomLevel() { return maxZoomLevel; }
        public void setMaxZoomLevel(int p) {maxZoomLevel = p;}

        public int getMinZoomLevel() {return minZoomLevel;}
        public void setMinZoomLevel(int p) { minZoomLevel = p;}

        public String getPhaseIntialValue() { return phaseIntialValue; }
        public void setPhaseIntialValue(String p) { phaseIntialValue = p; }

        public String getPhaseMoveValue() { return phaseMoveValue; }
        public void setPhaseMoveValue(String p) { phaseMoveValue = p;  }

        public int getNumberOfSearchResultsToGet() { return numberOfSearchResultsToGet; }
        public void setNumberOfSearchResultsToGet(int p) { numberOfSearchResultsToGet = p; }

        public String getGeoAreaValueForCountry() { return geoAreaValueForCountry; }
        public void setGeoAreaValueForCountry(String p) { geoAreaValueForCountry = p; }

        /**
         * headingCode is the last field folded into hashCode and the last one compared in equals.
         * A field added to this class needs a step in both methods.
         */
        public String getHeadingCode() { return headingCode; }
        public void setHeadingCode(String p) { headingCode = p; }
        //@formatter:on
    }

}
