/*
 * Empty marker result; SrsResolver shares one instance as NO_SRS.
 */
package de.telsaren.geo.srs;

import de.telsaren.b.a.b.result.TransformResult;

class NoSrs implements TransformResult {
}
