/*
 * Contract for a drawable map tile that exposes state, builds its projected draw context and
 * reaches other zoom levels by relative offset.
 */
package de.telsaren.tile.view;

import de.telsaren.tile.state.ObservableValue;
import de.telsaren.util.event.ChangeSource;

public interface Tile {
  ObservableValue getState();

  ProjectedDrawContext createContext(DrawContext parent);

  void draw(ProjectedDrawContext context);

  boolean canZoom(int deltaZoom);

  Tile getTile(int deltaZoom);

  ChangeSource getChangeSource();

  String getCopyright();
}
