/*
 * Stand-in for the simulation framework's exception (the framework is not part of this project).
 * Thrown when a value does not fit the variable's data type.
 */
package net.briberix.sim.exceptions;

public class SimFieldTypeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public SimFieldTypeException(String aMessage) {
		super(aMessage);
	}
}
