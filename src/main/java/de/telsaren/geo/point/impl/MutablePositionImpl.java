package de.telsaren.geo.point.impl;

import de.telsaren.tile.geo.coord.Point3;
import de.telsaren.tile.geo.coord.impl.SimplePoint3;
import de.telsaren.geo.point.MutablePosition;
import de.telsaren.geo.point.Position;
import de.telsaren.geo.srs.SrsResolver;

public class MutablePositionImpl extends SimplePoint3 implements MutablePosition {
	private SrsResolver srs;

	public MutablePositionImpl() {}
	
    /**
     * src must not be null; coordinates are copied by the superclass and the SRS reference is
     * taken as is.
     */
    public MutablePositionImpl(Position src) {
    	super(src);
    	srs = src.getSrs();
	}

    public MutablePositionImpl(SrsResolver srsResolver, double x, double y, double z) {
        super(x, y, z);
        srs = srsResolver;
    }

    @Override
    public SrsResolver getSrs() {
        return srs;
    }
    
	/** Sets the coordinates of the given position and, if it is not null, its SRS.
	 * @param src the position whose data is applied to this one.
	 */
	public void set(Position src) {
    	set((Point3)src);
        // With a null src the current SRS is kept; what happens to the coordinates is up to the
        // Point3 overload.
        if (src != null) {
            srs = src.getSrs();
        }
	}

	@Override
	public void setSrs(SrsResolver srs) { this.srs = srs; }

	/**
	 * Coordinates are set first, then the SRS, so both come from the same call.
	 */
	public void set(SrsResolver srs, double x, double y, double z) {
		set(x, y, z);
		this.srs = srs;
	}

}
