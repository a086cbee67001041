/*
 * A bean holding one route alternative: canonical paths as untyped maps, computed paths as a list
 * of lists of PathsComputed, a source amount and a warn flag.
 */
package com.midalix.model.radar.requestmodel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class Alt implements Serializable {
    /**
     * Bean property names derived from these getters keep the underscores, so getPaths_canonical
     * gives the property paths_canonical.
     */
    private List<HashMap> paths_canonical;
    private List<List<PathsComputed>> paths_computed;
    private SourceAmount source_amount;
    /**
     * Being primitive, this field makes isWarn report false on any Alt whose flag was never set.
     */
    private boolean warn;

    public List<HashMap> getPaths_canonical() {
        return paths_canonical;
    }

    public void setPaths_canonical(List<HashMap> paths_canonical) {
        this.paths_canonical = paths_canonical;
    }

    public List<List<PathsComputed>> getPaths_computed() {
        return paths_computed;
    }

    public void setPaths_computed(List<List<PathsComputed>> paths_computed) {
        this.paths_computed = paths_computed;
    }

    public SourceAmount getSource_amount() {
        return source_amount;
    }

    public void setSource_amount(SourceAmount source_amount) {
        this.source_amount = source_amount;
    }

    public boolean isWarn() {
        return warn;
    }

    public void setWarn(boolean warn) {
        this.warn = warn;
    }
}
