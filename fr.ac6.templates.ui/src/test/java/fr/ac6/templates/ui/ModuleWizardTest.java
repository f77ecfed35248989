package fr.ac6.templates.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.ac6.templates.ui.pageCreation.TemplatePageCreation;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

/**
 * The jobs of the wizard, on the example's module.tpl
 */
class ModuleWizardTest extends WizardFixture {

	@Test
	void firstPageIsDrawnFromTheMainTemplate() {
		TemplatePageCreation page = open(TEMPLATES, "module.tpl");
		assertEquals("Module settings", page.getDescription());
		List<String> labels = new ArrayList<>();
		for (Label label : all(page.getControl(), Label.class)) {
			labels.add(label.getText());
		}
		System.out.println(labels);
		assertTrue(labels.containsAll(List.of("Module name *", "Version *", "License *", "Configuration file *",
				"Platform *", "Kernel *", "Registers", "Extra feature", "Drivers:")), labels.toString());
		assertEquals(1, wizard.getPageCount());
	}

	@Test
	void textFieldsResolveDefaultsAndReferences() {
		open(TEMPLATES, "module.tpl");
		Text name = field("Module name *", Text.class);
		Text description = field("Description *", Text.class);
		assertEquals("hello", name.getText());
		name.setText("world");
		fire(name, org.eclipse.swt.SWT.FocusOut);
		assertEquals("world module", description.getText());
		assertEquals("world", name.getText());
		assertEquals("world", wizard.getAllData().get("@module_name:"));
		Text version = field("Version *", Text.class);
		version.setText("");
		assertFalse(page().isPageComplete());
	}
}
