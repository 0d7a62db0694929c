/*
 * Holds one JUnit test on the local simulation test base, and its body makes no calls.
 */
package net.briberix.sim.tests.aengels;

import net.briberix.sim.tests.SimplacerunStandardUnitTestLocal;

import org.junit.Test;

public class Training extends SimplacerunStandardUnitTestLocal {
     
	
	@Test
    public void testSlimWater ()  throws Exception { 
  }
    
}
