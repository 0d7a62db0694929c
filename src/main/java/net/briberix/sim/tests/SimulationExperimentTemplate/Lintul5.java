/*
 * Runs the Lintul5 simulation experiment template under JUnit and checks the simulated
 * Lintul5.sWSO value on chosen days. Each test builds a callback over the simulation variable map
 * and passes it to the inherited assertSimulation, together with the solution file and, in the
 * second test, a project file. The callback asserts only when the map's day, year and project id
 * match its condition, and does nothing otherwise.
 */
package net.briberix.sim.tests.SimulationExperimentTemplate;

import java.util.function.Consumer;

import net.briberix.sim.tests.SimplacerunStandardUnitTest;
import net.briberix.sim.util.FWSimVarMap;

import org.junit.Assert;
import org.junit.Test;

public class Lintul5 extends SimplacerunStandardUnitTest {

    @Test
    public void testLintul5() throws Exception {
        String tSolutionFileName = "simulation/SimulationExperimentTemplate/solution/Lintul5.sol.xml";
        // This condition checks neither year nor project, so the assertion applies on day 190 of
        // any year the run covers, within a tolerance of 1E-8.
        Consumer<FWSimVarMap> myAsserts = vm -> {
            if((Integer)vm.getValue("CURRENT.DOY")==190) {
                Assert.assertEquals(95.38000091666693, (Double) vm.getValue("Lintul5.sWSO"), 1E-8);
            }
        };
        assertSimulation(tSolutionFileName, myAsserts);
        showMessage("finished Test Lintul5");
    }

    @Test
    public void testLintul5Project() throws Exception {
        String tSolutionFileName = "simulation/SimulationExperimentTemplate/solution/Lintul5.sol.xml";
        String tProjectFileName = "simulation/SimulationExperimentTemplate/project/Lintul5All.proj.xml";
        // Each project row has its own expected value and a tolerance that widens with its size:
        // 1E-7 for wg4 and 1E-6 for sv5.
        Consumer<FWSimVarMap> myAsserts = vm -> {
            if(vm.getValue("projectid").equals("wg4") && (Integer)vm.getValue("CURRENT.YEAR")==1974 && (Integer)vm.getValue("CURRENT.DOY")==218) {
                Assert.assertEquals(200.5372386360286, (Double) vm.getValue("Lintul5.sWSO"), 1E-7);
            }
            if(vm.getValue("projectid").equals("sv5") && (Integer)vm.getValue("CURRENT.YEAR")==1987 && (Integer)vm.getValue("CURRENT.DOY")==190) {
               Assert.assertEquals(1022.5874147920129, (Double) vm.getValue("Lintul5.sWSO"), 1E-6);
            }
        };
        assertSimulation(tSolutionFileName, tProjectFileName, myAsserts);
        showMessage("finished Test Lintul5 Project");
    }

}
