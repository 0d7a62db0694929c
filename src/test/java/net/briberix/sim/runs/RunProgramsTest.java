/*
 * Starts each run program's main class in a child JVM, using the test's own java binary and class
 * path, inside a temporary briberix_run folder that layOut fills with a copy of the template
 * experiment before every test. start feeds standard input, waits for the exit code and returns
 * everything the program printed. The tests then read the CSV files the programs write under
 * output. lastGrainPerRow reduces such a file to one value per project id, so the tests can check
 * which rows ran and whether their results differ. The Era5 tests first call layOutEra5 to add a
 * shortened solution, a generated project and a control table.
 */
package net.briberix.sim.runs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Starts the run programs as a user does, in a child JVM whose folder is laid out as
 * briberix_run/simulation (the runs read ../briberix_run/simulation and write
 * ../briberix_run/output), and reads what they write.
 */
public class RunProgramsTest {

	@Rule
	public TemporaryFolder iTemp = new TemporaryFolder();

	private Path iRun;

	@Before
	public void layOut() throws IOException {
		// The child runs with this folder as its working directory, so its
		// ../briberix_run/simulation path resolves back into it.
		iRun = iTemp.getRoot().toPath().resolve("briberix_run");
		Path tSource = Path.of("simulation/SimulationExperimentTemplate");
		Path tTarget = iRun.resolve("simulation/SimulationExperimentTemplate");
		try (Stream<Path> tFiles = Files.walk(tSource)) {
			for (Path tFile : tFiles.collect(Collectors.toList())) {
				// Files.walk lists each folder before its contents, so the copy of a folder exists
				// before its files land in it; creating the parent also covers the root entry
				// itself.
				Files.createDirectories(tTarget.resolve(tSource.relativize(tFile).toString()).getParent());
				Files.copy(tFile, tTarget.resolve(tSource.relativize(tFile).toString()));
			}
		}
	}

	private String start(int aExpectedExit, String aInput, String aMainClass, String... aArgs) throws Exception {
		List<String> tCommand = new java.util.ArrayList<>(List.of(
				Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("java.class.path"), aMainClass));
		tCommand.addAll(List.of(aArgs));
		File tLog = iTemp.newFile();
		// Standard error is merged into the log file, so the returned text holds both streams.
		Process tProcess = new ProcessBuilder(tCommand).directory(iRun.toFile()).redirectErrorStream(true)
				.redirectOutput(tLog).start();
		tProcess.getOutputStream().write(aInput.getBytes(StandardCharsets.UTF_8));
		// Closing the stream gives the program end of input; askForInput then returns "" instead
		// of waiting forever.
		tProcess.getOutputStream().close();
		int tExit = tProcess.waitFor();
		String tOutput = Files.readString(tLog.toPath());
		// The program's output is the assertion message, so a wrong exit code shows what it
		// printed.
		assertEquals(tOutput, aExpectedExit, tExit);
		return tOutput;
	}

	/** The last sWSO of each project row in an output file. */
	private Map<String, String> lastGrainPerRow(String aFile) throws IOException {
		Map<String, String> tLast = new TreeMap<>();
		List<String> tLines = Files.readAllLines(iRun.resolve("output").resolve(aFile));
		// The header is skipped, and later lines overwrite earlier ones, so each key keeps its
		// last value; the TreeMap sorts the keys, which keeps the keySet strings below stable.
		for (String tLine : tLines.subList(1, tLines.size())) {
			String[] tCells = tLine.split(";");
			tLast.put(tCells[0], tCells[2]);
		}
		return tLast;
	}

	private static final String TEMPLATE = "net.briberix.sim.runs.SimulationExperimentTemplate.";
	private static final String OUTPUT = "SimulationExperimentTemplate/Lintul5.csv";

	@Test
	public void solutionRunWritesTheCropDayByDay() throws Exception {
		assertTrue(start(0, "", TEMPLATE + "Lintul5SolutionRun").contains("finished Run of Lintul5"));
		List<String> tLines = Files.readAllLines(iRun.resolve("output").resolve(OUTPUT));
		assertEquals("DATE;Lintul5.sWSO;Lintul5.sLAI", tLines.get(0));
		// One header line plus 170 daily rows; index 170 is the last row.
		assertEquals(1 + 170, tLines.size());
		assertTrue(tLines.get(170).startsWith("2020-08-31;"));
		assertTrue(Double.parseDouble(tLines.get(170).split(";")[1]) > 100);
	}

	@Test
	public void projectRunRunsEveryRowWithItsOwnResult() throws Exception {
		start(0, "", TEMPLATE + "Lintul5ProjectRun");
		Map<String, String> tLast = lastGrainPerRow(OUTPUT);
		assertEquals("[co2_350, co2_450, co2_550, co2_650]", tLast.keySet().toString());
		// Four distinct values mean each CO2 row produced its own result.
		assertEquals(4, tLast.values().stream().distinct().count());
	}

	@Test
	public void projectRunArgumentRunsTheChosenLinesOnly() throws Exception {
		assertTrue(start(0, "", TEMPLATE + "Lintul5ProjectRunArgument", "2").contains("Ran only project lines: 2"));
		assertEquals("[co2_450]", lastGrainPerRow(OUTPUT).keySet().toString());
	}

	@Test
	public void interactiveRunTakesTheLinesTypedAndAllLinesOnAnEmptyAnswer() throws Exception {
		assertTrue(start(0, "1,3\n", TEMPLATE + "Lintul5ProjectRunInteractively").contains("Lines: "));
		Map<String, String> tChosen = lastGrainPerRow(OUTPUT);
		assertEquals("[co2_350, co2_550]", tChosen.keySet().toString());
		assertNotEquals(tChosen.get("co2_350"), tChosen.get("co2_550"));
		// The empty answer runs every line, and the new run's file then holds all four ids.
		start(0, "\n", TEMPLATE + "Lintul5ProjectRunInteractively");
		assertEquals(4, lastGrainPerRow(OUTPUT).size());
	}

	/** The Era5 runs' solution: the template's, shortened, and a project of the given rows. */
	private void layOutEra5(String aSolution, int aRows) throws IOException {
		Path tFolder = iRun.resolve("simulation/user1/EU_Cordex_Simulations");
		Files.createDirectories(tFolder.resolve("solution"));
		Files.createDirectories(tFolder.resolve("project"));
		Files.createDirectories(tFolder.resolve("data"));
		// The end date is moved to 2020-04-10 and the output is renamed Era5.csv, so the runs stay
		// short and write their own file.
		Files.writeString(tFolder.resolve("solution").resolve(aSolution),
				Files.readString(Path.of("simulation/SimulationExperimentTemplate/solution/Lintul5.sol.xml"))
						.replace("end=\"2020-08-31\"", "end=\"2020-04-10\"").replace("Lintul5.csv", "Era5.csv"));
		Files.writeString(tFolder.resolve("project/LintulCC_EuroCordex.proj.xml"), "<project>\n"
				+ IntStream.rangeClosed(1, aRows).mapToObj(i -> "<row projectid=\"r" + i + "\" co2=\"400\"/>")
						.collect(Collectors.joining("\n"))
				+ "\n</project>\n");
		// The control table maps id 7 to rows 2 through 4.
		Files.writeString(tFolder.resolve("data/20250423_ProjectRowArray.csv"), "id;firstrow;lastrow\n7;2;4\n");
	}

	@Test
	public void era5ArrayRunsTheRowRangeItsControlTableGivesAndRefusesOtherIds() throws Exception {
		layOutEra5("LintulCC_DETECT_Era5_Robin.sol.xml", 5);
		String tClass = "net.briberix.sim.runs.dominik.detect.Era5SimulationsArray";
		start(0, "", tClass, "7");
		assertEquals("[r2, r3, r4]", lastGrainPerRow("SimulationExperimentTemplate/Era5.csv").keySet().toString());
		// Without an argument, or with an id missing from the table, the program ends with exit
		// code 1.
		assertTrue(start(1, "", tClass).contains("No Project ID given"));
		assertTrue(start(1, "", tClass, "8").contains("Could not find projectId=8"));
	}

	@Test
	public void era5FinalRunsTheBlockOfTwentyRowsOfItsIndex() throws Exception {
		// With 129297 rows, index 0 must run exactly the last twenty, r129278 to r129297 (129297 −
		// 20 + 1 = 129278).
		layOutEra5("LintulCC_DETECT_Era5_test.sol.xml", 129297);
		start(0, "", "net.briberix.sim.runs.dominik.detect.Era5SimulationsFinal", "0");
		Map<String, String> tRows = lastGrainPerRow("SimulationExperimentTemplate/Era5.csv");
		assertEquals(20, tRows.size());
		assertTrue(tRows.containsKey("r129278") && tRows.containsKey("r129297"));
	}
}
