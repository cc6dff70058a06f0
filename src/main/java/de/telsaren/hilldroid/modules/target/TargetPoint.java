/*
 * A map position with a database id and a display label, held at height zero. The no-argument
 * constructor leaves the id 0 and the label null for the setters to fill. toString returns the
 * label, which list adapters show.
 */
package de.telsaren.hilldroid.modules.target;

import de.telsaren.geo.point.impl.MutablePositionImpl;
import de.telsaren.geo.srs.SrsResolver;

public class TargetPoint extends MutablePositionImpl {

	private int targetId;
	private String label;

	public TargetPoint(int targetId, String label, SrsResolver projection,
			double x, double y) {
		super(projection, x, y, 0.0);
		setTargetId(targetId);
		this.label = label;
	}

	public TargetPoint() {
	}

	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getTargetId() {
		return targetId;
	}

	public String getLabel() {
		return label;
	}

	@Override
	public String toString() {
		return label;
	}

}
