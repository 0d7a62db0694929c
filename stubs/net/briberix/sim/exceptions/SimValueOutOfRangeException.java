/*
 * Stand-in for the simulation framework's exception (the framework is not part of this project).
 * Thrown when a variable is set to a value outside its declared bounds.
 */
package net.briberix.sim.exceptions;

public class SimValueOutOfRangeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public SimValueOutOfRangeException(String aMessage) {
		super(aMessage);
	}
}
