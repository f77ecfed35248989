package fr.ac6.templates.example;

import fr.ac6.stubs.EclipseRuntime;
import fr.ac6.templates.ui.templatesWizard.TemplatesWizard;

import java.io.File;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Does the IDE's part: starts the runtime on a workspace, opens the sample
 * workspace's projects and opens the templates wizard on the sample templates
 * while the workbench runs.
 * Argument: the example folder.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		// With no argument the folder is "example" under the working directory; it is made
		// absolute so every derived path and the printed destination are full paths.
		File exampleFolder = new File(args.length > 0 ? args[0] : "example").getAbsoluteFile();
		File destination = new File(exampleFolder, "target/manifest");
		EclipseRuntime.start(new File(exampleFolder, "target/workspace"));
		EclipseRuntime.openProjects(new File(exampleFolder, "workspace"));

		Display display = Display.getDefault();
		System.out.println("The manifest goes to " + destination);
		EclipseRuntime.runWorkbench(display, () -> {
			TemplatesWizard wizard = new TemplatesWizard(new File(exampleFolder, "templates").getAbsolutePath(),
					"module.tpl", destination);
			new WizardDialog(null, wizard).open();
		});
		// Runs only after runWorkbench returns; the runtime is stopped last.
		display.dispose();
		EclipseRuntime.stop();
	}
}
