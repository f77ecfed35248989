package fr.ac6.templates.ui.templateparameter;

import java.util.List;

/**
 * Template Parameters with different types
 *
 */
public class TemplateParameter {
	/**
	 * Template parameter Id
	 */
	private String parameterId;

	/**
	 * Template parameter Name
	 */
	private String parameterName;

	/**
	 * Template parameter Type may be
	 * 
	 * 1- String 2- Integer 3- List 4- Select 5- Boolean 6- File
	 */
	private String parameterType;

	/**
	 * Template parameter default Value
	 */
	private String parameterDefaultValue;

	/**
	 * List that contains parameter attribute like read-only ,
	 * inline,internal,none,etc
	 */
	private List<String> parameterAttribute;

	/**
	 * in case of select parameter , we need to path the list of available values
	 * for this parameter
	 */
	private List<String[]> parameterSelectAlternatives;

	/**
	 * in case of list type, we may have more than one parameter to display.
	 */
	private List<TemplateParameter> parameterListColumns;

	/**
	 * contains name of file in case of list of files
	 */
	private String chooseValue;

	/**
	 * Data structure to store parameters of Propose Type : parameterName ,
	 * parameterValue and parameterDescription
	 */
	private List<ProposeAlternativeParameter> listProposeParameters;

	/**
	 * 
	 * @return parameter Id
	 */
	public String getParameterId() {
		// Returns the stored value as set, which may be null when no id was assigned;
		// associatePageAndParametersIDs skips such parameters.
		return this.parameterId;
	}

	/**
	 * 
	 * @param parameterId parameter Id
	 */
	public void setParameterId(String parameterId) {
		this.parameterId = parameterId;
	}

	/**
	 * 
	 * @return parameter name
	 */
	public String getParameterName() {
		return this.parameterName;
	}

	/**
	 * 
	 * @param parameterName parameter name
	 */
	public void setParameterName(String parameterName) {
		this.parameterName = parameterName;
	}

	/**
	 * 
	 * @return parameter Type
	 */
	public String getParameterType() {
		return this.parameterType;
	}

	/**
	 * 
	 * @param type parameter Type
	 */
	public void setParameterType(String type) {
		// The type is kept as free text; it is compared against the names in StaticConstants such
		// as "String", "Select" or "File", so the spelling must match exactly.
		this.parameterType = type;
	}

	/**
	 * 
	 * @return default value
	 */
	public String getParameterDefaultValue() {
		return this.parameterDefaultValue;
	}

	/**
	 * 
	 * @param parameterDefaultValue default value
	 */
	public void setParameterDefaultValue(String parameterDefaultValue) {
		this.parameterDefaultValue = parameterDefaultValue;
	}

	/**
	 * 
	 * @return attributes
	 */
	public List<String> getParameterAttribute() {
		return this.parameterAttribute;
	}

	/**
	 * 
	 * @param attribute attributes
	 */
	public void setParameterAttribute(List<String> attribute) {
		// The list is kept by reference, so later changes made by the caller to this list show
		// through this parameter.
		this.parameterAttribute = attribute;
	}

	/**
	 * 
	 * @return parameter Alternatives
	 */
	public List<String[]> getParameterSelectAlternatives() {
		return this.parameterSelectAlternatives;
	}

	/**
	 * 
	 * @param parameterSelectAlternatives parameter Select Alternatives
	 */
	public void setParameterSelectAlternatives(List<String[]> parameterSelectAlternatives) {
		// Each array holds one alternative of a select parameter; the array length is not checked
		// here.
		this.parameterSelectAlternatives = parameterSelectAlternatives;
	}

	/**
	 * 
	 * @return parameter list columns
	 */
	public List<TemplateParameter> getParameterListColumns() {
		return this.parameterListColumns;
	}

	/**
	 * 
	 * @param parameterListColumns parameter list columns
	 */
	public void setParameterListColumns(List<TemplateParameter> parameterListColumns) {
		// Columns are TemplateParameter objects themselves, so a list parameter nests one level of
		// parameters per column.
		this.parameterListColumns = parameterListColumns;
	}

	/**
	 * 
	 * @return choosed Value
	 */
	public String getChooseValue() {
		return this.chooseValue;
	}

	/**
	 * 
	 * @param chooseValue choosed Value
	 */
	public void setChooseValue(String chooseValue) {
		this.chooseValue = chooseValue;
	}

	/**
	 * 
	 * @return propose parameters
	 */
	public List<ProposeAlternativeParameter> getListProposeParameters() {
		return this.listProposeParameters;
	}

	/**
	 * 
	 * @param listProposeParameters propose parameters
	 */
	public void setListProposeParameters(List<ProposeAlternativeParameter> listProposeParameters) {
		this.listProposeParameters = listProposeParameters;
	}

	/**
	 * Returns null until setTemplateName has been called.
	 */
	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	/**
	 * Name of the template
	 */
	private String templateName;
}
