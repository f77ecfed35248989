/*
 * Drives the templates wizard through WizardFixture to check how template headers shape the page.
 * It checks that a page is complete only once its required field and its non-optional list are
 * filled, that the row dialog adds nothing when cancelled or closed and numbers rows, and that a
 * Platform field marked internal is filled with no user input. Each test opens a dialog with open
 * and closes it before opening another. Before firing a button that opens a modal dialog, it
 * schedules the reply with answer. It also checks the kernel validator's severity for one kernel,
 * a project, two kernels and no choice.
 */
package fr.ac6.templates.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.ac6.platform.parsers.PackageDefinitionParser;
import fr.ac6.templates.ui.viewer.KernelSelectionValidator;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules the pages rest on: completeness, the row dialog, the platform and kernel choices
 */
class PageRulesTest extends WizardFixture {

	@TempDir
	Path folder;

	@Test
	void pageIsCompleteOnlyWhenRequiredFieldsAndTablesAreFilled() throws Exception {
		// Title is required, Note optional, Items a required list and Extras an optional list;
		// getParentFile gives the temporary folder, which open takes as the templates root.
		File templates = write(folder.toFile(), "page.tpl", "# page.tpl template Page #",
				"@title: String \"Title\"",
				"@note: String \"Note\" (optional)",
				"@items: List \"Items\" [",
				"  @item: String \"Item\"",
				"]",
				"@extras: List \"Extras\" [",
				"  @extra: String \"Extra\"",
				"] (optional)").getParentFile();
		open(templates, "page.tpl");
		assertFalse(page().isPageComplete());
		assertFalse(button(dialog.getShell(), "Finish").isEnabled());
		field("Title *", Text.class).setText("t");
		assertFalse(page().isPageComplete());
		Table items = all(page().getControl(), Table.class).get(0);
		// The reply is scheduled first because firing Add blocks in the row dialog's own event
		// loop, where the scheduled reply then runs.
		answer(shell -> all(shell, Text.class).get(0).setText("a"), "OK");
		fire(addButton(0), SWT.Selection);
		assertEquals(1, items.getItemCount());
		assertTrue(page().isPageComplete());
		assertTrue(button(dialog.getShell(), "Finish").isEnabled());
		// The reply leaves the Extra text blank and still presses OK; the assertions below show
		// that this blank row makes the page incomplete again, though Extras itself is optional.
		answer(shell -> {
		}, "OK");
		fire(addButton(1), SWT.Selection);
		assertFalse(page().isPageComplete());
		assertFalse(button(dialog.getShell(), "Finish").isEnabled());
	}

	@Test
	void rowDialogCancelsAndNumbersRows() throws Exception {
		open(TEMPLATES, "module.tpl");
		Table registers = all(page().getControl(), Table.class).get(0);
		// Cancel must add no row, and neither must closing the shell without a button (null
		// below).
		answer(shell -> all(shell, Text.class).get(0).setText("cancelled"), "Cancel");
		fire(button(page().getControl(), "Add entry"), SWT.Selection);
		assertEquals(0, registers.getItemCount());
		answer(shell -> all(shell, Text.class).get(0).setText("closed"), null);
		fire(button(page().getControl(), "Add entry"), SWT.Selection);
		assertEquals(0, registers.getItemCount());
		addRows(registers, "a", "b");
		// The second column is numbered by the dialog: the second row gets 17.
		assertEquals("17", registers.getItem(1).getText(1));
		dialog.close();
		// In this list the Count column has only a default of 8, so the second row keeps "8"
		// instead of a number.
		open(write(folder.toFile(), "counts.tpl", "# counts.tpl template Counts #", "@counts: List \"Counts\" [",
				"  @label: String \"Label\"", "  @count: Integer \"Count\" = \"8\"", "]").getParentFile(), "counts.tpl");
		Table counts = all(page().getControl(), Table.class).get(0);
		addRows(counts, "a", "b");
		assertEquals(List.of("b", "8"), List.of(counts.getItem(1).getText(0), counts.getItem(1).getText(1)));
	}

	/** Adds one row per name, each time with the first row selected */
	private void addRows(Table table, String... names) {
		for (String name : names) {
			answer(shell -> all(shell, Text.class).get(0).setText(name), "OK");
			fire(button(page().getControl(), "Add entry"), SWT.Selection);
			table.setSelection(0);
		}
	}

	@Test
	void platformAndKernelChoices() throws Exception {
		File templates = write(folder.toFile(), "internal.tpl", "# internal.tpl template Internal #",
				"@platform_project: Platform \"Platform\" (internal)").getParentFile();
		open(templates, "internal.tpl");
		// The internal Platform field is filled with the board-platform project from the example
		// workspace, with no widget touched.
		assertEquals(project("board-platform"), wizard.getAllData().get("@platform_project:"));
		dialog.close();

		open(TEMPLATES, "module.tpl");
		fire(field("Kernel *", Button.class), SWT.Selection);
		assertFalse(wizard.getAllData().containsKey("@kernel_project:"));

		KernelSelectionValidator validator = new KernelSelectionValidator();
		Object kernel = PackageDefinitionParser.parseKernels(project("board-platform")).get(0);
		// Exactly one kernel package gives OK; a project or two kernels give ERROR; an empty
		// choice gives INFO.
		assertEquals(IStatus.OK, validator.validate(new Object[] { kernel }).getSeverity());
		assertEquals(IStatus.ERROR, validator.validate(new Object[] { project("board-platform") }).getSeverity());
		assertEquals(IStatus.ERROR, validator.validate(new Object[] { kernel, kernel }).getSeverity());
		assertEquals(IStatus.INFO, validator.validate(new Object[0]).getSeverity());
	}

	/**
	 * Only buttons whose tooltip is "Add entry" are counted, in page widget order, so index 0 is
	 * the Items list's button and 1 the Extras list's.
	 */
	private Button addButton(int table) {
		return all(page().getControl(), Button.class).stream().filter(b -> "Add entry".equals(b.getToolTipText()))
				.toList().get(table);
	}
}
