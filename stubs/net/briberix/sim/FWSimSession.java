/*
 * Stand-in for the simulation framework's session (the framework is not part of this project):
 * runs a solution once per project row, one step a day from start to end. Each run creates the
 * components (no-arg constructor, createVariables, clone named with the solution id), binds their
 * FWSimVariable fields, sets the solution's values, calls init() and then, each day and in
 * solution order, copies each component's sourced inputs and calls process(); it writes the
 * listed outputs a row a step.
 */
package net.briberix.sim;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

import net.briberix.core.logging.Logger;
import net.briberix.sim.model.FWSimComponent;
import net.briberix.sim.util.FWSimVarMap;
import net.briberix.sim.util.FWSimVariable;

public class FWSimSession {

	private static final String PREFIXES = "cisr";

	private final String iSolution;
	private final List<Map<String, String>> iRows;
	private final List<Consumer<FWSimVarMap>> iStepListeners = new ArrayList<>();
	private final Map<String, BufferedWriter> iWriters = new HashMap<>();

	FWSimSession(String aSolution, List<Map<String, String>> aRows) {
		iSolution = aSolution;
		iRows = aRows;
	}

	/** Called after every step of every run with the run's variable map. */
	public void addStepListener(Consumer<FWSimVarMap> aListener) {
		iStepListeners.add(aListener);
	}

	public void run() {
		try {
			for (Map<String, String> tRow : iRows)
				runOnce(tRow);
		} finally {
			for (BufferedWriter tWriter : iWriters.values())
				try {
					tWriter.close();
				} catch (IOException e) {
					Logger.ERROR("Could not close an output file", e, this);
				}
			iWriters.clear();
		}
	}

	private void runOnce(Map<String, String> aRow) {
		Map<String, String> tValues = new LinkedHashMap<>();
		Element tVariables = parse(iSolution).getChild("variables");
		if (tVariables != null)
			for (Element tVar : tVariables.getChildren("var"))
				tValues.put(tVar.getAttributeValue("id"), tVar.getTextTrim());
		if (aRow != null)
			tValues.putAll(aRow);
		Element tSolution = parse(FWSimEngine.expand(iSolution, tValues));

		Map<String, Map<LocalDateTime, Map<String, String>>> tResources = new HashMap<>();
		Element tResourceList = tSolution.getChild("resources");
		if (tResourceList != null)
			for (Element tResource : tResourceList.getChildren("resource"))
				tResources.put(tResource.getAttributeValue("id"), readCsv(tResource.getAttributeValue("file")));

		FWSimVarMap tVarMap = new FWSimVarMap(aRow, tResources);
		Element tSimulation = tSolution.getChild("simulation");
		LocalDate tStart = LocalDate.parse(tSimulation.getAttributeValue("start"));
		LocalDate tEnd = LocalDate.parse(tSimulation.getAttributeValue("end"));
		tVarMap.setDate(tStart.atStartOfDay());

		List<FWSimComponent> tComponents = new ArrayList<>();
		List<Map<String, String>> tSources = new ArrayList<>();
		int tOrder = 0;
		for (Element tElement : tSolution.getChild("simmodel").getChildren("simcomponent")) {
			FWSimComponent tComponent = create(tElement, tVarMap, tOrder++);
			Map<String, String> tSourced = new LinkedHashMap<>();
			for (Element tInput : tElement.getChildren("input")) {
				String tName = tInput.getAttributeValue("id");
				FWSimVariable<?> tVariable = variable(tComponent, tName);
				if (tInput.getAttributeValue("source") != null)
					tSourced.put(tName, tInput.getAttributeValue("source"));
				else
					tVariable.setValueFromString(tInput.getText(), tComponent);
			}
			tVarMap.addComponent(tElement.getAttributeValue("id"), tComponent);
			tComponents.add(tComponent);
			tSources.add(tSourced);
		}
		for (int i = 0; i < tComponents.size(); i++) {
			copyInputs(tComponents.get(i), tSources.get(i), tVarMap, true);
			tComponents.get(i).runInit();
		}
		for (LocalDate tDay = tStart; !tDay.isAfter(tEnd); tDay = tDay.plusDays(1)) {
			tVarMap.setDate(tDay.atStartOfDay());
			for (int i = 0; i < tComponents.size(); i++) {
				copyInputs(tComponents.get(i), tSources.get(i), tVarMap, false);
				tComponents.get(i).runProcess();
			}
			for (Element tOutput : tSolution.getChildren("output"))
				write(tOutput, tVarMap, aRow, tDay);
			for (Consumer<FWSimVarMap> tListener : iStepListeners)
				tListener.accept(tVarMap);
		}
	}

	private static FWSimComponent create(Element aElement, FWSimVarMap aVarMap, int aOrder) {
		FWSimComponent tComponent;
		try {
			tComponent = (FWSimComponent) Class.forName(aElement.getAttributeValue("class"))
					.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Cannot create component " + aElement.getAttributeValue("class"), e);
		}
		tComponent.createVariables();
		FWSimComponent tClone = tComponent.cloneFor(aElement.getAttributeValue("id"), aVarMap);
		bindFields(tClone);
		return tClone;
	}

	/**
	 * Binds each unset FWSimVariable field to the variable of the same name, or else to the one
	 * named with the field's content-type prefix (c, i, s, r: THETAS to cTHETAS).
	 */
	static void bindFields(FWSimComponent aComponent) {
		Map<String, FWSimVariable<?>> tVariables = aComponent.getFieldMap();
		for (Class<?> tClass = aComponent.getClass(); tClass != FWSimComponent.class; tClass = tClass.getSuperclass())
			for (Field tField : tClass.getDeclaredFields()) {
				if (!FWSimVariable.class.isAssignableFrom(tField.getType()) || Modifier.isStatic(tField.getModifiers()))
					continue;
				FWSimVariable<?> tVariable = tVariables.get(tField.getName());
				for (int i = 0; tVariable == null && i < PREFIXES.length(); i++) {
					FWSimVariable<?> tCandidate = tVariables.get(PREFIXES.charAt(i) + tField.getName());
					if (tCandidate != null && tCandidate.getContentType().name().charAt(0) == PREFIXES.charAt(i))
						tVariable = tCandidate;
				}
				try {
					tField.setAccessible(true);
					if (tField.get(aComponent) == null && tVariable != null)
						tField.set(aComponent, tVariable);
					else if (tVariable == null)
						Logger.DEBUG("Field " + tField.getName() + " binds no variable", aComponent);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
	}

	private static FWSimVariable<?> variable(FWSimComponent aComponent, String aName) {
		FWSimVariable<?> tVariable = aComponent.getFieldMap().get(aName);
		if (tVariable == null)
			throw new IllegalArgumentException(aComponent.getName() + " has no variable " + aName);
		return tVariable;
	}

	/**
	 * Copies the sourced inputs, a value outside its variable's bounds with a warning; before init,
	 * sources that hold no value yet are passed over.
	 */
	private static void copyInputs(FWSimComponent aComponent, Map<String, String> aSources, FWSimVarMap aVarMap,
			boolean aBeforeInit) {
		for (Map.Entry<String, String> tSource : aSources.entrySet()) {
			Object tValue;
			try {
				tValue = aVarMap.getValue(tSource.getValue());
			} catch (IllegalStateException e) {
				if (aBeforeInit)
					continue;
				throw e;
			}
			variable(aComponent, tSource.getKey()).copyValue(tValue, aComponent);
		}
	}

	private void write(Element aOutput, FWSimVarMap aVarMap, Map<String, String> aRow, LocalDate aDay) {
		List<String> tIds = aOutput.getChildren("out").stream().map(e -> e.getAttributeValue("id"))
				.collect(Collectors.toList());
		try {
			String tFile = aOutput.getAttributeValue("file");
			BufferedWriter tWriter = iWriters.get(tFile);
			if (tWriter == null) {
				Path tPath = Path.of(tFile);
				if (tPath.getParent() != null)
					Files.createDirectories(tPath.getParent());
				tWriter = Files.newBufferedWriter(tPath);
				iWriters.put(tFile, tWriter);
				tWriter.write((aRow != null ? "projectid;" : "") + "DATE;" + String.join(";", tIds));
				tWriter.newLine();
			}
			StringBuilder tLine = new StringBuilder(aRow != null ? aRow.get("projectid") + ";" : "").append(aDay);
			for (String tId : tIds)
				tLine.append(';').append(text(aVarMap.getValue(tId)));
			tWriter.write(tLine.toString());
			tWriter.newLine();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static String text(Object aValue) {
		if (aValue == null)
			return "";
		if (aValue instanceof Object[])
			return Arrays.stream((Object[]) aValue).map(FWSimSession::text).collect(Collectors.joining(" "));
		return aValue.toString();
	}

	/** A ';'-separated CSV with a header and a DATE column (yyyy-MM-dd), by date and column. */
	private static Map<LocalDateTime, Map<String, String>> readCsv(String aFile) {
		Map<LocalDateTime, Map<String, String>> tTable = new HashMap<>();
		try {
			List<String> tLines = Files.readAllLines(FWSimEngine.path(aFile));
			String[] tHeader = tLines.get(0).split(";");
			for (String tLine : tLines.subList(1, tLines.size())) {
				if (tLine.isBlank())
					continue;
				String[] tCells = tLine.split(";", -1);
				Map<String, String> tRow = new HashMap<>();
				for (int i = 0; i < tHeader.length; i++)
					tRow.put(tHeader[i].trim(), i < tCells.length ? tCells[i].trim() : "");
				tTable.put(LocalDate.parse(tRow.get("DATE")).atStartOfDay(), tRow);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return tTable;
	}

	static Element parse(String aXml) {
		try {
			Document tDocument = new SAXBuilder().build(new StringReader(aXml));
			return tDocument.getRootElement();
		} catch (JDOMException | IOException e) {
			throw new IllegalArgumentException("Cannot read the XML file", e);
		}
	}
}
