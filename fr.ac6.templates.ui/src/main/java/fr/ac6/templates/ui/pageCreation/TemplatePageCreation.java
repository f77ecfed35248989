package fr.ac6.templates.ui.pageCreation;

import fr.ac6.platform.core.PlatformManager;
import fr.ac6.templates.ui.generator.UIGeneratorPlugin;
import fr.ac6.templates.ui.templateParser.TemplateParser;
import fr.ac6.templates.ui.templateparameter.ProposeAlternativeParameter;
import fr.ac6.templates.ui.templateparameter.TemplateParameter;
import fr.ac6.templates.ui.templatesLibrary.OperateOverMap;
import fr.ac6.templates.ui.templatesLibrary.StaticConstants;
import fr.ac6.templates.ui.templatesLibrary.StaticFunctions;
import fr.ac6.templates.ui.templatesWizard.ITemplateWizard;
import fr.ac6.templates.ui.templatesWizard.TemplatesWizard;
import fr.ac6.utils.MiscUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class TemplatePageCreation extends WizardPage implements IWizardPage {

	/**
	 * Page Creation creation parameters
	 */
	
	private Map<String, Text> idAndText; //map proposed parameter or parameter table and its id
	/**
	 * Table id to the starting number read from an "auto=N" column attribute; it is stored when a
	 * table's first row is numbered and read by manageAutoAttribute for every later row.
	 */
	private Map<String, Integer> tableAndItsFirstCulomnValue; // used for auto attribute already created
	/**
	 * Table id to the types of its visible columns, in column order; index i matches column i of
	 * the table because internal columns are left out of both.
	 */
	private Map<String,List<String>>tableIdAndColumnsTypes;

	/**
	 * Folder that alternative values are resolved against with StaticFunctions.getFilePath; it is
	 * also handed to every next page this page builds.
	 */
	private String templatesLocation;// templates folder location
	/**
	 * Three-column layout of the top composite; it is also passed to getProposeComposite so
	 * propose groups line up with the other rows.
	 */
	private GridLayout parentCompositeLayout;
	/**
	 * Row most recently appended by addRow; manageAutoAttribute writes the numbered cell into this
	 * row, not into the selected one.
	 */
	private TableItem columnItem;// culomn items of table connected to the dialog if exits		
	
	/*
	 * Pages parameters list
	 */
	public List<TemplateParameter> allParameters;// all parameters of a page
	
	/*
	 * Map parameters
	 */
	
	private Map<String, String> textIdAndParamDefaultValue = new HashMap<>(); // map of default values and corresponding texts if exist
	/**
	 * Template file name to path for every template found so far; instantiateNextPage finds a
	 * queued template only by a name registered here, so a template must be put in before it can
	 * get a page.
	 */
	private LinkedHashMap<String, Path> allTemplatesNamesAndPaths;// all templates names and paths that exist
	/**
	 * Parameter id to template name, in the order the pages should follow; an empty name keeps a
	 * slot for a parameter with nothing chosen yet. updateNextPageValue compares this map with
	 * selectedNextTemplates to find choices that replaced an earlier one.
	 */
	private LinkedHashMap<String, String> futurNextTemplates;// all next templates names and paths in order
	/**
	 * Templates chosen but not yet turned into a page; instantiateNextPage takes an id out of this
	 * map as soon as it handles it.
	 */
	public LinkedHashMap<String, String> selectedNextTemplates;// all used templates names and paths in order
	/**
	 * Parameter id to the label of the alternative currently picked for it; removal code uses it
	 * to find the entries that belong to a deselected button.
	 */
	private LinkedHashMap<String, String> templateIdAndRadioButtonId;// map of each button id of each used templates and its id
	/**
	 * Parameter id to the path of each template that got a page; instantiateNextPage places a new
	 * entry right after the entry of the template before it.
	 */
	public LinkedHashMap<String, Path> usedTemplatesPaths;
	// map of selected templates paths of a page
	private LinkedHashMap<Integer, String> pageHashCodeAndTemplateName;// map of each page template name and corresponding hashcode of page
	/**
	 * Page hash code to the ids of the parameters on that page; removal reads it to find nested
	 * pages and the data entries to drop.
	 */
	private LinkedHashMap<Integer, List<String>> pageHashCodeAndTemplateParamestersIds;// map of each parameter id of page and hashcode of this latest page
	/**
	 * allData is shared by all pages; pageData holds only the values set on this page.
	 */
	private LinkedHashMap<String, Object> allData;// map all data of the pages
	private LinkedHashMap<String, Object> pageData;// map all data of one page
	/**
	 * Passed on to the select drop-down, the row dialog and UpdateTableColumns; this class only
	 * hands it over.
	 */
	private Map<String, String> alternativeLabelAndValue; // used for bouton alternatives
	/**
	 * Per parameter id, how many templates have been nested after its entry in futurNextTemplates;
	 * putInFuturNextTemplates uses the count as the insert offset, so a second nested template
	 * lands after the first.
	 */
	LinkedHashMap<String, Integer> parameterIdAndNumberOfNestedTemplates;// map templates nested in a page and the number of nested templates
	/**
	 * Parameter id to the name of the template that declares it, filled only for outline
	 * parameters; updateNextPageValue uses it to tell whether a choice was made on the page now on
	 * screen.
	 */
	private LinkedHashMap<String, String> parameterIdAndTemplateName;// map parameter id of page and used template
	/**
	 * Page hash code to page; the insertion order of this map is the order pages are shown in.
	 */
	public LinkedHashMap<Integer, Object> generatedPages; // map of generated pages and page hashcodes
	
	/*
	 * List of widgets
	 */
	private List<Text> listOfTexts; // list of text field if exists propose parameter or parameter text
	/**
	 * Every text, table and button added to these lists counts in
	 * checkIfAllWidgetsAreFilledByUser; disposed widgets are skipped, so entries left by a
	 * disposed inline composite stop counting.
	 */
	private List<Table> listOfTables; //  list of table does exist if table parameter or choose
	private List<Button> listOfButtons; // list of buttons exist, if a radio or check boxes, otherwise none
	
	/*
	 * List table buttons images and labels
	 */
	public static Image ADD_BUTTON_IMAGE = UIGeneratorPlugin.getImage("icons/buttons/list-add.gif");
	/**
	 * These images are loaded when the class is first used and are shared by the tables of every
	 * page.
	 */
	public static Image EDIT_BUTTON_IMAGE = UIGeneratorPlugin.getImage("icons/buttons/list-edit.gif");
	public static Image DEL_BUTTON_IMAGE = UIGeneratorPlugin.getImage("icons/buttons/list-delete.gif");
	public static Image UP_BUTTON_IMAGE = UIGeneratorPlugin.getImage("icons/buttons/list-moveup.gif");
	public static Image DOWN_BUTTON_IMAGE = UIGeneratorPlugin.getImage("icons/buttons/list-movedown.gif");

	public static String ADD_BUTTON_LABEL = "Add entry";
	public static String EDIT_BUTTON_LABEL = "Edit selection";
	public static String DEL_BUTTON_LABEL = "Delete selection";
	public static String UP_BUTTON_LABEL = "Move up";
	public static String DOWN_BUTTON_LABEL = "Move down";
	
	/**
	 * Owner of the page; page management and shell resizing run only when it is an ITemplateWizard
	 * or TemplatesWizard.
	 */
	private	Object parentControl;
	
	/**
	 * Stays 0 until propose creates a radio button; removeParameters compares a button's style
	 * with it.
	 */
	private int proposeRadioButtonStyle=0;
	
	/**
	 * Set by getNextPage to the page that follows; while it is null, updateNextPageValue takes its
	 * first-page branch, and removeUnneededPage sets it back to null.
	 */
	protected IWizardPage generatedNextPage;// next page instantiated
	/**
	 * Receives the template name stored on a radio group's composite when one of its buttons is
	 * deselected.
	 */
	String selectedProposeRadioButtonLabel;
	
	/*
	 * container of all parameters of the module template
	 */
	private Composite container;
	
	protected IWizardPage pageToReturn;
	// indicate when all widgets are filled by user
	public static boolean allWidgedsFilled;

	
	/*
	 * initialisation of a TemplatePageCreation page
	 */
	public TemplatePageCreation(String title, Object control, LinkedHashMap<String, Path> allTemplatesNamesAndPaths, LinkedHashMap<String, Path> usedTemplatesPaths, LinkedHashMap<Integer, Object> generatedPages,
			LinkedHashMap<String, String> futurNextTemplates, LinkedHashMap<Integer, String> pageHashCodeAndTemplateName, LinkedHashMap<Integer, List<String>> pageHashCodeAndTemplateParamestersIds,
			LinkedHashMap<String, Object> allData, String templatesLocation) {
		// Maps passed in are kept by reference, not copied, so every page created through
		// instantiateNextPage edits the same navigation state; the maps created here belong to
		// this page only.
		super(title);
		/*
		 * list of parameters of page
		 */
		allParameters = new ArrayList<>();
		// map table Id and its columns types
		tableIdAndColumnsTypes = new HashMap<>();
		// map table id and its first attribute added column culomn, used for change auto attribute 
		tableAndItsFirstCulomnValue= new HashMap<>(); // used for auto attribute already created 
		
		/*
		 * map of needed parameters Id and Texts 
		 */

		idAndText = new HashMap<>(); //map proposed parameter or parameter table and its id
		//map templates names and button id of templates
		templateIdAndRadioButtonId=new LinkedHashMap<>();

		/*
		 * lists of widgets
		 */
		
		listOfTexts=new ArrayList<>();
		listOfTables=new ArrayList<>();
		listOfButtons=new ArrayList<>();
		
		/*
		 * map alternative labels and values
		 */
	 
		alternativeLabelAndValue=new HashMap<>(); // used for bouton alternatives
		/*
		 * map table id and number of nested templates
		 */
		parameterIdAndNumberOfNestedTemplates=new LinkedHashMap<>();
		
		/*
		 *  list of selected next templates names and paths	
		 */
		selectedNextTemplates=new LinkedHashMap<>();
		/*
		 * map parameter id and template name
		 */
		parameterIdAndTemplateName=new LinkedHashMap<>();
		// Unlike allData, pageData starts empty for each page and collects only what this page
		// sets.
		this.pageData=new LinkedHashMap<>();
		/*
		 * Other parameter Objects
		 */
		this.allTemplatesNamesAndPaths = allTemplatesNamesAndPaths;
		this.usedTemplatesPaths=usedTemplatesPaths;
		this.generatedPages=generatedPages;
		this.futurNextTemplates=futurNextTemplates;
		this.pageHashCodeAndTemplateName=pageHashCodeAndTemplateName;
		this.pageHashCodeAndTemplateParamestersIds=pageHashCodeAndTemplateParamestersIds;
		this.allData=allData;
		this.parentControl=control;
		this.templatesLocation=templatesLocation;
	}
	
	/* 
	 * Creation of Wizard Page
	 * @see org.eclipse.jface.dialogs.DialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	public void createControl(Composite parent) {
		// The container copies the parent's bounds and fills the width; createWizardPage nests the
		// three-column composite inside it.
		container = new Composite(parent, SWT.NONE);
		Rectangle bounds= parent.getBounds();
		container.setBounds(bounds);		
		GridLayout layout = new GridLayout();
		layout.verticalSpacing = 1;
        container.setLayout(layout);
		container.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		container.layout(true, true);
		// An IOException while building the widgets is only printed, so the page still gets a
		// control, possibly with fewer widgets.
		try {
			createWizardPage(container);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// JFace shows the page only once setControl has been given its top control.
		setControl(container);
	}

	/*
	 * Wizard Page creation
	 */
	public void createWizardPage(Composite parent) throws IOException{
		Composite parentComposite=new Composite(parent, SWT.NONE);
		Rectangle bounds= parent.getBounds();
		parentComposite.setBounds(bounds);
		// Three columns: a label with a text spanning two, or a list table spanning two with its
		// button group in the third.
		parentCompositeLayout= new GridLayout(3, false);
		parentCompositeLayout.verticalSpacing = 1;
		parentComposite.setLayout(parentCompositeLayout);
		parentComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		parentComposite.layout(true, true);
		// Renders allParameters, so setTemplateParameters must have been called before the page is
		// created.
		List<TemplateParameter> listOfTemplateParameters=allParameters;
		populatePage(parentComposite, listOfTemplateParameters, templatesLocation, null);
	}
	
	/*
	 * Fill page with all parameters
	 */
	public void populatePage(Composite parentComposite, List<TemplateParameter> listOfTemplateParameters, String templatesLocation, String inOrOutLine) throws IOException{
		/*
		 * Page composite
		 */
		for(int listIndex=0; listIndex < listOfTemplateParameters.size(); listIndex++){
			// Each parameter is dispatched on its type string; a type matching none of the
			// branches produces no widget and no data.
			TemplateParameter templateParameter=listOfTemplateParameters.get(listIndex);
			// get parameter type of templates current parameter
			String templateType=templateParameter.getParameterType();
			// Platform and Kernel helpers receive only allData, not pageData.
			if(templateType.equals("Platform")) {
				 new PlatformBrowser(parentComposite, parentComposite.getShell(), templateParameter, allData);
			}else if(templateType.equals("Kernel")) {
					new KernelBrowser(parentComposite, templateParameter, allData);
			}else if(templateType.equals("Propose")){
				List<String> paramAttrs=templateParameter.getParameterAttribute();
				/*
				 * get template name and param description
				 */
				String templateName=templateParameter.getTemplateName();
				Composite proposeComposite= StaticFunctions.getProposeComposite(parentComposite, parentCompositeLayout, templateName);
				// Called before propose so an outline parameter already has a slot in
				// futurNextTemplates when a default selection queues its template.
				manageInAndOutLineParameters(templateParameter, inOrOutLine, paramAttrs);
				propose(parentControl, proposeComposite, templateParameter, templatesLocation, inOrOutLine);
			} else if (templateType.equals("Choose")) {
				List<String> paramAttrs = templateParameter.getParameterAttribute();
				String templateLocation = templateParameter.getChooseValue();
				manageInAndOutLineParameters(templateParameter, inOrOutLine, paramAttrs);
				choose(parentComposite, templateParameter, templateLocation, templatesLocation);
			} else if (templateType.equals("String") || templateType.equals("Integer")) {
				addLabelAndText(templateParameter, parentComposite);
			} else if (templateType.equals("Boolean")) {
				new CreateCheckBox(parentComposite, templateParameter, pageData, allData);
			} else if (templateType.equals("List")) {
				List<TemplateParameter> listColumnParameters = templateParameter.getParameterListColumns();
				List<String> attributs = templateParameter.getParameterAttribute();
				String parameterName = templateParameter.getParameterName();
				String tplParamId = templateParameter.getParameterId();
				addListColumnsTable(parameterName, listColumnParameters, tplParamId, attributs, parentComposite);
				parentComposite.layout(true, true);
			} else if (templateType.equals("Select")) {
				new CreateSelectionDropDown(parentComposite, templateParameter, alternativeLabelAndValue, pageData,
						allData);
			} else if (templateType.equals("File")) {
				new FileSystemBrowse(parentComposite, parentComposite.getShell(), templateParameter, pageData,
						allData);
			}
		}
		// Layout is redone for three ancestors and the shell because inline expansion can grow a
		// composite nested several levels deep.
		parentComposite.layout(true, true);
		parentComposite.getParent().layout(true, true);
		parentComposite.getParent().getParent().layout(true, true);
		parentComposite.getParent().getParent().getParent().layout(true, true);
		// The shell is resized to its preferred size only inside an ITemplateWizard.
		if(parentControl instanceof ITemplateWizard) {
			parentComposite.getShell().layout(true, true);
			Point newSize = parentComposite.getShell().computeSize (SWT.DEFAULT, SWT.DEFAULT, true);
			parentComposite.getShell().setSize(newSize);
		}
		// The widget lists are fields, so an inline expansion adds to the same lists and this
		// check covers the whole page, nested widgets included.
		checkIfPageComplete(listOfTexts, listOfTables, listOfButtons);
	}
	
	/*
	 * create Label and text associated
	 */
	public void addLabelAndText(TemplateParameter templateParameter, Composite parent) {
		String parameterName=templateParameter.getParameterName();
		String parameterId=templateParameter.getParameterId();
		String parameterDefaultValue=templateParameter.getParameterDefaultValue();
		List<String> parameterAttributes=templateParameter.getParameterAttribute();
		// if parameter is mandatory put *
		boolean isInternal=false;
		boolean isReadOnly=false;
		// Attributes may be null; then the field is neither internal nor read-only.
		if(parameterAttributes!=null) {
			if(parameterAttributes.contains("internal"))
				isInternal=true;
			if(parameterAttributes.contains("read-only"))
				isReadOnly=true;
		}
		// An internal parameter gets no widget; only a non-null default is recorded for it, in the
		// else branch below.
		if(!isInternal) {
			// A star marks a mandatory field: no default, or a default that does not contain
			// "optional". Example: default "optional" shows "Name", default "5" shows "Name *".
			if(parameterDefaultValue==null) // if parameter does not contain any default value
				parameterName = parameterName + " *";
			else if(parameterDefaultValue!=null && !parameterDefaultValue.contains("optional")) // if not optional and contains a default value
				parameterName = parameterName + " *";
			Label label = new Label(parent, SWT.NONE);
			label.setFont(parent.getFont());
			label.setText(parameterName);
			label.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1));
			Text text=null;
			if(isReadOnly) {
				// A read-only field is also disabled, so the user cannot focus or edit it.
				text = new Text(parent, SWT.READ_ONLY | SWT.BORDER);
				text.setEnabled(false);
			}else {
				text = new Text(parent, SWT.BORDER);
			}
			text.setLayoutData(
					new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
			// The widget data is [id, attributes]; the focus listener reads the id and the
			// completeness check reads the attributes.
			Object[]textData=new Object[2];
			textData[0]=parameterId;
			textData[1]=parameterAttributes;
			text.setData(textData);
			
			// add parameter text and its id to the list
			idAndText.put(parameterId, text);
			// put id and its default value to watch for them
			textIdAndParamDefaultValue.put(parameterId, parameterDefaultValue);
			// The raw default is stored first so the id is present in both maps even when the
			// default is null.
			pageData.put(parameterId, parameterDefaultValue);
			allData.put(parameterId, parameterDefaultValue);
			// A non-null default is resolved against the values of all pages by
			// findDefValFromlistOfParamsOfAllPages, and the result replaces the raw default and is
			// shown in the field.
			if(parameterDefaultValue!=null) {
				if(!allData.isEmpty()) {
					String defValAfterManage=StaticFunctions.findDefValFromlistOfParamsOfAllPages( parameterDefaultValue, parameterId, allData);
					pageData.put(parameterId, defValAfterManage);
					allData.put(parameterId, defValAfterManage);
					if(defValAfterManage!=null)
						text.setText(defValAfterManage);
				} 
			}
			listOfTexts.add(text);
			// On focus loss the typed value is stored in both maps. Leaving the "@module_name:"
			// field re-resolves every default that refers to another field; any other field only
			// updates defaults that refer to its own id.
			text.addListener(SWT.FocusOut, new Listener() {
				public void handleEvent(Event event) {
					final Text text = (Text)event.widget;
					if(text.getSelection()!=null) {
						String textContent=text.getText();
						Object[]txtData=(Object[])text.getData();
						String id=(String)txtData[0];
						if(id.equals("@module_name:"))
							findReplaceTmpParamDefval(idAndText, allParameters);
						else
							StaticFunctions.findReplaceDefaultValueFromCurrentPage(id, textContent, listOfTexts, textIdAndParamDefaultValue, allData);
						pageData.put(id, textContent);
						allData.put(id, textContent);
					}
				}	
			});
			// Completeness is checked on every keystroke, while the stored value is updated only
			// on focus loss, so the check reads the widgets and not the maps.
			text.addModifyListener(new ModifyListener() {
				
				@Override
				public void modifyText(ModifyEvent e) {
					checkIfPageComplete(listOfTexts, listOfTables, listOfButtons);
				}
			});
		}else if(isInternal && parameterDefaultValue!=null) {
			pageData.put(parameterId, parameterDefaultValue);
			allData.put(parameterId, parameterDefaultValue);
		}
	}
	
	/**
	 *  ADD, EDIT, DEL, Move Up and Down buttons to the column table 
	 * Used to add the culumn item
	 */
	private void addListColumnsTable(String label, List<TemplateParameter> listColumnParameters, String tplParamId, List<String> attributs, Composite parent) {		 
		 // The label spans all three columns, so the table and its button group start on the next
		 // row.
		 Label lab = new Label(parent, SWT.NONE);
		 lab.setFont(parent.getFont());
		 lab.setText(label);
		 lab.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
		 final Table table = new Table(parent, SWT.BORDER | SWT.MULTI );
		 table.setHeaderVisible (true);
		 table.setLinesVisible (true);
		 table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1));
		 // Selecting a row re-runs the completeness check, which can build next pages.
		 table.addListener(SWT.Selection, new Listener() {
				@Override
				public void handleEvent(Event event) {
					 checkIfPageComplete(listOfTexts, listOfTables, listOfButtons);
				} 
		 });
		 
		 // Table data is [parameter id, attributes]; changeRow, manageAutoAttribute and the
		 // completeness check read it back.
		 Object[]tableData=new Object[2];
		 tableData[0]=tplParamId;
		 tableData[1]=attributs;
		 table.setData(tableData);
		/*
		 * Add, edit and delete Button Group 
		 */
		Group group = new Group(parent, SWT.NULL); 
		group.setLayout(new GridLayout(3, false));
		group.setLayoutData(new GridData(SWT.RIGHT, SWT.FILL, false, false, 1, 1));
			
		Button addButton=new Button(group, SWT.PUSH );  
		addButton.setLayoutData(new GridData(SWT.RIGHT, SWT.TOP, false, false, 1, 1));
		addButton.setImage(ADD_BUTTON_IMAGE);
		addButton.setToolTipText(ADD_BUTTON_LABEL);
			
			
		Button removeButton=new Button(group,SWT.PUSH  );
		removeButton.setLayoutData(new GridData(SWT.RIGHT, SWT.TOP, false, false, 1, 1));
		removeButton.setImage(DEL_BUTTON_IMAGE);
		removeButton.setToolTipText(DEL_BUTTON_LABEL);
			
		Button upButton = new Button(group, SWT.PUSH);
		upButton.setLayoutData(new GridData(SWT.RIGHT, SWT.TOP, false, false, 1, 1));
		upButton.setImage(UP_BUTTON_IMAGE);
		upButton.setToolTipText(UP_BUTTON_LABEL);
			
		Button editButton=new Button(group, SWT.PUSH);
		editButton.setLayoutData(new GridData(SWT.RIGHT, SWT.TOP, true, false, 2, 1));
		editButton.setImage(EDIT_BUTTON_IMAGE);
		editButton.setToolTipText(EDIT_BUTTON_LABEL);
			
		Button downButton = new Button(group, SWT.PUSH);
		downButton.setLayoutData(new GridData(SWT.RIGHT, SWT.TOP, false, false, 1, 1));
		downButton.setImage(DOWN_BUTTON_IMAGE);
		downButton.setToolTipText(DOWN_BUTTON_LABEL);
			
		List<String>listOfColumnsNames=new ArrayList<>();// list of columns name
		List<String>listOfCulomnDefaultValues=new ArrayList<>();// list of columns default values
		List<String>listOfCulomnIds=new ArrayList<>(); // table culomns id
		List<List<String>>listOfCulomnAttributes=new ArrayList<>(); // list of culomn attributes
		List<String>listOfColumnsTypes=new ArrayList<>();// list of colomns
		Map<String, String> mapIDandDefaultValue=new HashMap<>(); // maps culomns id and default value
		List<List<String[]>>culomnSelectionAlternatives=new ArrayList<>(); // select alternatves of culomn if exist
	
		/*
		 * get list and tables informations
		 */
		for(int culomnParamIndex=0; culomnParamIndex < listColumnParameters.size(); culomnParamIndex++) {
			// Columns with a null or empty name, or with the "internal" attribute, get no column;
			// every per-column list below is appended in the same step, so index i refers to the
			// same column in each list and in the table.
			if(listColumnParameters.get(culomnParamIndex).getParameterName()!=null && !listColumnParameters.get(culomnParamIndex).getParameterName().isEmpty()) {
				boolean addToLists=true;
				if(listColumnParameters.get(culomnParamIndex).getParameterAttribute()!=null && listColumnParameters.get(culomnParamIndex).getParameterAttribute().contains("internal"))
					addToLists=false;
				if(addToLists) {
					String name=listColumnParameters.get(culomnParamIndex).getParameterName();// culum name
					String defVal=listColumnParameters.get(culomnParamIndex).getParameterDefaultValue();// culumn default value
					String type=listColumnParameters.get(culomnParamIndex).getParameterType();// culomn type if exist
					String id=listColumnParameters.get(culomnParamIndex).getParameterId();// colun id if exist
					List<String>attrs=listColumnParameters.get(culomnParamIndex).getParameterAttribute();// culomn attributes list
					listOfColumnsNames.add(name);
					listOfCulomnDefaultValues.add(defVal);
					listOfColumnsTypes.add(type);
					listOfCulomnIds.add(id);
					mapIDandDefaultValue.put(id, defVal);
					culomnSelectionAlternatives.add(listColumnParameters.get(culomnParamIndex).getParameterSelectAlternatives());
					listOfCulomnAttributes.add(attrs);
				}
			}
		}
		/*
		 * Initialising the table
		 */		
		for(int columnIndex=0, x=listOfColumnsNames.size(); columnIndex< x ; columnIndex++) {
			boolean isReadonly=false;
			List<String>columnAttributes=listOfCulomnAttributes.get(columnIndex);
			if(columnAttributes!=null && columnAttributes.contains("read-only"))
				isReadonly=true;
			TableColumn column=null;
			if(isReadonly)
				column=new TableColumn(table, 16777231);
			else
				column=new TableColumn(table, SWT.CENTER);
			column.setText(listOfColumnsNames.get(columnIndex));
			String id=listOfCulomnIds.get(columnIndex);
			List<String> listAttrs=listOfCulomnAttributes.get(columnIndex);
			Object[]columnData= new Object[2];
			columnData[0]=id;
			columnData[1]=listAttrs;
			column.setData(columnData);
			column.pack (); // calcul taille colonne
		}
		Object[] tblData=(Object[]) table.getData();
		String  tabId=(String)tblData[0];
		// The column types are kept per table id so changeRow can tell which columns to leave
		// in place.
		tableIdAndColumnsTypes.put(tabId, listOfColumnsTypes);
		/*
		 * Dialog Add operation definition
		 */
		addButton.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				addRow(table, listOfCulomnDefaultValues, listOfColumnsTypes, listOfCulomnAttributes, listOfCulomnIds, culomnSelectionAlternatives);
				if(table.getItemCount()>0) {
					CreateDialog dialog=new CreateDialog(parent.getShell(),listOfColumnsTypes, listOfCulomnIds, listOfColumnsNames, culomnSelectionAlternatives, listOfCulomnAttributes, mapIDandDefaultValue, 
							table, "add",  alternativeLabelAndValue, pageData, allData);
					dialog.setShellTitle("Add");
					dialog.open();
					checkIfPageComplete(listOfTexts, listOfTables, listOfButtons);
				}
		}});
		/*
		 * Dialog Edit operation definition
		 */
		editButton.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				// Edit needs a selected row; without one the button does nothing.
				boolean isRowSelected=table.getItemCount()>0;
				isRowSelected &=table.getSelectionIndex()!=-1; 
				if(isRowSelected) {	
					 CreateDialog dialog=new CreateDialog(parent.getShell(),listOfColumnsTypes, listOfCulomnIds, listOfColumnsNames, culomnSelectionAlternatives, listOfCulomnAttributes, mapIDandDefaultValue, table, "edit", alternativeLabelAndValue, pageData, allData);
					 dialog.open();
					 checkIfPageComplete(listOfTexts, listOfTables, listOfButtons);
				}
			}});
		/*
		 * Remove operation definition
		 */
		removeButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Only the row at getSelectionIndex is removed, even if several rows are selected,
				// and UpdateTableColumns is run after it as after every row change.
				int selectionIndex=table.getSelectionIndex();
				if(selectionIndex!=-1) {
					table.remove(table.getSelectionIndex());
					new UpdateTableColumns(alternativeLabelAndValue, table,  pageData, allData);
					checkIfPageComplete(listOfTexts, listOfTables, listOfButtons);
				}
			}
		});
		/*
		 * upRow operation definition
		 */
		upButton.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				upRow(table);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		 });
		
		/*
		 * downRow operation definition
		 */
		downButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				downRow(table);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		 });
		 /*
		  * Add all created table to the list
		  */
		listOfTables.add(table);
		checkIfPageComplete(listOfTexts, listOfTables, listOfButtons);
	}

	/*
	 * movedown row operations
	 */
	private void downRow(Table table) {
		// With no selection nothing moves, and the last row cannot move down; the selection
		// follows the moved row.
		int index=table.getSelectionIndex();
		if(index==-1)
			return;
		if(index!=table.getItemCount()-1) {
			changeRow(table,index,index+1);
			table.setSelection(index+1);	
			new UpdateTableColumns(alternativeLabelAndValue, table, pageData, allData);
			checkIfPageComplete(listOfTexts, listOfTables, listOfButtons);
		}
	}
	/*
	 * MoveUP row operations
	 */
	private void upRow(Table table) {
		// With no selection nothing moves, and the first row cannot move up; the selection follows
		// the moved row.
		int index=table.getSelectionIndex();
		if(index==-1)
			return;
		if(index!=0) {
			changeRow(table,index-1,index);
			table.setSelection(index-1);
			new UpdateTableColumns(alternativeLabelAndValue, table, pageData, allData);
			checkIfPageComplete(listOfTexts, listOfTables, listOfButtons);
		}
	}
	
	/*
	 * changeRow operations where a row can be changed to an upper index or a lower one
	 */
	private void changeRow(Table table, int index1,int index2) {
	    // Rows are swapped by exchanging cell texts, not items. Columns of type "Integer" are
	    // skipped so numbering stays in row order: rows [1,"a"] and [2,"b"] with an Integer first
	    // column become [1,"b"] and [2,"a"].
	    TableItem item1 = table.getItem (index1), item2 = table.getItem (index2);
	    Object []tblData= (Object[]) table.getData();
	    String tableId=(String)tblData[0];
	    List<String>list=tableIdAndColumnsTypes.get(tableId);
		// With no column types recorded for the table, or no "Integer" column among them, every
		// column is swapped.
		if (list != null) {
			if (list.contains("Integer")) {
				for (int columnIndex = 0; columnIndex < table.getColumnCount(); columnIndex++) {
					if (list.get(columnIndex).equals("Integer"))
						continue;
					else {
						String value1 = item1.getText(columnIndex);
						item1.setText(columnIndex, item2.getText(columnIndex));
						item2.setText(columnIndex, value1);
					}
				}
			} else {
				for (int column = 0, x = table.getColumnCount(); column < x; column++) {
					String name1 = item1.getText(column);
					item1.setText(column, item2.getText(column));
					item2.setText(column, name1);
				}
			}
		} else {
			for (int column = 0, x = table.getColumnCount(); column < x; column++) {
				String name1 = item1.getText(column);
				item1.setText(column, item2.getText(column));
				item2.setText(column, name1);
			}
		}
	 }
	
	/*
	 * addRow to the table created
	 * used by the add button
	 */
	
	private void addRow(Table table, List<String>listOfCulomnDefaultValues,  List<String> listOfColumnsTypes, List<List<String>>listOfCulomnAttributes, List<String>listOfCulomnIds, List<List<String[]>>culomnSelectionAlternatives) {
		// The new row is appended at the end and kept in columnItem for manageAutoAttribute.
		final TableColumn[]columns=table.getColumns();
		columnItem=new TableItem(table, SWT.BORDER );
		for(int columnIndex=0;columnIndex<columns.length;columnIndex++) {
			// The per-column lists are indexed by table column, which holds because
			// addListColumnsTable builds both from the same filtered columns.
			String defaultValue=listOfCulomnDefaultValues.get(columnIndex);
			List<String[]>list=culomnSelectionAlternatives.get(columnIndex);
			// A null default leaves the cell empty; an Integer column may still be numbered below.
			if(listOfCulomnDefaultValues.get(columnIndex)!=null) {
				// Example: alternatives [("Yes","1"), ("No","0")] with default "1" show "Yes";
				// default "0" shows "0", because only the first pair is compared.
				if(list!=null) {
					// only the first alternative is compared with the default value
					Iterator<String[]> iterator = list.iterator();
					if (iterator.hasNext()) {
						String[] firstAlternative = iterator.next();
						String label=firstAlternative[0];
						String value=firstAlternative[1];
						if(defaultValue.equals(value)) {
							columnItem.setText(columnIndex, label);
						}else
							columnItem.setText(columnIndex, defaultValue);
					}
				} else {
					columnItem.setText(columnIndex, defaultValue);
				}
			}
			// Integer columns are then passed to manageAutoAttribute, which may overwrite the
			// default with a running number.
			if(listOfColumnsTypes.get(columnIndex).equals("Integer")) {
				if(listOfCulomnAttributes.get(columnIndex)!=null) {
						List<String>listOfattributes=listOfCulomnAttributes.get(columnIndex);
						manageAutoAttribute(table, columnIndex, listOfattributes);
				}
			}
		}
	}
	
	/*
	 * If default values contain a pointer to another parameter id, replace it with the corresponding text content
	 */
	private void findReplaceTmpParamDefval(Map<String, Text> listOfTexts, List<TemplateParameter> allParameters) {
		// Defaults and ids of all page parameters are gathered in step, so index i of both lists
		// describes the same parameter.
		List<String>listOfAllDefaultValues=new ArrayList<>();
		List<String[]>listOfAllDefValToEditAndCorrespondingIds=new ArrayList<>();
		List<String[]>listOfAllDefValToNotEditAndCorrespondingIds=new ArrayList<>();
		List<String>listOfAllIds=new ArrayList<>();
		for(int tempParamIndex=0; tempParamIndex<allParameters.size(); tempParamIndex++) {
			TemplateParameter parameter=allParameters.get(tempParamIndex);
			String parameterDefaultValue=parameter.getParameterDefaultValue();
			String parameterId=parameter.getParameterId();
			listOfAllDefaultValues.add(parameterDefaultValue);
			listOfAllIds.add(parameterId);
		}
		/*
		 * manage defvlaues
		 */
		for(int defaultValIndex=0; defaultValIndex<listOfAllDefaultValues.size(); defaultValIndex++) {
			String defaultValue=listOfAllDefaultValues.get(defaultValIndex);
			String idOfDefaultValue=listOfAllIds.get(defaultValIndex);
			if(defaultValue!=null) {
				// A reference needs two "@"; a default with a single "@" is a plain value.
				boolean holdsReference=StaticFunctions.findNbreOfSpecialChar('@', defaultValue)>1;
				if(holdsReference) {
					String[]defValAndId= {defaultValue, idOfDefaultValue};
					listOfAllDefValToEditAndCorrespondingIds.add(defValAndId);
				}
				if(!holdsReference) {
					String[]defValAndId= {defaultValue, idOfDefaultValue};
					listOfAllDefValToNotEditAndCorrespondingIds.add(defValAndId);
				}
			}
		}
		for(int index=0; index<listOfAllDefValToEditAndCorrespondingIds.size(); index++) {
			String defaultvalToEdit=listOfAllDefValToEditAndCorrespondingIds.get(index)[0];
			String idOfDefValToEdit=listOfAllDefValToEditAndCorrespondingIds.get(index)[1];
			// The first two "@" signs bound the reference; holdsReference guarantees the second
			// exists.
			int indexFirstSignOfDefaultVal=defaultvalToEdit.indexOf("@",0);
			int indexLastSignOfDefaultVal=defaultvalToEdit.indexOf("@",indexFirstSignOfDefaultVal+1);
			// Only the first pair of "@" in a default is resolved. Example: "@name@_x" with a
			// field whose id reduces to "name" holding "dev" becomes "dev_x".
			String stringToReplace=defaultvalToEdit.substring(indexFirstSignOfDefaultVal, indexLastSignOfDefaultVal+1);
			String stringToCompare=defaultvalToEdit.substring(indexFirstSignOfDefaultVal+1, indexLastSignOfDefaultVal);
			// Each parameter id is normalised by dropping "@" and ":" and passing it through
			// extractWord before it is compared with the text between the "@" signs.
			for(int nameIndex=0; nameIndex<listOfAllIds.size(); nameIndex++) {
				String paramId=listOfAllIds.get(nameIndex);
				String managedId=null;
				if(paramId!=null){
					managedId=paramId.replace("@", "");
					managedId=managedId.replace(":", "");
					managedId=StaticFunctions.extractWord(managedId);
					if(stringToCompare.equals(managedId)) {
						String correspondingIdOfparamDefVal=listOfAllIds.get(nameIndex);
						Text textOfDefVal=null;
						// Only ids that have a text field take part; the resolved string is
						// written into the field that owns the default.
						for(String key:listOfTexts.keySet()) {
							if(key.equals(correspondingIdOfparamDefVal)) {
								String textContent=listOfTexts.get(key).getText();
								if(textContent!=null) {
									defaultvalToEdit=defaultvalToEdit.replace(stringToReplace, textContent);
									textOfDefVal = listOfTexts.get(idOfDefValToEdit);
									textOfDefVal.setText(defaultvalToEdit);
								}
							}
						}
					}
				}
			}
		}
		// Defaults that contain no reference are written back into the fields left empty.
		for(int index=0; index<listOfAllDefValToNotEditAndCorrespondingIds.size(); index++) {
			String defaultval=listOfAllDefValToNotEditAndCorrespondingIds.get(index)[0];
			String idOfDefVal=listOfAllDefValToNotEditAndCorrespondingIds.get(index)[1];
			Text textOfDefVal=null;
			for(String key:listOfTexts.keySet()) {
				if(key.equals(idOfDefVal)) {
					textOfDefVal = listOfTexts.get(idOfDefVal);
					// Only empty fields are refilled, so text the user typed is left alone.
					if(textOfDefVal.getText().isEmpty())
						textOfDefVal.setText(defaultval);
				}
			}
		}
	}
	/*
	 * Method used to calculate Auto attribute values each time a row is added
	 */
	
	@SuppressWarnings("null")
	private void manageAutoAttribute(Table table, int columnIndex, List<String>listOfattributes) {
		// Only a column with an "auto" attribute is numbered; any other keeps its default.
		if(listOfattributes!=null && listOfattributes.stream().anyMatch(attr -> attr.contains("auto"))) {
			// Whether a row is selected chooses between the two numbering rules below.
			int rowIndex=table.getSelectionIndex();
			// Row 0 exists because addRow has just appended columnItem.
			TableItem itemFirstRow=table.getItem(0);
			String firstItemValue=itemFirstRow.getText(columnIndex);
			Object[]tblData=(Object[])table.getData();
			String tableId=(String)tblData[0];
			// With no selection and an empty first cell, the new row is the first one: it takes N
			// from the last "auto=N" attribute and stores N as the table's start, so "auto=1"
			// writes "1". Otherwise the cell gets start plus row count minus one: start 1 with 3
			// rows writes "3".
			if(rowIndex==-1) {
				if(firstItemValue.isEmpty()) {
					String attribute=null;
					for(String attr:listOfattributes) {
						if(attr.contains("auto"))
							attribute=attr;
					}
					// An "auto" attribute without "=" leaves the cell empty and stores no start.
					if(attribute!=null && attribute.contains("=")) {
						int indexOfequalSign=attribute.indexOf("=");
						attribute=attribute.substring(indexOfequalSign+1, attribute.length());
						columnItem.setText(columnIndex, attribute);
						int attrIntValue=Integer.parseInt(attribute);
						tableAndItsFirstCulomnValue.put(tableId, attrIntValue);
					}
				} else if(!firstItemValue.isEmpty()) {
					int firstAttrValue=tableAndItsFirstCulomnValue.get(tableId);
					int nbrOfRows=table.getItemCount();
					int attrValue=firstAttrValue+nbrOfRows-1;
					String attrValToString=Integer.toString(attrValue);
					columnItem.setText(columnIndex, attrValToString);
				}
			} else if (rowIndex != -1) {
				int attrValue = 0;
				int firstAttrValue = tableAndItsFirstCulomnValue.get(tableId);
				try {
					int firstItemValueToInt = Integer.parseInt(firstItemValue);
					int nbrOfRows = table.getItemCount();
				
					if (firstItemValueToInt != firstAttrValue)
						attrValue = firstItemValueToInt + nbrOfRows - 1;
					else if (firstItemValueToInt == firstAttrValue)
						attrValue = firstAttrValue + nbrOfRows - 1;
				} catch (Exception e) {
					System.out.println("error number format");
				}
				String attrValToString = Integer.toString(attrValue);
				columnItem.setText(columnIndex, attrValToString);
			}
		}
	}
	
	/*
	 * Check if all parameters are filled by the user
	 */
	private boolean checkIfAllWidgetsAreFilledByUser(List<Text>listTexts, List<Table>listTables, List<Button>listButtons){
		// Text fields, tables and radio buttons are judged separately, and the page is complete
		// only when all three pass.
		boolean resultTest=true;
		boolean firstResultTest=true;
		boolean secondTest=true;
		boolean thirdTest=true;
		// A text field passes when it is non-empty, or when its attributes contain "optional".
		if(!listTexts.isEmpty()) {
			for(Text txt:listTexts) {
				if(!txt.isDisposed()) {
					boolean currentTest=false;
					Object[]txtData=(Object[])txt.getData();
					List<String>txtAttrs=(List<String>)txtData[1];
					String textContent=txt.getText();
					if(txtAttrs==null) {
						if(textContent!=null) {
							if(!textContent.isEmpty())
								currentTest=true;
						} else {
							currentTest=false;
						}
					} else if(txtAttrs.contains("optional")) {
						currentTest=true;
					} else {
						if(textContent!=null) {
							if(!textContent.isEmpty())
								currentTest=true;
							else
								currentTest=false;
						} else
							currentTest=false;
					}
					firstResultTest&=currentTest;
				}
			}
		}
		// A "Choose" table passes only when a row is selected; a list table is judged by its rows.
		if(!listTables.isEmpty()) {
			for(Table tbl:listTables) {
				if(!tbl.isDisposed()) {
					Object[]tableData=(Object[])tbl.getData();
					List<String>tableAttributes=(List<String>) tableData[1];
					String tableId=(String)tableData[0];
					if(tableId.equals("Choose")) {
						boolean currentTest=false;
						if(tbl.getSelectionIndex()!=-1)
						currentTest=true;
						secondTest&=currentTest;
					}else {
						boolean currentTest=false;
						boolean isOptional=false;
						int nbrItems=tbl.getItemCount();
						if(tableAttributes!=null && tableAttributes.contains("optional"))
							isOptional=true;
						// A mandatory list table with no rows makes the whole page incomplete at
						// once; with rows, every cell must be non-empty unless its column is
						// optional.
						if(!isOptional) {
							if(nbrItems==0)// mandatory table empty
								return false;
							else {// mandatory table is filled
								for(int itemIndex=0; itemIndex<nbrItems; itemIndex++) {
									TableItem item=tbl.getItem(itemIndex);
									int nbrColumns=tbl.getColumnCount();
									for(int clmnIndex=0;clmnIndex<nbrColumns;clmnIndex++) {
										String columnContent=item.getText(clmnIndex);
										Object []culomnData=(Object[]) tbl.getColumn(clmnIndex).getData();
										List<String>columnAttrs=(List<String>)culomnData[1];
										if(columnAttrs!=null) {
											if(columnAttrs.contains("optional"))
												currentTest=true;
											else if(columnContent!=null) {
												if(columnContent.isEmpty())
													currentTest=false;
												else
													currentTest=true;
											}
										} else {
											if(columnContent==null)
												currentTest=false;
											else if(columnContent.isEmpty())
												currentTest=false;
											else
												currentTest=true;
										}
										secondTest&=currentTest;
									}
								}
							}
						}else if(isOptional) {// table optional
							for(int itemIndex=0; itemIndex<nbrItems; itemIndex++) {
								TableItem item=tbl.getItem(itemIndex);
								int nbrColumns=tbl.getColumnCount();
								for(int clmnIndex=0;clmnIndex<nbrColumns;clmnIndex++) {
									String columnContent=item.getText(clmnIndex);
										if(columnContent.isEmpty())
											currentTest=false;
										else
											currentTest=true;
									secondTest&=currentTest;
									}
								}
							}
						}
					}
				}
			}
		// The buttons pass when at least one non-disposed radio button on the page is selected,
		// counting every propose group together.
		if(!listButtons.isEmpty()) {
			boolean currentTest=false;
			for(Button btn:listButtons) {
				if(!btn.isDisposed()) {
					if(btn.getSelection()) {
						currentTest=true;
					}
				}
			}
			thirdTest=currentTest;
		}
		// A page with no text, table or button is never complete, so a page of only checkboxes,
		// drop-downs or browsers stays incomplete.
		if(listTexts.isEmpty() && listTables.isEmpty() && listButtons.isEmpty())
			return false;	

		resultTest=firstResultTest & secondTest & thirdTest;
		return resultTest;
	}
		
	/*
	 * if selected templates contains propose parameter
	 */
	public void propose(Object control,Composite proposeComposite, TemplateParameter templateParameter, String templatesLocation, String inOrOutLine) {
		Map<String, String>selectAlternativeLabelAndValue=new HashMap<>();
		Map<String, String>alternativeLabelAndAttribute=new HashMap<>();
		List<String>listOfLabelsToPropose=new ArrayList<>();
		List<String[]>proposeAlternatives=new ArrayList<>();
		List<String>proposeAttributes=new ArrayList<>();
		
		/*
		 * get needed parameters 
		 */
		String templateName=templateParameter.getTemplateName();
		String paramDefaultValue= templateParameter.getParameterDefaultValue();
		String parameterId=templateParameter.getParameterId();
		String paramName=templateParameter.getParameterName();
		List<String>parameterAttributes=templateParameter.getParameterAttribute();
		List<ProposeAlternativeParameter> listOfProposeParameters=templateParameter.getListProposeParameters();
		/*
		 * selectAlternativeLabelAndValue and selectAlternativeLabelAndAttribute
		 */
		for(final Iterator<ProposeAlternativeParameter> iterator = listOfProposeParameters.iterator(); iterator.hasNext();) {
			final ProposeAlternativeParameter proposeParam =  iterator.next();
			String []alternative=proposeParam.getAlternatives();
			String alternativeAttribute=proposeParam.getAttribute();
			proposeAlternatives.add(alternative);
			proposeAttributes.add(alternativeAttribute);
		}
		for (int alternativeIndex = 0; alternativeIndex < proposeAlternatives.size(); alternativeIndex++) {
			final String[] alternative = proposeAlternatives.get(alternativeIndex);
			final String label = alternative[0];
			final String value = alternative[1];
			listOfLabelsToPropose.add(label);
			selectAlternativeLabelAndValue.put(label, value);
			alternativeLabelAndAttribute.put(label, proposeAttributes.get(alternativeIndex));
		}
		// compo holds the propose widgets and is tagged "kid"; expansions are placed in child
		// composites whose tag the listeners search for.
		Composite compo=new Composite(proposeComposite, SWT.NONE);
		Rectangle bounds= proposeComposite.getBounds();
		compo.setBounds(bounds);
		compo.setLayout(proposeComposite.getLayout());
		compo.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1)); 
		compo.setData("kid");
		compo.layout(true, true);
		// More than one alternative gives a radio group; exactly one gives a single check box, or
		// no widget if the parameter is internal.
		if(listOfLabelsToPropose.size()!=1) {
			Label lab=new Label(compo,  SWT.NONE);
			lab.setFont(compo.getFont());
			lab.setText(paramName);
			lab.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1));
			Composite buttonsComposite= new Composite(compo, SWT.NONE);
			buttonsComposite.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, true, false, 2, 1));
			RowLayout rowLayout=new RowLayout();
			rowLayout.center=true;
			buttonsComposite.setLayout(rowLayout);
			/*
			 * put template name on parent button
			 */
			buttonsComposite.setData(templateName);
			/*
			 * create the radio buttons and their selection listeners
			 */
			for(int i=0; i<listOfLabelsToPropose.size();i++) {
				Button button= new Button(buttonsComposite, SWT.RADIO);
				button.setText(listOfLabelsToPropose.get(i));
				button.setData(listOfLabelsToPropose.get(i));
				proposeRadioButtonStyle=button.getStyle();
				// A button whose label equals the default value is selected at build time and
				// expanded at once.
				if(paramDefaultValue!=null && !paramDefaultValue.isEmpty()) {
					String buttonId=(String)button.getData();
					if(buttonId.equals(paramDefaultValue)) {
						button.setSelection(true);
						executeSelectedButton(compo, button, selectAlternativeLabelAndValue, alternativeLabelAndAttribute, parameterId, parameterAttributes, templateParameter);
					}
				}
				// SWT fires Selection on both the button losing selection and the one gaining it.
				// executeSelectedButton does nothing while a child tagged "kid" exists, so the
				// deselect branch must dispose that child first for the new choice to expand.
				button.addListener(SWT.Selection, new Listener() {
					public void handleEvent(Event event) {
						Button button = (Button)event.widget;
						if(!button.getSelection()) { //deselected button
							String buttonId=(String)button.getData();
							String alternativeAttribute=alternativeLabelAndAttribute.get(buttonId);
							Control[]tab = compo.getChildren();
							for (Control kid : tab) {
								if (kid instanceof Composite) {
									Object dataObject = kid.getData();
									if (dataObject instanceof String) {
										String kidData = (String) kid.getData();
										if (kidData != null && kidData.equals("kid")) {
											kid.dispose();
										}
									}
								}
							}
							manageDeselectedRadioButton(control, compo, parameterAttributes, alternativeAttribute,
									buttonId, button);
							selectedProposeRadioButtonLabel =(String) button.getParent().getData();
						} else {
							executeSelectedButton(compo, button,  selectAlternativeLabelAndValue, alternativeLabelAndAttribute,
									parameterId, parameterAttributes, templateParameter);
						}
						compo.layout(true, true);
						proposeComposite.layout(true, true);
						proposeComposite.getParent().getShell().layout(true, true);
						if(parentControl instanceof ITemplateWizard) {
							proposeComposite.getParent().getShell().layout(true, true);
							Point newSize = proposeComposite.getParent().getShell().computeSize (SWT.DEFAULT, SWT.DEFAULT, true);
							proposeComposite.getParent().getShell().setSize(newSize);
						}
						checkIfPageComplete(listOfTexts, listOfTables, listOfButtons); 
					}
				});
				// Each radio button is listed so the completeness check can see whether one is
				// selected.
				listOfButtons.add(button);
			}
		} else { // create check box used just to select a parameter alt
			boolean isInternal=false;
			if(parameterAttributes!=null && parameterAttributes.contains("internal"))
				isInternal=true;
			if(!isInternal) {
				Button checkButton=new Button(compo, SWT.CHECK);
				checkButton.setLayoutData(new GridData(SWT.LEFT, SWT.NONE, false, false, 3, 1));
				String alternativeLabel=listOfLabelsToPropose.get(0);
				// Check box data is [alternative label, parameter attributes]; the listener reads
				// both on every click.
				Object[] checkButtonData = new Object[2];
				checkButtonData[0] = alternativeLabel;
				checkButtonData[1] = parameterAttributes;
				checkButton.setData(checkButtonData);
				checkButton.setText(paramName);
				checkButton.addListener(SWT.Selection, new Listener() {		
					public void handleEvent(Event event) {
						Object[] data = (Object[]) checkButton.getData();
						List<String> attributes = (List<String>) data[1];
						String alternativeValue = selectAlternativeLabelAndValue.get(data[0]);
						boolean isInLine = false;
						if (attributes != null && attributes.contains("inline"))
							isInLine = true;
						// The alternative value is resolved under templatesLocation; if no file or
						// folder exists there, a click only re-runs the completeness check.
						File file = new File(StaticFunctions.getFilePath(templatesLocation, alternativeValue).toString());
						String fileName = file.getName();
						// A file alternative that is not inline queues its template; an inline one,
						// or a folder's "Choose" table, is drawn in a composite of its own.
						if (file.isDirectory() || file.isFile()) {
							boolean selection = checkButton.getSelection();
							if (selection) {
								templateIdAndRadioButtonId.put(parameterId, alternativeLabel);
								pageData.put(parameterId, alternativeValue);
								allData.put(parameterId, alternativeValue);
								if (!isInLine && file.isFile()) {
									// The value "none" is recorded as chosen but queues no
									// template.
									if (!alternativeValue.equals("none")) {
										selectedNextTemplates = OperateOverMap.putAfterOrBefore(parameterId, fileName, futurNextTemplates, selectedNextTemplates);
										allTemplatesNamesAndPaths.put(file.getName(), file.toPath());
									}
								} else {
									Composite compoKid = new Composite(compo, SWT.NONE);
									Rectangle bounds = compo.getBounds();
									compoKid.setBounds(bounds);
									compoKid.setLayout(compo.getLayout());
									compoKid.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
									// The expansion composite is tagged with the alternative label
									// so an uncheck can find and dispose it.
									compoKid.setData(alternativeLabel);
									compoKid.layout(true, true);
									expandInLineParameter(compoKid, templateParameter,
											parameterId, alternativeValue, templatesLocation);
									compo.layout(true, true);
									proposeComposite.layout(true, true);
									proposeComposite.getParent().getShell().layout(true, true);
									if (parentControl instanceof ITemplateWizard) {
										proposeComposite.getParent().getShell().layout(true, true);
										Point newSize = proposeComposite.getParent().getShell()
												.computeSize(SWT.DEFAULT, SWT.DEFAULT, true);
										proposeComposite.getParent().getShell().setSize(newSize);
									}
								}
							} else {
								// On uncheck, the recorded value is taken back and the composite tagged
								// with the alternative label is disposed. A template that is still only
								// queued is just removed from the queue; otherwise the page made for an
								// outline alternative, or for the row picked in a folder's table, is
								// removed.
								pageData.remove(parameterId);
								allData.remove(parameterId);
								Control[] tab = compo.getChildren();
								for (Control kid : tab) {
									if (kid instanceof Composite) {
										Object dataObject = kid.getData();
										if (dataObject instanceof String) {
											String kidData = (String) kid.getData();
											if (kidData != null && kidData.equals(alternativeLabel)) {
												kid.dispose();
											}
										}
									}
								}
								compo.layout(true, true);
								proposeComposite.layout(true, true);
								proposeComposite.getParent().layout(true, true);
								proposeComposite.getParent().getShell().layout(true, true);
								if (selectedNextTemplates.containsKey(parameterId)) {
									selectedNextTemplates.remove(parameterId);
								} else if (!isInLine || file.isDirectory()) {
									removePageAndItsParameters(control, compo, alternativeLabel, "outline", checkButton);
								}
							}
						}
						checkIfPageComplete(listOfTexts, listOfTables, listOfButtons);
					}
				});
				compo.layout(true, true);
				proposeComposite.layout(true, true);
				proposeComposite.getParent().layout(true, true);
				proposeComposite.getParent().getShell().layout(true, true);
			} else {
				// An internal single alternative has no widget: its template is registered and,
				// unless this page is an inline expansion or the value is "none", queued at once
				// without any click.
				String alternativeLabel=listOfLabelsToPropose.get(0);
				String alternativeValue=selectAlternativeLabelAndValue.get(alternativeLabel);
				if(!alternativeValue.equals("none")) {
					File file=new File(StaticFunctions.getFilePath(templatesLocation, alternativeValue).toString());
					String fileName=file.getName();
					allTemplatesNamesAndPaths.put(file.getName(), file.toPath());
					boolean isInLine=false;
					if(inOrOutLine!=null && inOrOutLine.equals("inline"))
						isInLine=true;
					if(!isInLine)
						selectedNextTemplates = OperateOverMap.putAfterOrBefore(parameterId, fileName,futurNextTemplates, selectedNextTemplates);
				}
			}
		}
	}

	private void executeSelectedButton(Composite compo, Button button,  Map<String,String>selectAlternativeLabelAndValue,  Map<String,String>alternativeLabelAndAttribute, String parameterId, List<String>parameterAttributes, TemplateParameter templateParameter) {
		// Guards against a second expansion while a child tagged "kid" from an earlier selection
		// is still present.
		boolean isButtonAlreadySelected=false;
		Control []tab=compo.getChildren();
		for(Control kid:tab) {
			if(kid instanceof Composite) {
				Object dataObject=kid.getData();
				if(dataObject instanceof String) {
					String kidData=(String)kid.getData();
					if(kidData!=null && kidData.equals("kid"))
						isButtonAlreadySelected=true;
				}
			}
		}
		if(!isButtonAlreadySelected) {
			/*
			 * Create a compoKid used for inlined parameters and a folder alternative's table
			 */
			Composite compoKid = new Composite(compo, SWT.NONE);
			Rectangle bounds = compo.getBounds();
			compoKid.setBounds(bounds);
			compoKid.setLayout(compo.getLayout());
			compoKid.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
			// The "kid" tag is what the radio listener's deselect branch disposes.
			compoKid.setData("kid");
			compoKid.layout(true, true);
			String buttonId = (String) button.getData();
			String alternativeValue = selectAlternativeLabelAndValue.get(buttonId);
			String alternativeAttribute = alternativeLabelAndAttribute.get(buttonId);
			// The value is recorded before any expansion, so code run by the expansion already
			// sees it in allData.
			pageData.put(parameterId, alternativeValue);
			allData.put(parameterId, alternativeValue);
			templateIdAndRadioButtonId.put(parameterId, (String) button.getData());
			if (parameterAttributes != null) {
				// This condition is true only when the attributes contain "inline" and not
				// "outline"; such a parameter expands inline unless its alternative says
				// "outline".
				if(!parameterAttributes.contains("outline")
						&& (parameterAttributes.contains("outline") || parameterAttributes.contains("inline"))) {
					if(parameterAttributes.contains("inline") && !alternativeValue.equals("none")) {
						if (alternativeAttribute != null) {
							if (alternativeAttribute.equals("outline")) {
								expandOutLineParameter(compoKid, templateParameter, parameterId, alternativeValue,
										templatesLocation, button);
							} else{
								expandInLineParameter(compoKid, templateParameter, parameterId, alternativeValue,
										templatesLocation);
							}
						}else {
							expandInLineParameter(compoKid, templateParameter, parameterId, alternativeValue,
									templatesLocation);
						}
					}
				} else {
					// With "outline", or neither keyword, among the parameter attributes, the
					// alternative opens a next page unless its own attribute is "inline"; "none"
					// expands nothing.
					if (!alternativeValue.equals("none")) {
						if (alternativeAttribute != null) {
							if (alternativeAttribute.equals("inline")) {
								expandInLineParameter(compoKid, templateParameter, parameterId, alternativeValue,
										templatesLocation);
							} else{
								expandOutLineParameter(compoKid, templateParameter, parameterId, alternativeValue, templatesLocation,
										button);
							} 
						} else{
							expandOutLineParameter(compoKid, templateParameter, parameterId, alternativeValue, templatesLocation,
									button);
						}
					}
				}
			} else if (!alternativeValue.equals("none")){
				// With no parameter attributes, the alternative's attribute alone decides, and any
				// value other than "inline" opens a next page.
				if (alternativeAttribute != null) {
					if (alternativeAttribute.equals("outline")) {
						expandOutLineParameter(compoKid, templateParameter, parameterId, alternativeValue, templatesLocation,
								button);
					} else if (alternativeAttribute.equals("inline")) {
						expandInLineParameter(compoKid, templateParameter, parameterId, alternativeValue, templatesLocation);
					} else {
						expandOutLineParameter(compoKid, templateParameter, parameterId, alternativeValue, templatesLocation,
								button);
					}
				} else {
					expandOutLineParameter(compoKid, templateParameter, parameterId, alternativeValue, templatesLocation,
							button);
				}
			}
		}
	}

	/*
	 * if selected templates contains choose parameter
	 * modules templates location path is created as follow :
	 * Target sysroot etc templates / Platform templates / eclipse tmp folder where all files are copied
	 */
	public void choose(Composite composite, TemplateParameter templateParameter, String chooseValue, String templatesLocation) throws IOException {	
		// Three roots are searched, each with chooseValue appended: the target sysroot's etc
		// templates folder, the platform's templates folder and the templates folder under
		// templatesLocation.
		IProject platformProject=StaticFunctions.getPlatform(); 
		Map<String,String> vars=PlatformManager.getPlatformEnvp(platformProject);//list des variables d'environnement &il y a le path du platform
		String platformLocation=platformProject.getLocation().toOSString(); //la platform location
		String stringPathOfTargetSysroot=vars.get(StaticConstants.TARGET_SYSROOT_LOCATION);
		String etcTemplatesLocation=stringPathOfTargetSysroot+StaticConstants.ETC_TEMPLATES_FOLDER;
		String platformTemplatesLocation=platformLocation+StaticConstants.PLATFORM_TEMPLATE_FOLDER;
		String templatesFolderSource =StaticFunctions.getFilePath(templatesLocation,StaticConstants.TEMPLATE_FOLDER).toString();
		List<String>listOfTemplatesLocations=new ArrayList<>();
		listOfTemplatesLocations.add(etcTemplatesLocation);
		listOfTemplatesLocations.add(platformTemplatesLocation);
		listOfTemplatesLocations.add(templatesFolderSource);
		List<File>filesList=new ArrayList<>();
		for(String location:listOfTemplatesLocations) {
			location=location+File.separatorChar+chooseValue;
			File templFile=new File(location);
			filesList.add(templFile);
		}
		List<File>listOfTemplatesFiles=new ArrayList<>();
		for(File file:filesList) {
			if(file.exists() && file.isDirectory()) {
				// Only roots that exist as folders are listed; a File already collected from an
				// earlier root is not added twice.
				List<File>listFiles=StaticFunctions.doListing(file);
				for(File f:listFiles) {
					if(!listOfTemplatesFiles.contains(f))
						listOfTemplatesFiles.add(f);
				}
			}
		}
		// doListingFiles is a static list on StaticFunctions; clearing it here gives the next
		// listing an empty start.
		StaticFunctions.doListingFiles.clear();// clear list to continue in next time
		List<String>listTemplatesNames=new ArrayList<>();
		LinkedHashMap<String, String>managedNameAndRealName=new LinkedHashMap<>();
		for(File file:listOfTemplatesFiles) {
			String name=file.getName();
			// Only names containing ".tpl" are offered. A file name found under several roots is
			// registered with the path from the root searched last.
			if(name.contains(".tpl")) {
				String managedName=extractTemplateNameWithoutTplExtention(file.getName());
				managedNameAndRealName.put(managedName, name);
				listTemplatesNames.add(managedName);
				allTemplatesNamesAndPaths.put(name, file.toPath());
			}
		}
		createTable(composite, templateParameter, listTemplatesNames, managedNameAndRealName, chooseValue);
	}
	
	/**
	 * Example: "uart.tpl" is cut to "uart" before extractWord is applied; a name without ".tpl"
	 * comes back unchanged.
	 */
	private String extractTemplateNameWithoutTplExtention(String fileName) {
		if(fileName.contains(".tpl")) {
			int indexTplExtension=fileName.indexOf(".tpl");
			fileName=fileName.substring(0, indexTplExtension);
			fileName=StaticFunctions.extractWord(fileName);
		}
		return fileName;
	}
	
	private void createTable(Composite composite,TemplateParameter templateParameter, List<String>listTemplatesNames,LinkedHashMap<String, String>managedNameAndRealName,  String chooseValue){
		
		String paramId=templateParameter.getParameterId();
		List<String>paramAttrs=templateParameter.getParameterAttribute();

		// Only the last path segment becomes the title: "drivers/serial" is passed to
		// MiscUtils.capitalize from "serial", then given a trailing colon.
		if(chooseValue.contains("/")) {
			int index=chooseValue.lastIndexOf("/");
			chooseValue=chooseValue.substring(index+1, chooseValue.length());
		}
		String tableTitle=MiscUtils.capitalize(chooseValue)+":";
		Label label=new Label(composite, SWT.NONE);
		label.setText(tableTitle);
		label.setLayoutData(new GridData(SWT.FILL, 100, false, false, 3, 0));
		Table table = new Table(composite, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL);
		table.setLayoutData(new GridData(SWT.FILL, 100, true, false, 3, 0));
		table.setVisible(true);
		Object[]tableData= new Object[2];
		// The id "Choose" tells the completeness check to require a selected row rather than
		// filled cells.
		tableData[0]="Choose";
		tableData[1]=paramAttrs;
		table.setData(tableData);
		// All rows share one data array holding the parameter id and attributes.
		Object[]itemData= new Object[2];
		itemData[0]=paramId;
		itemData[1]=paramAttrs;
		for (int i = 0; i < listTemplatesNames.size(); i++) {
			TableItem item = new TableItem(table, SWT.NONE);
			item.setText(listTemplatesNames.get(i));
			item.setData(itemData);
		}
		/*
		 * manage listener table
		 */
		table.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				TableItem []selectedItems=table.getSelection();
				// Only a single selected row acts; a multiple selection is ignored.
				if(selectedItems.length==1) {
					TableItem selectedItem=selectedItems[0];
					String selectedItemContent=selectedItem.getText();
					Object []itemData=(Object[])selectedItem.getData();
					String itemId=(String)itemData[0];
					String fileName=managedNameAndRealName.get(selectedItemContent);
					// The displayed name is mapped back to the real file name before queueing; the
					// completeness check runs before the choice is stored in the data maps.
					selectedNextTemplates=OperateOverMap.putAfterOrBefore(itemId, fileName, futurNextTemplates, selectedNextTemplates);
					checkIfPageComplete(listOfTexts, listOfTables, listOfButtons);
					pageData.put(paramId, selectedItemContent);
					allData.put(paramId, selectedItemContent);
				}
			}
		});
		/*
		 *  add table to the list
		 */
		listOfTables.add(table);
		composite.layout(true, true);
		composite.getParent().layout(true, true);
		composite.getParent().getParent().layout(true, true);
	}
	
	/*
	 * manage nested used template
	 */
	
	private List<TemplateParameter> parseTemplate(List<TemplateParameter> listOfTemplateParameters,  String alternativeValue, File file){
		// If the header cannot be read, the list passed in is returned unchanged.
		TemplateParser parser=new TemplateParser();
		try {
			listOfTemplateParameters=parser.headerParser(file.toPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return listOfTemplateParameters;
	}	
	
	private void putInFuturNextTemplates(String paramId, String templateName) {
		// Changes are made on a copy and copied back at the end, because futurNextTemplates is
		// being iterated.
		LinkedHashMap<String, String> clonedFuturNextTemplates = new LinkedHashMap<>(futurNextTemplates);
		if (!futurNextTemplates.isEmpty()) {
			for (String id : futurNextTemplates.keySet()) {
				String usedTemplName = futurNextTemplates.get(id);
				// Each entry whose template matches gets its nested count raised (0 the first
				// time), and addMapEnryAtIndex places paramId with that count as offset; otherwise
				// paramId gets an empty slot if it has none yet.
				if (usedTemplName.equals(templateName)) {
					int offset = 0;
					if (!parameterIdAndNumberOfNestedTemplates.containsKey(id)) {
						parameterIdAndNumberOfNestedTemplates.put(id, 0);
					} else {
						int previousNumberOfNestedtemplates = parameterIdAndNumberOfNestedTemplates.get(id);
						parameterIdAndNumberOfNestedTemplates.put(id, previousNumberOfNestedtemplates + 1);
					}
					offset = parameterIdAndNumberOfNestedTemplates.get(id);
					LinkedHashMap<String, String> map = OperateOverMap.addMapEnryAtIndex(templateName, paramId,
							offset, futurNextTemplates);
					clonedFuturNextTemplates.clear();
					clonedFuturNextTemplates.putAll(map);
				} else {
					if (!clonedFuturNextTemplates.containsKey(paramId))
						clonedFuturNextTemplates.put(paramId, "");
				}
			}
		} else {
			// With an empty map the entry is added directly, with an empty name when templateName
			// is null.
			if (templateName != null)
				clonedFuturNextTemplates.put(paramId, templateName);
			else
				clonedFuturNextTemplates.put(paramId, "");
		}
		futurNextTemplates.clear();
		futurNextTemplates.putAll(clonedFuturNextTemplates);
	}
	
	private void expandOutLineParameter(Composite composite, TemplateParameter templateParameter, String parameterId,
			String alternativeValue, String resourcesLocation, Button button) {
		// A file alternative is queued, given its slot and registered; a folder alternative shows
		// a Choose table in the composite; a path that does not exist does nothing.
		File file = new File(StaticFunctions.getFilePath(resourcesLocation, alternativeValue).toString());
		String fileName = file.getName();
		if (file.isFile()) {
			selectedNextTemplates = OperateOverMap.putAfterOrBefore(parameterId, fileName, futurNextTemplates, selectedNextTemplates);
			putInFuturNextTemplates(parameterId, fileName);
			allTemplatesNamesAndPaths.put(file.getName(), file.toPath());

		} else if (file.isDirectory()) {
			try {
				choose(composite, templateParameter, alternativeValue, resourcesLocation);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void expandInLineParameter(Composite compoKid, TemplateParameter templateParameter, String parameterId,
			String alternativeValue, String templatesLocation) {
		// A file is parsed and drawn in compoKid with "inline", so its nested propose and choose
		// parameters get no page slots of their own; anything else, even a missing path, goes to
		// choose, which then shows an empty table.
		File file = new File(StaticFunctions.getFilePath(templatesLocation, alternativeValue).toString());
		if (file.isFile()) {
			List<TemplateParameter> listOfTemplateParameters = new ArrayList<>();
			listOfTemplateParameters = parseTemplate(listOfTemplateParameters, alternativeValue, file);
			try {
				populatePage(compoKid, listOfTemplateParameters, templatesLocation, "inline");
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			try {
				choose(compoKid, templateParameter, alternativeValue, templatesLocation);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void manageDeselectedRadioButton(Object control, Composite compo, List<String> parameterAttributes,
			String alternativeAttribute, String buttonId, Button button) {
		// Removal is "inline" when the alternative's attribute is "inline", or, for a parameter
		// that is inline and not outline, when that attribute is set and is not "outline"; every
		// other case uses "outline".
		if (parameterAttributes != null) {
			if (!parameterAttributes.contains("outline")
					&& (parameterAttributes.contains("outline") || parameterAttributes.contains("inline"))) {
				if (parameterAttributes.contains("inline")) {
					if (alternativeAttribute != null) {
						if (alternativeAttribute.equals("outline")) {
							removePageAndItsParameters(control, compo, buttonId, "outline", button);
						} else {
							removePageAndItsParameters(control, compo, buttonId, "inline", button);
						}
					} else {
						removePageAndItsParameters(control, compo, buttonId, "outline", button);
					}
				}
			} else {
				if (alternativeAttribute != null) {
					if (alternativeAttribute.equals("inline")) {
						removePageAndItsParameters(control, compo, buttonId, "inline", button);
					} else{
						removePageAndItsParameters(control, compo, buttonId, "outline", button);
					}
				} else {
					removePageAndItsParameters(control, compo, buttonId, "outline", button);
				}
			}
		} else if (alternativeAttribute != null) {
			if (alternativeAttribute.equals("outline")) {
				removePageAndItsParameters(control, compo, buttonId, "outline", button);
			} else if (alternativeAttribute.equals("inline")) {
				removePageAndItsParameters(control, compo, buttonId, "inline", button);
			} else {
				removePageAndItsParameters(control, compo, buttonId, "outline", button);
			}
		} else {
			removePageAndItsParameters(control, compo, buttonId, "outline", button);
		}
	}
	
	/**
	 * The calling context decides first: inside an inline expansion the parameter is inline
	 * whatever its own attributes say.
	 */
	private void manageInAndOutLineParameters(TemplateParameter templateParameter,  String inOrOutLine, List<String>paramAttrs) {
		boolean isInLine=false;
		if(inOrOutLine!=null){
			if(inOrOutLine.equals("inline"))
				isInLine=true;
		} else {
			if(paramAttrs!=null && paramAttrs.contains("inline"))
				isInLine=true;
		}
		// Only an outline parameter records its declaring template and gets a slot in
		// futurNextTemplates.
		if(!isInLine) {
		String templateName=templateParameter.getTemplateName();
		String paramId=templateParameter.getParameterId();
		parameterIdAndTemplateName.put(paramId, templateName);
		putInFuturNextTemplates(paramId, templateName);
		}
	}
	
	/*
	 * Update all next pages created according to the selected next templates
	 */
	private void updateNextPageValue() {
		/*
		 * Update next page and following pages
		 */
		if(parentControl instanceof TemplatesWizard) {
			// Runs only inside a TemplatesWizard and only when some template is queued.
			TemplatesWizard wizard=(TemplatesWizard) parentControl;
			if(selectedNextTemplates.size()!=0){
				// Once a next page exists, each slot is compared with its queued choice.
				if(generatedNextPage!=null){
					for(String paramId: futurNextTemplates.keySet()) {
						if(selectedNextTemplates.containsKey(paramId)) {
							String selectedValue=selectedNextTemplates.get(paramId);
							String usedValue=futurNextTemplates.get(paramId);// previous used value 
							// A queued template that differs from the one a slot already used
							// replaces that page in generatedPages at the old page's position.
							if(!usedValue.isEmpty()){
								if(!selectedValue.equals(usedValue)) { // selected template replaced by another one
									TemplatePageCreation newNextPage=instantiateNextPage(wizard, paramId, selectedValue);
									// No page is made when the template cannot be read or its page exists already
									if(newNextPage==null)
										continue;
									int newNextpagehashCode=newNextPage.hashCode();
									int hashCodeOfpageToReplace=OperateOverMap.getMapKeyFromValue2(pageHashCodeAndTemplateName,usedValue);
									LinkedHashMap<Integer, Object> newGeneratedPages=OperateOverMap.replaceKeyMap(hashCodeOfpageToReplace, newNextpagehashCode, newNextPage, generatedPages);
									generatedPages.clear();
									generatedPages.putAll(newGeneratedPages);
									pageHashCodeAndTemplateName.remove(hashCodeOfpageToReplace);
								}
							} else {
								// get current page Hash code and name
								IWizardPage currentPage = wizard.getContainer().getCurrentPage();
								int currentPageHashCode = currentPage.hashCode();
								String currentPageTemplateName = pageHashCodeAndTemplateName.get(currentPageHashCode);
								// get used template id and name of selected template on next page
								List<String> usedTemplate = StaticFunctions.getFirstMapKeyAndValue(selectedNextTemplates);
								String usedTemplateId = usedTemplate.get(0);
								String usedTemplateName = usedTemplate.get(1);
								// get corresponding parameter name
								String selectedTemplateName = parameterIdAndTemplateName.get(usedTemplateId);
								// When the selection belongs to the page on screen, the new page
								// is placed right after the page of the nearest earlier id that
								// has a non-empty template name. Ids with empty names are skipped
								// by walking backwards until one is found; when none is, the new
								// page goes right after the page on screen.
								if (selectedTemplateName.equals(currentPageTemplateName)) {
									// now instantiate new next page
									TemplatePageCreation newNextPage = instantiateNextPage(wizard, usedTemplateId,
											usedTemplateName);
									if (newNextPage == null)
										continue;
									int newNextPageHashCode = newNextPage.hashCode();
									// insert the new page after the page of the previous template
									String newNextPageParamName = pageHashCodeAndTemplateName.get(newNextPageHashCode);
									String newNextPageParamId = OperateOverMap.getMapKeyFromValue(futurNextTemplates,
											newNextPageParamName);
									String previousParamId = OperateOverMap.findPreviousTemplateId(newNextPageParamId,
											futurNextTemplates);
									String previousParamName = futurNextTemplates.get(previousParamId);
									if (previousParamName != null) {
										if (previousParamName.isEmpty()) {
											// Ends when a non-empty name is found or when no
											// earlier id exists.
											while (previousParamName != null && previousParamName.isEmpty()) {
												previousParamId = OperateOverMap
														.findPreviousTemplateId(previousParamId, futurNextTemplates);
												previousParamName = futurNextTemplates.get(previousParamId);
											}
										}
									}
									int previousHashCode = previousParamName == null ? currentPageHashCode
											: OperateOverMap.getMapKeyFromValue2(pageHashCodeAndTemplateName, previousParamName);
									LinkedHashMap<Integer, Object> newMap = OperateOverMap.addMapEnryAtIndex(
											previousHashCode, newNextPageHashCode, newNextPage, generatedPages);
									generatedPages.clear();
									generatedPages.putAll(newMap);
								} else{
									if (!usedTemplateName.isEmpty()) {
										TemplatePageCreation newNextPage = instantiateNextPage(wizard, usedTemplateId,
												usedTemplateName);
										if (newNextPage == null)
											continue;
										int nextPageHashCode = newNextPage.hashCode();
										generatedPages.put(nextPageHashCode, newNextPage);
									}
								}
							}
						}
					}
				} else {
					// Before any next page exists, this page's own widgets must all be filled, or
					// the static flag unset, before the first queued template gets a page.
					IWizardPage page = wizard.getContainer().getCurrentPage();
					if(page instanceof TemplatePageCreation) {
						if(checkIfAllWidgetsAreFilledByUser(listOfTexts, listOfTables, listOfButtons)) {
							if(allWidgedsFilled) {
								List<String> usedTemplate = StaticFunctions.getFirstMapKeyAndValue(selectedNextTemplates);
								String usedTemplateId = usedTemplate.get(0);
								String usedTemplateName = usedTemplate.get(1);
								if (!usedTemplateName.isEmpty()) {
									TemplatePageCreation newNextPage = instantiateNextPage(wizard, usedTemplateId,
											usedTemplateName);
									if (newNextPage != null) {
										int nextPageHashCode = newNextPage.hashCode();
										generatedPages.put(nextPageHashCode, newNextPage);
									}
								}
							}
						}
					} else {
						// selectedNextTemplates is not empty then we should instantiate first next page
						List<String> usedTemplate = StaticFunctions.getFirstMapKeyAndValue(selectedNextTemplates);
						String usedTemplateId = usedTemplate.get(0);
						String usedTemplateName = usedTemplate.get(1);
						if (!usedTemplateName.isEmpty()) {
							TemplatePageCreation newNextPage = instantiateNextPage(wizard, usedTemplateId,
									usedTemplateName);
							if (newNextPage != null) {
								int nextPageHashCode = newNextPage.hashCode();
								generatedPages.put(nextPageHashCode, newNextPage);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Two pages count as the same when their parameter lists are equal.
	 */
	private boolean checkIfPageExists(TemplatePageCreation newNextPage) {
		boolean doesNewNextPageExist=false;
		List<TemplateParameter>nextParams=newNextPage.allParameters;
		for(Integer hashCode:generatedPages.keySet()) {
			Object obj=generatedPages.get(hashCode);
			if(obj instanceof TemplatePageCreation) {
				TemplatePageCreation page=(TemplatePageCreation)obj;
				List<TemplateParameter>params=page.allParameters;
				if(params.equals(nextParams))
					doesNewNextPageExist=true;
			}
		}
		return doesNewNextPageExist;
	}
	
	/*
	 * instantiate and get a new Next Page pages
	 */
	private TemplatePageCreation instantiateNextPage(ITemplateWizard wizard, String usedTemplateId, String usedTemplateName) {
		if(!usedTemplateName.isEmpty()) {
			TemplateParser parser=new TemplateParser();
			List<TemplateParameter>templateParameters=new ArrayList<>();
			// The id leaves the queue even when no page results from it.
			selectedNextTemplates.remove(usedTemplateId);
			Path templatePath=null;
			for(String key:allTemplatesNamesAndPaths.keySet()) {
				if(key.equals(usedTemplateName)) {
					templatePath=allTemplatesNamesAndPaths.get(key);
					// The new path entry is placed right after the previous template's entry when
					// that entry is present, otherwise at the end.
					String previousParamId=OperateOverMap.findPreviousTemplateId(usedTemplateId, futurNextTemplates);	
					if(previousParamId!=null) {
						if(usedTemplatesPaths.containsKey(previousParamId)) {
							LinkedHashMap<String, Path>map=OperateOverMap.addMapEnryAfterParamId(usedTemplatesPaths, previousParamId, usedTemplateId, templatePath);
							usedTemplatesPaths.clear();
							usedTemplatesPaths.putAll(map);
						}else
							usedTemplatesPaths.put(usedTemplateId, templatePath);
					} else
						usedTemplatesPaths.put(usedTemplateId, templatePath);
					if(templatePath!=null) {
						try {
							templateParameters=parser.headerParser(templatePath);
							// The new page receives this page's shared maps, so it joins the same
							// navigation state.
							TemplatePageCreation nextPage = new TemplatePageCreation("", wizard, allTemplatesNamesAndPaths, usedTemplatesPaths, generatedPages, futurNextTemplates, pageHashCodeAndTemplateName, 
									pageHashCodeAndTemplateParamestersIds, allData, templatesLocation);
							nextPage.setTemplateParameters(templateParameters);
							// checkIfPageExists returns true when an existing generated
							// page already has an equal parameter list. In that case the loop
							// moves on to the next key, and no new page is registered.
							boolean doesPageExist=checkIfPageExists(nextPage);
							if(doesPageExist)
								continue;
							else {
								// The description comes from the first parsed parameter, so the
								// header must yield at least one parameter.
								String moduleTabletitle = templateParameters.get(0).getParameterName();
									nextPage.setTitle("Demo Templates Wizard ");
									nextPage.setDescription(moduleTabletitle);
									// The page's hash code becomes its key in the shared maps, and
									// the slot in futurNextTemplates is set to the template it
									// shows.
									int nextPageHashCode = nextPage.hashCode();
									pageHashCodeAndTemplateParamestersIds
											.putAll(StaticFunctions.associatePageAndParametersIDs(nextPageHashCode, templateParameters));
									pageHashCodeAndTemplateName.put(nextPageHashCode, usedTemplateName);
									futurNextTemplates.put(usedTemplateId, usedTemplateName);
									return nextPage;
								}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		} else 
			return null;
		// Null is returned when the name is unknown, the header cannot be read, or an equal page
		// already exists.
		return null;
	}
	
	/*
	 * CheckIfPageComplete
	 */
	
	public boolean checkIfPageComplete(List<Text>listTexts, List<Table>listTables, List<Button>listButtons) {
		// allWidgedsFilled is static, so it reflects the page checked most recently, across all
		// pages.
		boolean isPageComplete=false;
		if(checkIfAllWidgetsAreFilledByUser(listTexts, listTables, listButtons))
			isPageComplete=true;
		if(isPageComplete) {
			// Next pages are built only once every widget on the page passes.
			updateNextPageValue();
			if(allWidgedsFilled==false)
				allWidgedsFilled=true;
			setPageComplete(true);	
		}else{
			if(allWidgedsFilled==true)
				allWidgedsFilled=false;
			setPageComplete(false);
		}
		return isPageComplete;
	}
	
	/*
	 * Method launched if a next page exists then it should be Hidden and its parameters should be removed:
	 */
	private void removePageAndItsParameters(Object control, Composite compo, String buttonData, String expansion, Button button) {
		// Page hash codes to drop are collected first and removed from the wizard only after the
		// search ends.
		List<String> allParamsOfPagesToRemove = new ArrayList<>();
		List<Integer> hashCodes = new ArrayList<>();
		if (expansion.equals("inline")) {
			LinkedHashMap<String, String> clonedFuturNextTemplates = new LinkedHashMap<>(futurNextTemplates);
			// Only the entries of the parameter whose alternative is deselected
			clonedFuturNextTemplates.keySet().removeIf(id -> !buttonData.equals(templateIdAndRadioButtonId.get(id)));
			for (String paramId : clonedFuturNextTemplates.keySet()){
				String tplName = clonedFuturNextTemplates.get(paramId);
				for (Integer hashCodePageToRemove : pageHashCodeAndTemplateName.keySet()){
					String name = pageHashCodeAndTemplateName.get(hashCodePageToRemove);
					hashCodes = removeParameters(control, name, tplName, hashCodePageToRemove, paramId, button, allParamsOfPagesToRemove, hashCodes);
				}
			}
		} else {
			// In outline mode every parameter whose picked alternative has this label is matched,
			// and its slot's template name is looked up.
			for (String id : templateIdAndRadioButtonId.keySet()) {
				String templateName = templateIdAndRadioButtonId.get(id);
				if (templateName.equals(buttonData)) {
					String tplName = futurNextTemplates.get(id);
					for (Integer hashCodePageToRemove : pageHashCodeAndTemplateName.keySet()) {
						String name = pageHashCodeAndTemplateName.get(hashCodePageToRemove);
						hashCodes=	removeParameters(control, name, tplName, hashCodePageToRemove, id, button, allParamsOfPagesToRemove, hashCodes);
					}
				}
			}
		}
		// Only an ITemplateWizard owner gets its pages removed; the maps were already updated by
		// removeParameters.
		if (control instanceof ITemplateWizard) {
			TemplatesWizard wizard = (TemplatesWizard) control;
			for (int hash : hashCodes)
				removeUnneededPage(wizard, hash);
		}
	}

	private List<Integer> removeParameters(Object control, String name, String tplName,
			Integer hashCodePageToRemove, String id, Button button, List<String> allParamsOfPagesToRemove,
			List<Integer> hashCodes) {
		// Acts only on the page whose template name matches the slot being cleared.
		if (name.equals(tplName)) {
			List<String> paramsIdsOfRemovedpage = new ArrayList<>();
			if(control instanceof ITemplateWizard) {
				TemplatesWizard wizard = (TemplatesWizard) control;
				IWizardPage currentPage = wizard.getContainer().getCurrentPage();
				int currentPageHashCode = currentPage.hashCode();
				// The page on screen is never removed; the other matching page and its parameter
				// ids are collected.
				if (currentPageHashCode != hashCodePageToRemove){ 
					// current page is not removed
					hashCodes.add(hashCodePageToRemove);
					paramsIdsOfRemovedpage = pageHashCodeAndTemplateParamestersIds.get(hashCodePageToRemove);
					allParamsOfPagesToRemove.addAll(paramsIdsOfRemovedpage);
				}
				LinkedHashMap<String, String> clonedFuturNextTemplates = new LinkedHashMap<>(futurNextTemplates);
				// Templates named in the slots of the removed page's parameters are scheduled too,
				// so nested pages go with it.
				for (String paramId : paramsIdsOfRemovedpage) {
					String templName = futurNextTemplates.get(paramId);
					if (templName != null && !templName.isEmpty()) {
						int hash = OperateOverMap.getMapKeyFromValue2(pageHashCodeAndTemplateName, templName);
						if (hash != currentPageHashCode) {
							hashCodes.add(hash);
							List<String> nestedTemplateparameters = pageHashCodeAndTemplateParamestersIds.get(hash);
							if (nestedTemplateparameters != null)
								allParamsOfPagesToRemove.addAll(nestedTemplateparameters);
						}
					}
				}
				// Each collected parameter loses its slot, nested count, path and queued entry.
				// Its allData entry is dropped unless a page met before the removed page in the
				// map also lists that id.
				for (String paramId : allParamsOfPagesToRemove) {
					String value = futurNextTemplates.get(paramId);
					if (value != null) {
						int hash = OperateOverMap.getMapKeyFromValue2(pageHashCodeAndTemplateName, value);
						if (hash != currentPageHashCode)
							hashCodes.add(hash);
					}
					if (parameterIdAndNumberOfNestedTemplates.containsKey(paramId))
						parameterIdAndNumberOfNestedTemplates.remove(paramId);
					clonedFuturNextTemplates.remove(paramId);
					usedTemplatesPaths.remove(paramId);
					selectedNextTemplates.remove(paramId);
					boolean isParamUsedByPreviouspage = false;
					for (Integer pgHashCode : pageHashCodeAndTemplateParamestersIds.keySet()) {
						if (!pgHashCode.equals(hashCodePageToRemove)) {
							List<String> previousPageParametersIds = pageHashCodeAndTemplateParamestersIds
									.get(pgHashCode);
							if (previousPageParametersIds.contains(paramId))
								isParamUsedByPreviouspage = true;
						} else {
							if (!isParamUsedByPreviouspage && allData.containsKey(paramId))
								allData.remove(paramId);
						}
					}
				}
				// The pruned copy replaces the shared map in place, so other pages see the change.
				futurNextTemplates.clear();
				futurNextTemplates.putAll(clonedFuturNextTemplates);
				// Clears the slot for this parameter itself. A radio button (style equal to
				// proposeRadioButtonStyle) drops the slot entirely; any other button, the single
				// check box, keeps the slot with an empty name and a nested count of 0, so a later
				// re-check reuses the same position.
				selectedNextTemplates.remove(id);
				usedTemplatesPaths.remove(id);
				// proposeRadioButtonStyle holds the style of the last radio button created by
				// propose. It is compared with the style of the button that triggered the removal
				// to tell a radio button apart from the single check box.
				if (button.getStyle() == proposeRadioButtonStyle) {
					parameterIdAndNumberOfNestedTemplates.remove(id);
					futurNextTemplates.remove(id);
				} else {
					parameterIdAndNumberOfNestedTemplates.put(id, 0);
					futurNextTemplates.put(id, "");
				}
				return hashCodes;
			}
		}
		return hashCodes;
	}
	
	/*
	 * remove unneeded page and its parameters
	 */
	private void removeUnneededPage(ITemplateWizard wizard, int hashCode) {
		// The page leaves the wizard and every map keyed by its hash code, and generatedNextPage
		// is reset so the next update takes the first-page branch.
		IWizardPage page=(IWizardPage) generatedPages.get(hashCode);
		wizard.removePage(page);
		generatedPages.remove(hashCode);
		pageHashCodeAndTemplateName.remove(hashCode);
		pageHashCodeAndTemplateParamestersIds.remove(hashCode);
		generatedNextPage=null;
	}
	
	/*
	 * getPreviousPage
	 */
	@Override
	public IWizardPage getPreviousPage() {
		// generatedPages is walked in order and the entry just before the current page is
		// returned; if the current page is not a key, the last page is returned.
		if(generatedPages.size()!=0) {
			if(parentControl instanceof ITemplateWizard) {
				ITemplateWizard wizard=(ITemplateWizard) parentControl;
				IWizardPage page=wizard.getContainer().getCurrentPage();
				int hashCode=page.hashCode();
				IWizardPage previousPage = null;
				for (Integer key:generatedPages.keySet()) {
					if(hashCode==0)
						continue;
					else {
						if(key==hashCode)
							break;
						else
							previousPage=(IWizardPage) generatedPages.get(key);
					}
				}
				return previousPage;
			}
		}
		return null;
	}
	
	
	/*
	 * Get Next Wizard Page
	 */
	
	@Override
	public IWizardPage getNextPage() {
		if(parentControl instanceof ITemplateWizard) {
			ITemplateWizard wizard=(ITemplateWizard)parentControl;
			// Pages for the latest choices are built first, so the lookup below can find them.
			updateNextPageValue();
			IWizardPage currentPage=getContainer().getCurrentPage();
			int hashCode=currentPage.hashCode();
			if(generatedPages.size()!=0) {
				// The entry right after the current page's key becomes the next page and is added
				// to the wizard if missing.
				Iterator<Map.Entry<Integer, Object>> iterator=generatedPages.entrySet().iterator();
				while(iterator.hasNext()) {
					Map.Entry<Integer, Object> entry=iterator.next();
					int key=entry.getKey();
					if(key==hashCode) {
						if(iterator.hasNext()) {
							Map.Entry<Integer, Object> nextEntry=iterator.next();
							generatedNextPage=(IWizardPage)nextEntry.getValue();
							IWizardPage[]wizardPages=wizard.getPages();
							List<IWizardPage> wizardPagesList=Arrays.asList(wizardPages);
							if(!wizardPagesList.contains(generatedNextPage))
								wizard.addPage(generatedNextPage);
							return generatedNextPage;
						}
					}
				}
			}
			// Without a following entry, null is returned, so the wizard treats this page as the
			// last.
			if(generatedNextPage!=null) {
				if(generatedNextPage.getControl().isDisposed())
					return null;
			}
		}
		return null;
	}
	
	/*
	 * Set template parameters
	 */
	public void setTemplateParameters(List<TemplateParameter> params) {
		// Must be called before createControl; instantiateNextPage calls it right after building a
		// page.
		this.allParameters = params;
	}
	
	/*
	 * return Page data
	 */
	public LinkedHashMap<String, Object> getPageData(){
		// Returns the live map, so changes made by the caller reach this page.
		return pageData;
	}
}
