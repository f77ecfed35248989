package fr.ac6.templates.ui.templatesWizard;

import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;

/**
 * Interface to manage wizard with template pages
 * 
 */
public interface ITemplateWizard extends IWizard {

	/**
	 * Add a page to the wizard
	 * 
	 * @param page
	 *            the page to add
	 */
	void addPage(IWizardPage page);

	/**
	 * Remove a page from the wizard
	 * 
	 * @param page
	 *            the page to remove
	 */
	void removePage(IWizardPage page);

}
