/*
 * Stand-in for the simulation framework's engine (the framework is not part of this project):
 * keeps the four folders, reads a solution (and optionally a project file) and prepares a session
 * that runs it. Only what this project's runs and components call is covered.
 */
package net.briberix.sim;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.jdom2.Attribute;
import org.jdom2.Element;

public class FWSimEngine {

	private static FWSimEngine iInstance;
	private static final Map<String, String> iFolders = new LinkedHashMap<>(Map.of("_WORKDIR_", ".",
			"_OUTPUTDIR_", "output", "_PROJECTSDIR_", ".", "_DATADIR_", "."));

	public static synchronized FWSimEngine getInstance() {
		if (iInstance == null)
			iInstance = new FWSimEngine();
		return iInstance;
	}

	public void shutDown() {
		iInstance = null;
	}

	public static void setFolders(String aWorkDir, String aOutputDir, String aProjectsDir, String aDataDir) {
		iFolders.put("_WORKDIR_", aWorkDir);
		iFolders.put("_OUTPUTDIR_", aOutputDir);
		iFolders.put("_PROJECTSDIR_", aProjectsDir);
		iFolders.put("_DATADIR_", aDataDir);
	}

	public static String getWorkDir() {
		return iFolders.get("_WORKDIR_");
	}

	/** Runs the solution once, or once per line of the project file when one is given. */
	public static void runProjects(String aProjectFile, String aSolutionFile) {
		prepareSession(aProjectFile, aSolutionFile).run();
	}

	public static FWSimSession prepareSession(String aProjectFile, String aSolutionFile) {
		return prepareSession(aProjectFile, aSolutionFile, null);
	}

	/** Prepares a session of the project lines selected as "1,2,4", "2-5" or "1,3-5,7" (null: all). */
	public static FWSimSession prepareSession(String aProjectFile, String aSolutionFile, String aLines) {
		getInstance();
		String tSolution = read(aSolutionFile);
		List<Map<String, String>> tRows = new ArrayList<>();
		if (aProjectFile == null)
			tRows.add(null);
		else {
			List<Element> tLines = FWSimSession.parse(read(aProjectFile)).getChildren("row");
			for (int tLine : selectLines(aLines, tLines.size())) {
				Map<String, String> tRow = new LinkedHashMap<>();
				for (Attribute tAttribute : tLines.get(tLine - 1).getAttributes())
					tRow.put(tAttribute.getName(), tAttribute.getValue());
				tRows.add(tRow);
			}
		}
		return new FWSimSession(tSolution, tRows);
	}

	static TreeSet<Integer> selectLines(String aLines, int aCount) {
		TreeSet<Integer> tLines = new TreeSet<>();
		if (aLines == null) {
			for (int i = 1; i <= aCount; i++)
				tLines.add(i);
			return tLines;
		}
		for (String tPart : aLines.split(",")) {
			String[] tRange = tPart.trim().split("-");
			int tFrom = Integer.parseInt(tRange[0].trim());
			int tTo = tRange.length > 1 ? Integer.parseInt(tRange[1].trim()) : tFrom;
			for (int i = tFrom; i <= tTo; i++) {
				if (i < 1 || i > aCount)
					throw new IllegalArgumentException("Project line " + i + " is not in 1-" + aCount);
				tLines.add(i);
			}
		}
		return tLines;
	}

	/** Replaces each ${name} of the map in the text. */
	static String expand(String aText, Map<String, String> aValues) {
		String tText = aText;
		for (Map.Entry<String, String> tEntry : aValues.entrySet())
			tText = tText.replace("${" + tEntry.getKey() + "}", tEntry.getValue());
		return tText;
	}

	static Path path(String aFileName) {
		return Path.of(expand(aFileName, iFolders));
	}

	static String read(String aFileName) {
		try {
			return expand(Files.readString(path(aFileName)), iFolders);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
