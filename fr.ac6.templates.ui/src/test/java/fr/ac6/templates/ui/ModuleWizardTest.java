/*
 * Drives the templates wizard through its SWT widgets, on the example's templates and on small
 * templates written by each test, and checks the pages it draws, the values kept in the wizard's
 * shared data map and the manifest written on Finish. Each test opens a wizard on a main template,
 * sets widgets from code and then fires the SWT event the page reacts to, because select,
 * setSelection and setText send no Selection or FocusOut event. A dialog that a button opens is
 * answered by a handler that is set up before that button is fired.
 */
package fr.ac6.templates.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.ac6.templates.ui.pageCreation.TemplatePageCreation;

import fr.ac6.templates.ui.pageCreation.FileSystemBrowse;
import fr.ac6.templates.ui.templateparameter.TemplateParameter;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of the wizard, on the example's module.tpl
 */
class ModuleWizardTest extends WizardFixture {

	/**
	 * A fresh temporary folder for each test, holding the templates that test writes.
	 */
	@TempDir
	Path folder;

	@Test
	void firstPageIsDrawnFromTheMainTemplate() {
		TemplatePageCreation page = open(TEMPLATES, "module.tpl");
		// The description is the name of the first header parameter, which is how
		// TemplatesWizard.addPages sets it.
		assertEquals("Module settings", page.getDescription());
		List<String> labels = new ArrayList<>();
		for (Label label : all(page.getControl(), Label.class)) {
			labels.add(label.getText());
		}
		// Labels of required fields end in " *", so the expected labels also tell which fields are
		// required.
		assertTrue(labels.containsAll(List.of("Module name *", "Version *", "License *", "Configuration file *",
				"Platform *", "Kernel *", "Registers", "Extra feature", "Drivers:")), labels.toString());
		// Before any choice is made, only the page of the main template exists.
		assertEquals(1, wizard.getPageCount());
	}

	@Test
	void textFieldsResolveDefaultsAndReferences() {
		open(TEMPLATES, "module.tpl");
		Text name = field("Module name *", Text.class);
		Text description = field("Description *", Text.class);
		assertEquals("hello", name.getText());
		// The description's default refers to the module name, so it reads "hello module".
		assertEquals("hello module", description.getText());
		name.setText("world");
		// Leaving the name field recomputes the defaults that refer to it and stores the new name
		// in the shared data.
		fire(name, SWT.FocusOut);
		assertEquals("world module", description.getText());
		assertEquals("world", name.getText());
		assertEquals("world", wizard.getAllData().get("@module_name:"));
		Text version = field("Version *", Text.class);
		version.setText("");
		// An emptied required field makes the page incomplete.
		assertFalse(page().isPageComplete());
	}

	@Test
	void leavingAFieldReplacesItsReferenceInTheDefaultsThatHoldIt() throws Exception {
		File templates = write(folder.toFile(), "sensor.tpl", "# sensor.tpl template Sensor driver #",
				"@sensor: String \"Sensor name\" = \"bme280\"",
				"@label: String \"Label\" = \"@sensor@ sensor\"",
				"@unit: String \"Unit\" = \"sensor unit\"",
				"@contact: String \"Contact\" = \"dev@example.com\"",
				"@module_name: String \"Module name\" = \"drv\"").getParentFile();
		open(templates, "sensor.tpl");
		Text sensor = field("Sensor name *", Text.class);
		Text label = field("Label *", Text.class);
		// After the first FocusOut, the label shows the resolved default.
		fire(sensor, SWT.FocusOut);
		assertEquals("bme280 sensor", label.getText());
		// A changed sensor name rewrites the label both on screen and in the shared data.
		sensor.setText("bmp180");
		fire(sensor, SWT.FocusOut);
		assertEquals("bmp180 sensor", label.getText());
		assertEquals("bmp180 sensor", wizard.getAllData().get("@label:"));
		assertEquals("sensor unit", field("Unit *", Text.class).getText());
		Text moduleName = field("Module name *", Text.class);
		moduleName.setText("blink");
		fire(moduleName, SWT.FocusOut);
		// Changing @module_name: must leave @contact: as written, even though its value contains
		// an @.
		assertEquals("blink", wizard.getAllData().get("@module_name:"));
		assertEquals("dev@example.com", wizard.getAllData().get("@contact:"));
	}

	@Test
	void checkBoxStoresTrueOrFalse() throws Exception {
		open(TEMPLATES, "module.tpl");
		Button debug = button(page().getControl(), "Enable debug");
		// The box starts checked; unchecking it stores the string "false", not a boolean.
		assertTrue(debug.getSelection());
		select(debug, false);
		assertEquals("false", wizard.getAllData().get("@debug:"));
		// The first dialog is closed before a second wizard is opened on flags.tpl.
		dialog.close();
		open(write(folder.toFile(), "flags.tpl", "# flags.tpl template Flags #",
				"@trace: Boolean \"Enable trace\" = \"true\"").getParentFile(), "flags.tpl");
		assertTrue(button(page().getControl(), "Enable trace").getSelection());
		// A Boolean default of "true" checks the box and is stored without any click.
		assertEquals("true", wizard.getAllData().get("@trace:"));
	}

	@Test
	void dropDownStoresTheValueNotTheLabel() {
		open(TEMPLATES, "module.tpl");
		Combo license = field("License *", Combo.class);
		// The combo's first choice is stored from the start; after select(1), the Selection event
		// stores that choice's value "mit", not its label.
		assertEquals("gpl", wizard.getAllData().get("@license:"));
		license.select(1);
		fire(license, SWT.Selection);
		assertEquals("mit", wizard.getAllData().get("@license:"));
	}

	@Test
	void fileBrowseShowsAndStoresThePickedFile() {
		open(TEMPLATES, "module.tpl");
		Text config = field("Configuration file *", Text.class);
		// chardev.tpl serves only as an existing file to display.
		String picked = new File(TEMPLATES, "chardev.tpl").getPath();
		Composite scratch = new Composite(page().getShell(), SWT.NONE);
		TemplateParameter parameter = new TemplateParameter();
		// Only displayFiles is under test; the browser's own widgets go on a scratch composite.
		new FileSystemBrowse(scratch, page().getShell(), parameter, page().getPageData(), wizard.getAllData())
				.displayFiles(new String[] { picked }, config, "@config:", wizard.getAllData());
		assertEquals(picked, config.getText());
		assertEquals(picked, wizard.getAllData().get("@config:"));
		// After a pick, the text field shows the path, the path is stored under @config:, and the
		// field becomes read-only.
		assertFalse(config.getEditable());
	}

	@Test
	void listTableAddsEditsMovesAndDeletesRows() {
		open(TEMPLATES, "module.tpl");
		Table registers = all(page().getControl(), Table.class).get(0);
		// Rows get addresses 16 and 17 in the order added, and the mode column shows the label
		// "Read".
		addRegister("ctrl");
		addRegister("status");
		assertEquals(List.of("ctrl", "16", "Read"), row(registers, 0));
		assertEquals(List.of("status", "17", "Read"), row(registers, 1));
		registers.setSelection(0);
		// Moving down swaps names and modes, but each address stays with its row position; the
		// selection follows ctrl to row 1, which is why the next Move up brings ctrl back to row
		// 0.
		fire(button(page().getControl(), "Move down"), SWT.Selection);
		assertEquals(List.of("status", "16", "Read"), row(registers, 0));
		assertEquals(List.of("ctrl", "17", "Read"), row(registers, 1));
		fire(button(page().getControl(), "Move up"), SWT.Selection);
		assertEquals(List.of("ctrl", "16", "Read"), row(registers, 0));
		// The edit dialog is answered before Edit selection is fired: the name becomes "data" and
		// the mode "Write".
		answer(shell -> {
			all(shell, Text.class).get(0).setText("data");
			Combo mode = all(shell, Combo.class).get(0);
			mode.setText("Write");
		}, "OK");
		fire(button(page().getControl(), "Edit selection"), SWT.Selection);
		assertEquals(List.of("data", "16", "Write"), row(registers, 0));
		// Row 0 is still selected, so the edited row is deleted; the stored list then holds status
		// with address 17 and the mode's value "r" rather than its label.
		fire(button(page().getControl(), "Delete selection"), SWT.Selection);
		assertEquals(1, registers.getItemCount());
		assertEquals(List.of(Map.of("@reg_name:", "status", "@reg_addr:", "17", "@reg_mode:", "r")),
				wizard.getAllData().get("@regs:"));
	}

	@Test
	void platformBrowsePicksAPlatformProject() {
		open(TEMPLATES, "module.tpl");
		// The shared data holds the platform as a project object, while the field shows the
		// project's name.
		choosePlatform();
		assertEquals(project("board-platform"), wizard.getAllData().get("@platform_project:"));
		assertEquals("board-platform", field("Platform *", Text.class).getText());
		// Cancelling a second browse keeps the earlier platform.
		answer(shell -> {
		}, "Cancel");
		fire(field("Platform *", Button.class), SWT.Selection);
		assertEquals(project("board-platform"), wizard.getAllData().get("@platform_project:"));
	}

	@Test
	void kernelBrowsePicksAKernelOfThePlatform() {
		open(TEMPLATES, "module.tpl");
		choosePlatform();
		List<String> listed = new ArrayList<>();
		// A platform's kernels appear only once it is expanded, so the handler fires SWT.Expand on
		// the first platform before reading them, then selects the first kernel.
		answer(shell -> {
			Tree tree = all(shell, Tree.class).get(0);
			TreeItem platform = tree.getItem(0);
			Event expand = new Event();
			expand.item = platform;
			tree.notifyListeners(SWT.Expand, expand);
			for (TreeItem kernel : platform.getItems()) {
				listed.add(kernel.getText());
			}
			tree.setSelection(platform.getItem(0));
			fire(tree, SWT.Selection);
		}, "OK");
		fire(field("Kernel *", Button.class), SWT.Selection);
		// The tree lists the kernel with a label in parentheses; the field shows only "linux", and
		// the data holds the linux-kernel project.
		assertEquals(List.of("linux (6.6-2)"), listed);
		assertEquals("linux", field("Kernel *", Text.class).getText());
		assertEquals(project("linux-kernel"), wizard.getAllData().get("@kernel_project:"));
	}

	@Test
	void proposeDrawsInlineAlternativesAndPagesOutlineOnes() {
		open(TEMPLATES, "module.tpl");
		addRegister("ctrl");
		Button charDevice = button(page().getControl(), "Char device");
		// Char device is an outline alternative: checking it and picking gpio adds a page, which
		// the first Next reaches.
		select(charDevice, true);
		pickDriver("gpio");
		press("Next >");
		assertEquals("Character device", page().getDescription());
		press("< Back");
		select(charDevice, false);
		// Proc entry is drawn inline, so its field appears on this page; since Char device is
		// unchecked, the next page is the GPIO one and the wizard has only two pages.
		Button procEntry = button(page().getControl(), "Proc entry");
		select(procEntry, true);
		assertEquals("driver/hello", field("Proc entry name *", Text.class).getText());
		assertEquals("GPIO driver", page().getNextPage().getDescription());
		assertEquals(2, wizard.getPageCount());
	}

	@Test
	void deselectingAnInlineAlternativeKeepsTheDriverPage() {
		open(TEMPLATES, "module.tpl");
		addRegister("ctrl");
		Button procEntry = button(page().getControl(), "Proc entry");
		select(procEntry, true);
		// Unchecking the inline Proc entry after spi was picked must not take the SPI page with
		// it.
		pickDriver("spi");
		select(procEntry, false);
		select(button(page().getControl(), "Char device"), true);
		press("Next >");
		String firstNext = page().getDescription();
		press("Next >");
		// The two page descriptions are compared as a set, so the test fixes which pages follow
		// but not their order.
		assertEquals(Set.of("Character device", "SPI driver"), new HashSet<>(List.of(firstNext, page().getDescription())));
	}

	@Test
	void chooseListsTheTemplatesOfTheThreeFolders() {
		open(TEMPLATES, "module.tpl");
		Table drivers = field("Drivers:", Table.class);
		List<String> rows = new ArrayList<>();
		for (TableItem item : drivers.getItems()) {
			rows.add(item.getText());
		}
		// The rows list the driver templates in this order: i2c, spi, gpio.
		assertEquals(List.of("i2c", "spi", "gpio"), rows);
		addRegister("ctrl");
		// None adds no page, so the first Next leads to the picked driver's page, and @driver:
		// holds the row text.
		select(button(page().getControl(), "None"), true);
		pickDriver("spi");
		press("Next >");
		assertEquals("SPI driver", page().getDescription());
		assertEquals("spi", wizard.getAllData().get("@driver:"));
	}

	@Test
	void nextAndBackWalkTheGeneratedPages() {
		TemplatePageCreation first = open(TEMPLATES, "module.tpl");
		addRegister("ctrl");
		select(button(page().getControl(), "Char device"), true);
		pickDriver("gpio");
		press("Next >");
		TemplatePageCreation second = page();
		press("Next >");
		assertEquals("GPIO driver", page().getDescription());
		press("< Back");
		// Going back returns to the pages met on the way forward, in reverse order.
		assertEquals(second, page());
		assertEquals("Character device", second.getDescription());
		press("< Back");
		assertEquals(first, page());
	}

	@Test
	void finishWritesTheManifest() throws Exception {
		open(TEMPLATES, "module.tpl");
		addRegister("ctrl");
		choosePlatform();
		select(button(page().getControl(), "Proc entry"), true);
		Text procName = field("Proc entry name *", Text.class);
		procName.setText("driver/blink");
		fire(procName, SWT.FocusOut);
		pickDriver("i2c");
		press("Next >");
		press("Finish");
		String manifest = writtenManifest();
		System.out.println(manifest);
		// Templates appear in page order: the inline proc.tpl comes right after module.tpl, whose
		// page chose it, and before i2c.tpl; the proc entry name comes after proc.tpl's element.
		assertTrue(manifest.contains("<template file=\"module.tpl\">"), manifest);
		assertTrue(manifest.contains("<template file=\"i2c.tpl\">"), manifest);
		int proc = manifest.indexOf("<template file=\"proc.tpl\">");
		assertTrue(manifest.indexOf("<template file=\"module.tpl\">") < proc
				&& proc < manifest.indexOf("<template file=\"i2c.tpl\">"), manifest);
		assertTrue(manifest.indexOf("<string>driver/blink</string>") > proc, manifest);
		assertTrue(manifest.contains("<string>hello</string>"), manifest);
		assertTrue(manifest.contains("<string name=\"reg_name\">ctrl</string>"), manifest);
		// The platform is written as its file-system location, because performFinish turns each
		// IProject into getLocation().toOSString().
		assertTrue(manifest.contains("<platform>" + project("board-platform").getLocation().toOSString() + "</platform>"), manifest);
		assertTrue(manifest.contains("<integer>1</integer>"), manifest);
	}

	@Test
	void aOneAlternativeCheckBoxRecordsItsChoiceAndTakesItBack() throws Exception {
		File templates = folder.toFile();
		// @dbg: has a single alternative and an (inline) mark on its closing line, so its field is
		// drawn on this page; @cal: has no mark and gets a page of its own.
		write(templates, "module.tpl", "# module.tpl template Sensor driver #",
				"@sensor: String \"Sensor name\" = \"bme280\"",
				"@dbg: Propose \"Debug entries\" (", "  \"Debugfs\" = \"debugfs.tpl\"", ") (inline)",
				"@cal: Propose \"Calibrate\" (", "  \"Calibration\" = \"calib.tpl\"", ")");
		write(templates, "debugfs.tpl", "# debugfs.tpl template Debug entries #",
				"@dbg_dir: String \"Debugfs folder\" = \"@sensor@\"");
		write(templates, "calib.tpl", "# calib.tpl template Calibration #", "@offset: Integer \"Offset\" = \"0\"");
		open(templates, "module.tpl");
		Button debug = button(page().getControl(), "Debug entries");
		select(debug, true);
		// Unchecking removes @dbg: from the shared data rather than storing an empty value.
		select(debug, false);
		assertFalse(wizard.getAllData().containsKey("@dbg:"));
		select(debug, true);
		Text folderName = field("Debugfs folder *", Text.class);
		folderName.setFocus();
		folderName.setText("bme_dbg");
		fire(folderName, SWT.FocusOut);
		Button calibrate = button(page().getControl(), "Calibrate");
		select(calibrate, true);
		// Checking Calibrate adds a page, so Next becomes enabled.
		assertTrue(button(dialog.getShell(), "Next >").isEnabled());
		press("Next >");
		assertEquals("Calibration", page().getDescription());
		press("< Back");
		select(calibrate, false);
		// With Calibrate unchecked its page is gone and every remaining page is complete, which
		// canFinish requires.
		assertTrue(wizard.canFinish());
		press("Finish");
		String manifest = writtenManifest();
		// The manifest records the chosen alternative's value and the inline template with the
		// typed folder name under it, and has nothing of the dropped calib.tpl.
		assertTrue(manifest.contains("<propose>debugfs.tpl</propose>"), manifest);
		assertTrue(manifest.indexOf("<string>bme_dbg</string>") > manifest.indexOf("<template file=\"debugfs.tpl\">"), manifest);
		assertFalse(manifest.contains("calib.tpl"), manifest);
	}

	@Test
	void aFolderAlternativeTableComesAndGoesWithItsRadioButton() throws Exception {
		// Three alternatives: a folder of driver templates, a single template, and "none".
		File templates = driverTemplates("@bus: Propose \"Bus driver\" (", "  \"Driver set\" = \"drivers\",",
				"  \"Calibration\" = \"calib.tpl\",", "  \"None\" = \"none\"", ")");
		open(templates, "module.tpl");
		Button driverSet = button(page().getControl(), "Driver set");
		Button none = button(page().getControl(), "None");
		select(driverSet, true);
		pickDriver("mmio");
		press("Next >");
		assertEquals("MMIO driver", page().getDescription());
		press("< Back");
		// Radio buttons are set one by one because setSelection from code does not clear the other
		// buttons of the group.
		select(driverSet, false);
		select(none, true);
		// The folder's table exists only while Driver set is chosen, and choosing it again draws
		// exactly one table, not a second.
		assertEquals(0, all(page().getControl(), Table.class).size());
		select(none, false);
		select(driverSet, true);
		assertEquals(1, all(page().getControl(), Table.class).size());
		select(driverSet, false);
		select(none, true);
		press("Finish");
		String manifest = writtenManifest();
		// With None chosen, the propose value is "none" and the earlier mmio pick leaves no trace.
		assertTrue(manifest.contains("<propose>none</propose>"), manifest);
		assertFalse(manifest.contains("mmio"), manifest);
	}

	@Test
	void uncheckingAFolderAlternativeTakesBackItsTableAndPickedRow() throws Exception {
		File templates = driverTemplates("@drv: Propose \"Add a driver\" (", "  \"Drivers\" = \"drivers\"", ")");
		open(templates, "module.tpl");
		Button drivers = button(page().getControl(), "Add a driver");
		select(drivers, true);
		Table table = field("Drivers:", Table.class);
		// A single folder alternative is a check box; checking it shows a table with real height.
		assertTrue(table.getSize().y > 0);
		pickDriver("mmio");
		select(drivers, false);
		// Unchecking disposes the table and drops the picked row's page, so the wizard can finish
		// and the manifest has no mmio.
		assertTrue(table.isDisposed());
		assertTrue(wizard.canFinish());
		press("Finish");
		String manifest = writtenManifest();
		assertFalse(manifest.contains("mmio"), manifest);
	}

	@Test
	void pickingARowWhoseTemplateIsGoneAddsNoPage() throws Exception {
		File templates = driverTemplates("@drv: Choose \"Driver\" (\"drivers\")");
		open(templates, "module.tpl");
		// The table was filled when the page opened, so mmio is still listed after its file is
		// deleted.
		Files.delete(new File(templates, "drivers/mmio.tpl").toPath());
		pickDriver("mmio");
		// Picking the row whose file is gone adds no page, so Finish stays enabled; a row whose
		// file exists still adds its page.
		assertTrue(button(dialog.getShell(), "Finish").isEnabled());
		pickDriver("uart");
		press("Next >");
		assertEquals("UART driver", page().getDescription());
	}

	@Test
	void aBoxCheckedWhenNoEarlierBoxHasAPageGetsThePageAfterTheFirst() throws Exception {
		File templates = folder.toFile();
		List<String> module = new ArrayList<>(List.of("# module.tpl template Sensor driver #",
				"@sensor: String \"Sensor name\" = \"bme280\""));
		// Three one-alternative Propose parameters a, b and c, each pointing at its own one-field
		// template.
		for (String letter : new String[] { "a", "b", "c" }) {
			module.addAll(List.of("@" + letter + ": Propose \"Add " + letter + "\" (",
					"  \"" + letter + "\" = \"" + letter + ".tpl\"", ")"));
			write(templates, letter + ".tpl", "# " + letter + ".tpl template Page " + letter + " #",
					"@" + letter + "_value: String \"Value\" = \"1\"");
		}
		write(templates, "module.tpl", module.toArray(new String[0]));
		open(templates, "module.tpl");
		Button a = button(page().getControl(), "Add a");
		select(a, true);
		press("Next >");
		press("< Back");
		select(a, false);
		// Since a is unchecked again, no earlier box has a page when b is checked; b's page must
		// still come before c's, although c was checked first.
		select(button(page().getControl(), "Add c"), true);
		press("Next >");
		press("< Back");
		select(button(page().getControl(), "Add b"), true);
		press("Next >");
		assertEquals("Page b", page().getDescription());
		press("Next >");
		assertEquals("Page c", page().getDescription());
	}

	/**
	 * Writes a main template with a sensor field plus the given Propose lines, two driver
	 * templates in a drivers subfolder, and calib.tpl at the top level.
	 */
	private File driverTemplates(String... proposeLines) throws Exception {
		File templates = new File(folder.toFile(), "templates");
		List<String> module = new ArrayList<>(List.of("# module.tpl template Sensor driver #",
				"@sensor: String \"Sensor name\" = \"bme280\""));
		module.addAll(List.of(proposeLines));
		write(templates, "module.tpl", module.toArray(new String[0]));
		write(templates, "drivers/mmio.tpl", "# mmio.tpl template MMIO driver #",
				"@base: String \"Base address\" = \"0x40000000\"");
		write(templates, "drivers/uart.tpl", "# uart.tpl template UART driver #",
				"@baud: Integer \"Baud rate\" = \"115200\"", "@port: String \"Port\" = \"/dev/ttyS1\"");
		write(templates, "calib.tpl", "# calib.tpl template Calibration #", "@offset: Integer \"Offset\" = \"0\"");
		return templates;
	}

	private String writtenManifest() throws Exception {
		// Reads the manifest file that Finish writes into the fixture's destination folder.
		return Files.readString(new File(destination, "ac6_module_xml_manifest.xml").toPath());
	}

	private void addRegister(String name) {
		// The handler is set before Add entry is fired; it types the name into the dialog's first
		// text field and presses OK, leaving the other fields at their defaults.
		answer(shell -> all(shell, Text.class).get(0).setText(name), "OK");
		fire(button(page().getControl(), "Add entry"), SWT.Selection);
	}

	private void choosePlatform() {
		answer(shell -> {
			// Selects the first platform row and fires Selection itself, because setSelection
			// sends no event.
			Table platforms = all(shell, Table.class).get(0);
			platforms.setSelection(0);
			fire(platforms, SWT.Selection);
		}, "OK");
		fire(field("Platform *", Button.class), SWT.Selection);
	}

	private void pickDriver(String name) {
		Table drivers = field("Drivers:", Table.class);
		// Selects the row whose text matches; with no match the selection is left as it was, but
		// Selection is still fired.
		for (TableItem item : drivers.getItems()) {
			if (item.getText().equals(name)) {
				drivers.setSelection(item);
			}
		}
		fire(drivers, SWT.Selection);
	}

	/**
	 * Collects the text of every column of one row, in column order, so a row can be compared as a
	 * list.
	 */
	private static List<String> row(Table table, int index) {
		TableItem item = table.getItem(index);
		List<String> cells = new ArrayList<>();
		for (int column = 0; column < table.getColumnCount(); column++) {
			cells.add(item.getText(column));
		}
		return cells;
	}
}
