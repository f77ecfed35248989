package fr.ac6.templates.ui.templatesWizard;

import fr.ac6.templates.ui.pageCreation.TemplatePageCreation;
import fr.ac6.templates.ui.templateParser.TemplateParser;
import fr.ac6.templates.ui.templateparameter.ProposeAlternativeParameter;
import fr.ac6.templates.ui.templateparameter.TemplateParameter;
import fr.ac6.templates.ui.templatesLibrary.StaticFunctions;
import fr.ac6.templates.ui.xmlFile.CreateXMLFile;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.widgets.Composite;

/**
 * Wizard whose pages are drawn from the header of the main template, then of
 * the templates the user picks
 * 
 */
public class TemplatesWizard extends Wizard implements ITemplateWizard {

	/*
	 * Maps shared by every page of the wizard
	 */
	private LinkedHashMap<String, Path> allTemplatesNamesAndPaths = new LinkedHashMap<>();
	/**
	 * The same map instances are handed to every page in addPages, so these fields must only be
	 * changed in place, never reassigned, or the pages would keep the old maps.
	 */
	private LinkedHashMap<String, Path> usedTemplatesPaths = new LinkedHashMap<>();
	/**
	 * Keyed by page hashCode, like the two maps below. Insertion order here sets the order of
	 * templates in the manifest.
	 */
	private LinkedHashMap<Integer, Object> generatedPages = new LinkedHashMap<>();
	private LinkedHashMap<String, String> futurNextTemplates = new LinkedHashMap<>();
	private LinkedHashMap<Integer, String> pageHashCodeAndTemplateName = new LinkedHashMap<>();
	private LinkedHashMap<Integer, List<String>> pageHashCodeAndTemplateParamestersIds = new LinkedHashMap<>();
	private LinkedHashMap<String, Object> allData = new LinkedHashMap<>();

	// JFace's Wizard keeps its page list private and cannot remove a page
	private List<IWizardPage> pages = new ArrayList<>();

	private String templatesLocation;// templates folder location
	private String mainTemplateName;// main template file name in that folder
	private File destination;// folder the manifest is written to

	public TemplatesWizard(String templatesLocation, String mainTemplateName, File destination) {
		this.templatesLocation = templatesLocation;
		this.mainTemplateName = mainTemplateName;
		this.destination = destination;
		setWindowTitle("Templates Wizard");
		// pages appear while the wizard runs
		setForcePreviousAndNextButtons(true);
	}

	/*
	 * First page, drawn from the main template's header
	 */
	@Override
	public void addPages() {
		// The file is resolved under the templates folder. For example, "/t" and "x.tpl" give
		// "/t/x.tpl".
		Path mainTemplatePath = StaticFunctions.getFilePath(templatesLocation, mainTemplateName);
		List<TemplateParameter> templateParameters;
		try {
			// addPages cannot throw a checked exception, so a read failure is rethrown unchecked
			// and the wizard does not open.
			templateParameters = new TemplateParser().headerParser(mainTemplatePath);
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot read template " + mainTemplatePath, e);
		}
		TemplatePageCreation firstPage = new TemplatePageCreation(mainTemplateName, this, allTemplatesNamesAndPaths,
				usedTemplatesPaths, generatedPages, futurNextTemplates, pageHashCodeAndTemplateName,
				pageHashCodeAndTemplateParamestersIds, allData, templatesLocation);
		firstPage.setTemplateParameters(templateParameters);
		firstPage.setTitle("Demo Templates Wizard ");
		if (!templateParameters.isEmpty()) {
			// With an empty header the page keeps no description.
			firstPage.setDescription(templateParameters.get(0).getParameterName());
		}
		// This one value is the key that ties the page to its template name, its parameter ids and
		// its entry in generatedPages.
		int firstPageHashCode = firstPage.hashCode();
		allTemplatesNamesAndPaths.put(mainTemplateName, mainTemplatePath);
		pageHashCodeAndTemplateParamestersIds
				.putAll(StaticFunctions.associatePageAndParametersIDs(firstPageHashCode, templateParameters));
		pageHashCodeAndTemplateName.put(firstPageHashCode, mainTemplateName);
		generatedPages.put(firstPageHashCode, firstPage);
		// This goes to the overriding addPage below, so the page joins this class's list, not
		// Wizard's.
		addPage(firstPage);
	}

	@Override
	public void addPage(IWizardPage page) {
		// Wizard's own page list stays empty, which is why every page query below is overridden.
		pages.add(page);
		page.setWizard(this);
	}

	@Override
	public void removePage(IWizardPage page) {
		// A null page, or one not in the list, is ignored and not disposed.
		if (page != null && pages.remove(page)) {
			page.dispose();
		}
	}

	@Override
	public IWizardPage[] getPages() {
		return pages.toArray(new IWizardPage[pages.size()]);
	}

	@Override
	public int getPageCount() {
		return pages.size();
	}

	@Override
	public IWizardPage getStartingPage() {
		// With no pages there is no starting page.
		return pages.isEmpty() ? null : pages.get(0);
	}

	@Override
	public void createPageControls(Composite pageContainer) {
		for (IWizardPage page : pages) {
			// Pages that already have a control are skipped, so a later call creates only the
			// controls of pages added since.
			if (page.getControl() == null) {
				page.createControl(pageContainer);
			}
		}
	}

	@Override
	public boolean canFinish() {
		for (IWizardPage page : pages) {
			// Every listed page must be complete, including pages the user has not yet visited.
			if (!page.isPageComplete()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void dispose() {
		for (IWizardPage page : pages) {
			page.dispose();
		}
		super.dispose();
	}

	/*
	 * Writes the manifest of the shown templates, in page order, each followed by the
	 * inline alternatives chosen on its page
	 */
	@Override
	public boolean performFinish() {
		LinkedHashMap<String, List<TemplateParameter>> templateAndParameters = new LinkedHashMap<>();
		// Templates are written in the order their pages were generated, not in the order of the
		// page list.
		for (Integer pageHashCode : generatedPages.keySet()) {
			Object page = generatedPages.get(pageHashCode);
			// generatedPages can still hold pages that were removed. Only pages still in the
			// wizard are written.
			if (pages.contains(page)) {
				List<TemplateParameter> parameters = ((TemplatePageCreation) page).allParameters;
				// The key is the template name. A second page for the same name replaces the
				// parameters but keeps the first position.
				templateAndParameters.put(pageHashCodeAndTemplateName.get(pageHashCode), parameters);
				// then the template of each inline alternative chosen on that page, drawn into it
				for (TemplateParameter parameter : parameters) {
					Path inlineTemplatePath = chosenInlineTemplatePath(parameter);
					if (inlineTemplatePath != null) {
						try {
							// The key is the file name alone, so an inline template lands right
							// after the template of the page that drew it.
							templateAndParameters.put(inlineTemplatePath.toFile().getName(),
									new TemplateParser().headerParser(inlineTemplatePath));
						} catch (IOException e) {
							// A template that cannot be read is only printed and left out.
							// Finishing goes on.
							e.printStackTrace();
						}
					}
				}
			}
		}
		// CreateXMLFile takes Strings and lists only: a project goes in as its location
		LinkedHashMap<String, Object> allPagesData = new LinkedHashMap<>();
		for (String id : allData.keySet()) {
			Object value = allData.get(id);
			if (value instanceof IProject) {
				allPagesData.put(id, ((IProject) value).getLocation().toOSString());
			} else if (value instanceof String || value instanceof List) {
				allPagesData.put(id, value);
			}
		}
		// The result is not checked. A folder that already exists is fine.
		destination.mkdirs();
		// the wizard stays open when the manifest could not be written
		return CreateXMLFile.createXMLFile(allPagesData, templateAndParameters, destination) != null;
	}

	/*
	 * The template of the alternative chosen for a Propose parameter when the page
	 * expands it inline, as TemplatePageCreation decides, or null
	 */
	private Path chosenInlineTemplatePath(TemplateParameter parameter) {
		if (!"Propose".equals(parameter.getParameterType())) {
			return null;
		}
		List<String> attributes = parameter.getParameterAttribute();
		// The parameter is inline when its attributes hold "inline" but not "outline". A null list
		// means it is not inline.
		boolean inline = attributes != null && attributes.contains("inline") && !attributes.contains("outline");
		for (ProposeAlternativeParameter alternative : parameter.getListProposeParameters()) {
			// Element 1 is both the value stored in the page data and the template file name, e.g.
			// "debugfs.tpl".
			String value = alternative.getAlternatives()[1];
			String attribute = alternative.getAttribute();
			Path path = StaticFunctions.getFilePath(templatesLocation, value);
			// On an inline parameter, the chosen alternative counts unless it is marked "outline".
			// Otherwise it counts only when marked "inline". Values that are not regular files,
			// such as a folder like "drivers" or "none", never match.
			if (value.equals(allData.get(parameter.getParameterId()))
					&& (inline ? !"outline".equals(attribute) : "inline".equals(attribute)) && path.toFile().isFile()) {
				return path;
			}
		}
		return null;
	}

	/*
	 * Data of all the pages
	 */
	public LinkedHashMap<String, Object> getAllData() {
		// This is the live map the pages write to, not a copy.
		return allData;
	}
}
