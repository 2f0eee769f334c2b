/*
 * Value object for a named numeric range with a percent and a count. equals and hashCode make it
 * usable as a map key, and toString prints each field with its label.
 */
package app.ads;

import java.util.Arrays;

import helpers.ToStringHelper;
import objectutil.ObjectUtil;

public final class RangeSpec {
    public final String name;
    public final double minBound;
    public final double maxBound;
    public final double percent;
    public final int count;

    public RangeSpec(String name, double min, double max, double percent, int count) {
        this.name = name;
        this.minBound = min;
        this.maxBound = max;
        this.percent = percent;
        this.count = count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof RangeSpec)) {
            return false;
        }
        RangeSpec other = (RangeSpec) obj;
        // The bounds use ==, so NaN bounds never match and 0.0 equals -0.0. percent uses
        // Double.compare, where NaN equals NaN and 0.0 differs from -0.0.
        return ObjectUtil.equal(this.name, other.name)
                && this.maxBound == other.maxBound
                && this.minBound == other.minBound
                && this.count == other.count
                && Double.compare(this.percent, other.percent) == 0;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.name, this.maxBound, this.minBound, this.percent, this.count});
    }

    @Override
    public final String toString() {
        ToStringHelper helper = new ToStringHelper(this);
        helper.add(this.name, "name");
        helper.add(this.minBound, "minBound");
        helper.add(this.maxBound, "maxBound");
        helper.add(this.percent, "percent");
        helper.add(this.count, "count");
        return helper.toString();
    }
}
