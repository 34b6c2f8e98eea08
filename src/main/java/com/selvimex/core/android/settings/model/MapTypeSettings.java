/*
 * Stores whether map type selection is offered, four per-type settings objects and two layer
 * switches, all as independent mutable fields with no checks on what is set. Equality and hashing
 * cover all seven fields and hand the four nested objects to their own equals and hashCode, so a
 * change inside any nested object changes the results here. A default-constructed instance has
 * every flag false and every nested object null, and both methods handle null for each nested
 * object.
 */
package com.selvimex.core.android.settings.model;

/**
 * Settings for the available map types and map layers.
 */
public class MapTypeSettings {
    /**
     * Should the user be allowed to select which map type to view?
     */
    private boolean enableMapTypeSelection;

    /**
     * Each of these four may be null, because they are only ever assigned through their setters.
     */
    private SpecificMapTypeSettings normalMaps;
    private SpecificMapTypeSettings hybridMaps;
    private SpecificMapTypeSettings aerialMaps;
    private SpecificMapTypeSettings nauticalMaps;

    private boolean enableBicycleMapLayer;
    private boolean enableTrafficMapLayer;

    public boolean isEnableMapTypeSelection() {
        return enableMapTypeSelection;
    }

    public void setEnableMapTypeSelection(boolean enableMapTypeSelection) {
        this.enableMapTypeSelection = enableMapTypeSelection;
    }

    public SpecificMapTypeSettings getNormalMaps() {
        return normalMaps;
    }

    public void setNormalMaps(SpecificMapTypeSettings normalMaps) {
        this.normalMaps = normalMaps;
    }

    public SpecificMapTypeSettings getHybridMaps() {
        return hybridMaps;
    }

    public void setHybridMaps(SpecificMapTypeSettings hybridMaps) {
        this.hybridMaps = hybridMaps;
    }

    public SpecificMapTypeSettings getAerialMaps() {
        return aerialMaps;
    }

    public void setAerialMaps(SpecificMapTypeSettings aerialMaps) {
        this.aerialMaps = aerialMaps;
    }

    public SpecificMapTypeSettings getNauticalMaps() {
        return nauticalMaps;
    }

    public void setNauticalMaps(SpecificMapTypeSettings nauticalMaps) {
        this.nauticalMaps = nauticalMaps;
    }

    public boolean isEnableBicycleMapLayer() {
        return enableBicycleMapLayer;
    }

    public void setEnableBicycleMapLayer(boolean enableBicycleMapLayer) {
        this.enableBicycleMapLayer = enableBicycleMapLayer;
    }

    public boolean isEnableTrafficMapLayer() {
        return enableTrafficMapLayer;
    }

    public void setEnableTrafficMapLayer(boolean enableTrafficMapLayer) {
        this.enableTrafficMapLayer = enableTrafficMapLayer;
    }

    /**
     * Folds the seven fields in an order different from their declaration; the order only shapes
     * the number, but every field compared in equals must stay included so that equal objects hash
     * equal. For a default instance the running value goes 31, 2198, 69375, 2151862, 66707722,
     * 2067939382 and then wraps past the int range at the next multiply, ending at -318388598;
     * such overflow is normal for this scheme.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((aerialMaps == null) ? 0 : aerialMaps.hashCode());
        result = prime * result + (enableBicycleMapLayer ? 1231 : 1237);
        result = prime * result + (enableTrafficMapLayer ? 1231 : 1237);
        result = prime * result + (enableMapTypeSelection ? 1231 : 1237);
        result = prime * result + ((hybridMaps == null) ? 0 : hybridMaps.hashCode());
        result = prime * result + ((nauticalMaps == null) ? 0 : nauticalMaps.hashCode());
        result = prime * result + ((normalMaps == null) ? 0 : normalMaps.hashCode());
        return result;
    }

    /**
     * Returns false at the first differing field; a null nested object matches only another null,
     * and a non-null one is compared with its own equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        MapTypeSettings other = (MapTypeSettings) obj;
        if (aerialMaps == null) {
            if (other.aerialMaps != null) {
                return false;
            }
        } else if (!aerialMaps.equals(other.aerialMaps)) {
            return false;
        }
        if (enableBicycleMapLayer != other.enableBicycleMapLayer) {
            return false;  
        }
        if (enableTrafficMapLayer != other.enableTrafficMapLayer) {
            return false;            
        }
        if (enableMapTypeSelection != other.enableMapTypeSelection) {
            return false;
        }
        if (hybridMaps == null) {
            if (other.hybridMaps != null) {
                return false;
            }
        } else if (!hybridMaps.equals(other.hybridMaps)) {
            return false;
        }
        if (nauticalMaps == null) {
            if (other.nauticalMaps != null) {
                return false;
            }
        } else if (!nauticalMaps.equals(other.nauticalMaps)) {
            return false;
        }
        if (normalMaps == null) {
            if (other.normalMaps != null) {
                return false;
            }
        } else if (!normalMaps.equals(other.normalMaps)) {
            return false;
        }
        return true;
    }
}
