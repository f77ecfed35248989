/*
 * Base class for wizard tests. startRuntime starts the Eclipse runtime on a test workspace holding
 * the example projects, then keeps a workbench running its event loop on a daemon UI thread. The
 * IN_UI_THREAD extension runs each test method and each @AfterEach on that thread through
 * syncExec. Tests call open to show a TemplatesWizard in a dialog that does not block. They find
 * widgets with all, field and button, and drive them with fire, select and press. Before firing a
 * control that opens a modal dialog, they schedule its reply with answer. The display, once set,
 * is shared by every subclass for the rest of the JVM.
 */
package fr.ac6.templates.ui;

import fr.ac6.stubs.EclipseRuntime;
import fr.ac6.templates.ui.pageCreation.TemplatePageCreation;
import fr.ac6.templates.ui.templatesWizard.TemplatesWizard;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Widget;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.extension.ExtensionContext;
import org.junit.jupiter.api.extension.InvocationInterceptor;
import org.junit.jupiter.api.extension.ReflectiveInvocationContext;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * Starts the runtime once with a workbench in a UI thread, opens the wizard in a dialog that does
 * not block, drives widgets and answers modal dialogs.
 */
public abstract class WizardFixture {

	/**
	 * Resolved against the working directory, so tests must run from a folder that has ../example.
	 */
	protected static final File EXAMPLE = new File("../example").getAbsoluteFile();
	protected static final File TEMPLATES = new File(EXAMPLE, "templates");
	/**
	 * Set from the UI thread once the workbench runs; until then it is null, which startRuntime
	 * takes as not started.
	 */
	protected static Display display;

	protected TemplatesWizard wizard;
	/**
	 * The reply scheduled last by answer; it starts as a no-op so that closeDialog can always
	 * cancel it.
	 */
	private Runnable pendingAnswer = () -> {
	};
	protected WizardDialog dialog;
	/**
	 * One output folder per test class, such as target/manifest-PageRulesTest.
	 */
	protected File destination = new File("target/manifest-" + getClass().getSimpleName()).getAbsoluteFile();

	/** Runs each test and its clean-up in the UI thread, where the workbench runs */
	@RegisterExtension
	static final InvocationInterceptor IN_UI_THREAD = new InvocationInterceptor() {
		@Override
		public void interceptTestMethod(Invocation<Void> invocation, ReflectiveInvocationContext<Method> context,
				ExtensionContext extensionContext) throws Throwable {
			// SWT widgets may only be used from the thread that created the display, so tests run
			// there; @BeforeAll is not intercepted and runs on the JUnit thread.
			inUiThread(invocation);
		}

		@Override
		public void interceptAfterEachMethod(Invocation<Void> invocation,
				ReflectiveInvocationContext<Method> context, ExtensionContext extensionContext) throws Throwable {
			inUiThread(invocation);
		}
	};

	@BeforeAll
	static synchronized void startRuntime() throws Exception {
		// With the method synchronized, this check starts the runtime only once per JVM, however
		// many test classes extend the fixture.
		if (display != null) {
			return;
		}
		EclipseRuntime.start(new File("target/test-workspace").getAbsoluteFile());
		EclipseRuntime.openProjects(new File(EXAMPLE, "workspace"));
		CountDownLatch running = new CountDownLatch(1);
		Thread ui = new Thread(() -> {
			// The Display is created on the thread that will run its event loop, as SWT requires.
			Display uiDisplay = new Display();
			EclipseRuntime.runWorkbench(uiDisplay, () -> {
				display = uiDisplay;
				running.countDown();
				// The loop ends only when the display is disposed; until then it dispatches the
				// syncExec calls that run the tests.
				while (!uiDisplay.isDisposed()) {
					if (!uiDisplay.readAndDispatch()) {
						uiDisplay.sleep();
					}
				}
			});
		}, "UI");
		// A daemon thread, so that this endless loop does not keep the JVM alive after the tests.
		ui.setDaemon(true);
		ui.start();
		// Waits until display has been assigned, so that no test sees it null.
		running.await();
	}

	private static void inUiThread(InvocationInterceptor.Invocation<Void> invocation) throws Throwable {
		// The failure is caught inside the runnable and rethrown after syncExec returns, so the
		// test fails with the original Throwable.
		Throwable[] failure = new Throwable[1];
		display.syncExec(() -> {
			try {
				invocation.proceed();
			} catch (Throwable t) {
				failure[0] = t;
			}
		});
		if (failure[0] != null) {
			throw failure[0];
		}
	}

	@AfterEach
	void closeDialog() {
		// A negative delay cancels the timer, so a reply that never found its dialog cannot keep
		// retrying and answer a dialog of the next test.
		display.timerExec(-1, pendingAnswer);
		if (dialog != null && dialog.getShell() != null) {
			dialog.close();
		}
	}

	protected TemplatePageCreation open(File templates, String mainTemplate) {
		wizard = new TemplatesWizard(templates.getPath(), mainTemplate, destination);
		dialog = new WizardDialog(null, wizard);
		// Without blocking, open returns at once and the test drives the dialog from this same
		// thread; flush then runs the events queued while opening.
		dialog.setBlockOnOpen(false);
		dialog.open();
		flush();
		return page();
	}

	protected TemplatePageCreation page() {
		return (TemplatePageCreation) dialog.getCurrentPage();
	}

	protected static File write(File folder, String name, String... lines) throws IOException {
		File file = new File(folder, name);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), Arrays.asList(lines));
		return file;
	}

	protected static void flush() {
		// readAndDispatch returns false once the queue is empty, so this stops there instead of
		// sleeping.
		while (display.readAndDispatch()) {
			// run what is pending
		}
	}

	/**
	 * Depth first, the root before its children and the children in getChildren order; callers
	 * that pick by index, such as get(0), rely on this order.
	 */
	protected static <T> List<T> all(Control root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof Composite) {
			for (Control child : ((Composite) root).getChildren()) {
				found.addAll(all(child, type));
			}
		}
		return found;
	}

	/** The first control of the type that follows the label on the page */
	protected <T extends Control> T field(String label, Class<T> type) {
		for (Label lab : all(page().getControl(), Label.class)) {
			if (lab.getText().equals(label)) {
				Control[] siblings = lab.getParent().getChildren();
				// The search starts after the label, among its siblings only, so the field must
				// share the label's parent; if no match follows, the next label with that text is
				// tried, and if none has one an AssertionError is thrown.
				for (int i = Arrays.asList(siblings).indexOf(lab) + 1; i < siblings.length; i++) {
					if (type.isInstance(siblings[i])) {
						return type.cast(siblings[i]);
					}
				}
			}
		}
		throw new AssertionError("No field " + label);
	}

	protected static Button button(Control root, String text) {
		for (Button button : all(root, Button.class)) {
			// The "&" mnemonic markers are removed, so "Finish" matches "&Finish"; matching the
			// tooltip finds buttons such as "Add entry".
			if (text.equals(button.getText().replace("&", "")) || text.equals(button.getToolTipText())) {
				return button;
			}
		}
		throw new AssertionError("No button " + text);
	}

	protected static void fire(Widget widget, int type) {
		widget.notifyListeners(type, new Event());
		// Flushing makes the work posted by the listeners run before the test checks the result.
		flush();
	}

	protected static void select(Button button, boolean selected) {
		// setSelection sends no Selection event in SWT, so the event is fired by hand.
		button.setSelection(selected);
		fire(button, SWT.Selection);
	}

	protected void press(String wizardButton) {
		fire(button(dialog.getShell(), wizardButton), SWT.Selection);
	}

	/** Answers the next modal dialog, then presses its button, or closes it as its close box does */
	protected void answer(Consumer<Shell> answer, String buttonText) {
		// An anonymous class rather than a lambda, because it reschedules itself through this.
		pendingAnswer = new Runnable() {
			@Override
			public void run() {
				Shell modal = null;
				// The last visible shell other than the wizard's own is taken as the modal dialog.
				for (Shell shell : display.getShells()) {
					if (shell.isVisible() && (dialog == null || shell != dialog.getShell())) {
						modal = shell;
					}
				}
				// Until the modal dialog shows, this retries every 100 ms after the first try at
				// 500 ms.
				if (modal == null) {
					display.timerExec(100, this);
					return;
				}
				try {
					answer.accept(modal);
				} finally {
					if (buttonText != null) {
						fire(button(modal, buttonText), SWT.Selection);
					}
					// With no button text, or when the button left the dialog open, the shell is
					// closed as its close box would close it.
					if (!modal.isDisposed()) {
						modal.close();
					}
				}
			}
		};
		// This runs later, inside the modal dialog's event loop, which the caller's next fire
		// enters.
		display.timerExec(500, pendingAnswer);
	}

	protected static IProject project(String name) {
		return ResourcesPlugin.getWorkspace().getRoot().getProject(name);
	}
}
