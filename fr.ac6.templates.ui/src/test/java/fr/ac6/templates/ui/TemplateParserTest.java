/*
 * Checks that TemplateParser.headerParser turns each header line of a template into one
 * TemplateParameter, in file order, with the title line first. The first test reads the example
 * module.tpl and checks types, ids, defaults, attributes, Select pairs, list columns, Propose
 * alternatives and the Choose value. The other two tests write small templates to a temporary
 * folder. They check Select alternatives without values, attribute lists with uneven spacing, list
 * defaults written in several layouts, and alternatives and lists written on one line.
 */
package fr.ac6.templates.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import fr.ac6.templates.ui.templateParser.TemplateParser;
import fr.ac6.templates.ui.templateparameter.ProposeAlternativeParameter;
import fr.ac6.templates.ui.templateparameter.TemplateParameter;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TemplateParserTest {

	@Test
	void headerLinesBecomeParameters() throws Exception {
		// The path is relative to the working directory, so the test must run from the plug-in
		// folder next to ../example.
		List<TemplateParameter> parameters = new TemplateParser()
				.headerParser(new File("../example/templates/module.tpl").toPath());
		List<String> types = new ArrayList<>();
		for (TemplateParameter parameter : parameters) {
			types.add(parameter.getParameterType());
			assertEquals("module.tpl", parameter.getTemplateName());
		}
		// Index 0 is the title line; the indexes used below follow this order: 2 is the
		// description String, 5 the Select, 9 the List, 10 the Propose and 11 the Choose.
		assertEquals(List.of("title", "String", "String", "Integer", "Boolean", "Select", "File", "Platform", "Kernel",
				"List", "Propose", "Choose"), types);
		assertEquals("Module settings", parameters.get(0).getParameterName());
		TemplateParameter description = parameters.get(2);
		assertEquals("@description:", description.getParameterId());
		assertEquals("Description", description.getParameterName());
		// The default keeps the @module_name@ reference as written; the parser does not replace
		// it.
		assertEquals("@module_name@ module", description.getParameterDefaultValue());
		assertEquals(List.of("optional"), description.getParameterAttribute());
		assertArrayEquals(new String[] { "MIT", "mit" }, parameters.get(5).getParameterSelectAlternatives().get(1));
		List<TemplateParameter> columns = parameters.get(9).getParameterListColumns();
		// A list column keeps its own attributes, such as auto=16, on the column parameter.
		assertEquals(List.of("auto=16"), columns.get(1).getParameterAttribute());
		assertEquals("Select", columns.get(2).getParameterType());
		List<ProposeAlternativeParameter> alternatives = parameters.get(10).getListProposeParameters();
		assertArrayEquals(new String[] { "Char device", "chardev.tpl" }, alternatives.get(0).getAlternatives());
		// An alternative written without an attribute gives null, not an empty string.
		assertNull(alternatives.get(0).getAttribute());
		assertEquals("inline", alternatives.get(1).getAttribute());
		assertEquals("drivers", parameters.get(11).getChooseValue());
	}

	@Test
	void listDefaultsSelectsWithoutValuesAndAttributeLists(@TempDir Path folder) throws Exception {
		Path template = folder.resolve("rules.tpl");
		// Row defaults come in two layouts: @col = "value" (attr) on one line, or col = value,
		// without @ or quotes over several lines, with the closing brace either on its own line or
		// after the last value.
		Files.write(template, List.of("# rules.tpl template Rules #",
				"@mode: Select \"Mode\" (\"fast\", \"slow\")",
				"@name: String \"Name\" = \"x\" (optional, read-only ,internal)",
				"@regs: List \"Registers\" [",
				"  @reg_name: String \"Name\"",
				"  @reg_addr: Integer \"Address\"",
				"] = [",
				"  { @reg_name = \"ctrl\" (read-only) }",
				"  {",
				"    reg_addr = 8,",
				"  }",
				"]",
				"@bufs: List \"Buffers\" [",
				"  @buf_name: String \"Name\"",
				"  @buf_size: Integer \"Size\"",
				"] = [",
				"  {",
				"    buf_name = @name@,",
				"    buf_size = 64 }",
				"]"));
		List<TemplateParameter> parameters = new TemplateParser().headerParser(template);
		List<String[]> modes = parameters.get(1).getParameterSelectAlternatives();
		// A Select alternative with no = value gives a pair whose value repeats its label: "fast"
		// becomes {"fast", "fast"}.
		assertArrayEquals(new String[] { "fast", "fast" }, modes.get(0));
		assertArrayEquals(new String[] { "slow", "slow" }, modes.get(1));
		// Spaces around the commas are dropped and the order of the attributes is kept.
		assertEquals(List.of("optional", "read-only", "internal"), parameters.get(2).getParameterAttribute());
		List<TemplateParameter> columns = parameters.get(3).getParameterListColumns();
		// Defaults from different rows land on the columns: ctrl and its read-only attribute from
		// the first row go to column 0, and 8 from the second row to column 1.
		assertEquals("ctrl", columns.get(0).getParameterDefaultValue());
		assertEquals(List.of("read-only"), columns.get(0).getParameterAttribute());
		assertEquals("8", columns.get(1).getParameterDefaultValue());
		List<TemplateParameter> buffers = parameters.get(4).getParameterListColumns();
		// @name@ stays literal rather than taking the name parameter's default x.
		assertEquals("@name@", buffers.get(0).getParameterDefaultValue());
		assertEquals("64", buffers.get(1).getParameterDefaultValue());
	}

	@Test
	void lastAlternativeKeepsItsAttributeAndAOneLineListIsReadOnce(@TempDir Path folder) throws Exception {
		Path template = folder.resolve("extras.tpl");
		// Extras spreads over lines with (inline) on its last alternative; Calibrate is on one
		// line, with (inline) after the closing parenthesis; License is a Select with a single
		// alternative.
		Files.write(template, List.of("# extras.tpl template Extras #",
				"@extra: Propose \"Extras\" (",
				"  \"None\" = \"none\",",
				"  \"Debugfs\" = \"debugfs.tpl\" (inline)",
				")",
				"@cal: Propose \"Calibrate\" (\"Calibration\" = \"calib.tpl\") (inline)",
				"@license: Select \"License\" (\"GPL\" = \"gpl\")"));
		List<TemplateParameter> parameters = new TemplateParser().headerParser(template);
		List<ProposeAlternativeParameter> extras = parameters.get(1).getListProposeParameters();
		assertEquals(2, extras.size());
		// The attribute of the last alternative, just before the closing parenthesis, is still
		// kept.
		assertEquals("inline", extras.get(1).getAttribute());
		List<ProposeAlternativeParameter> calibrate = parameters.get(2).getListProposeParameters();
		assertEquals(1, calibrate.size());
		// An (inline) written after the closing parenthesis belongs to the parameter, not to its
		// only alternative.
		assertNull(calibrate.get(0).getAttribute());
		assertEquals(List.of("inline"), parameters.get(2).getParameterAttribute());
		// A list on one line yields its single alternative once, not twice.
		assertEquals(1, parameters.get(3).getParameterSelectAlternatives().size());
	}
}
