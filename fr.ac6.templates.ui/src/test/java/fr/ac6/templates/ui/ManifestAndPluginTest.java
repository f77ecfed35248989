/*
 * Checks the manifest that CreateXMLFile writes from parsed template parameters and the collected
 * data, and checks that the plug-in's activator runs inside the Eclipse runtime with its icons and
 * resource folder reachable.
 */
package fr.ac6.templates.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.ac6.templates.ui.generator.UIGeneratorPlugin;
import fr.ac6.templates.ui.templateParser.TemplateParser;
import fr.ac6.templates.ui.templateparameter.TemplateParameter;
import fr.ac6.templates.ui.xmlFile.CreateXMLFile;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.Platform;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.osgi.framework.Bundle;

class ManifestAndPluginTest extends WizardFixture {

	@Test
	void manifestElementsAreNamedAfterTheTypes(@TempDir Path folder) throws Exception {
		// One parameter of each type, including a List with a nested Select and Integer; @absent:
		// and @reg_addr: get no data below.
		File template = write(folder.toFile(), "types.tpl", "# types.tpl template Types #",
				"@mode: Select \"Mode\" (\"Fast\" = \"f\")",
				"@on: Boolean \"On\" = \"true\"",
				"@absent: String \"Absent\"",
				"@regs: List \"Registers\" [",
				"  @reg_mode: Select \"Mode\" (\"Read\" = \"r\")",
				"  @reg_addr: Integer \"Address\"",
				"]");
		List<TemplateParameter> parameters = new TemplateParser().headerParser(template.toPath());
		LinkedHashMap<String, Object> data = new LinkedHashMap<>();
		data.put("@mode:", "f");
		data.put("@on:", "true");
		data.put("@regs:", List.of(Map.of("@reg_mode:", "r")));
		LinkedHashMap<String, List<TemplateParameter>> templates = new LinkedHashMap<>();
		templates.put("types.tpl", parameters);
		// createXMLFile returns the written file, which is read back whole as text.
		String manifest = Files.readString(CreateXMLFile.createXMLFile(data, templates, folder.toFile()).toPath());
		// Elements are named after the id without its @ and colon; a Select value is written as
		// string, a Boolean as boolean, list rows as named entries, and a parameter with no data
		// is left out entirely.
		assertTrue(manifest.contains("<parameter name=\"mode\">"), manifest);
		assertTrue(manifest.contains("<string>f</string>"), manifest);
		assertTrue(manifest.contains("<boolean>true</boolean>"), manifest);
		assertTrue(manifest.contains("<list>"), manifest);
		assertTrue(manifest.contains("<string name=\"reg_mode\">r</string>"), manifest);
		assertFalse(manifest.contains("absent"), manifest);
	}

	@Test
	void activatorIsStartedByTheRuntime() throws Exception {
		Bundle bundle = Platform.getBundle(UIGeneratorPlugin.PLUGIN_ID);
		assertEquals(Bundle.ACTIVE, bundle.getState());
		assertEquals(bundle, UIGeneratorPlugin.getDefault().getBundle());
		assertNotNull(UIGeneratorPlugin.getImageDescriptor("icons/buttons/list-add.gif"));
		// A missing icon is expected to give the same descriptor as Ac6_icon_16.gif.
		assertEquals(UIGeneratorPlugin.getImageDescriptor("icons/Ac6_icon_16.gif"),
				UIGeneratorPlugin.getImageDescriptor("icons/missing.gif"));
		// getResourceLocation must name a folder that holds stylesheet.xslt.
		assertTrue(new File(UIGeneratorPlugin.getResourceLocation(), "stylesheet.xslt").isFile());
	}
}
