package fr.ac6.templates.ui.templateparameter;

/**
 * One alternative of a Propose parameter: its label and value, and the
 * attribute (inline, outline) read on its line
 *
 */
public class ProposeAlternativeParameter {
	/**
	 * Alternative as { label, value }
	 */
	private String[] alternatives;

	/**
	 * Alternative attribute, null when the line has none
	 */
	private String attribute;

	/**
	 * 
	 * @return alternative as { label, value }
	 */
	public String[] getAlternatives() {
		return this.alternatives;
	}

	/**
	 * 
	 * @param alternatives alternative as { label, value }
	 */
	public void setAlternatives(String[] alternatives) {
		// The array is stored as given, not copied, so later changes the caller makes to it show
		// through getAlternatives.
		this.alternatives = alternatives;
	}

	/**
	 * 
	 * @return alternative attribute
	 */
	public String getAttribute() {
		return this.attribute;
	}

	/**
	 * 
	 * @param attribute alternative attribute
	 */
	public void setAttribute(String attribute) {
		this.attribute = attribute;
	}
}
