/*
 * Reads a template file's header line by line and turns each recognised line into a
 * TemplateParameter: a title entry or a typed parameter. headerParser keeps the current text in
 * the field line and hands it to small find helpers. Most helpers cut or delete the part they
 * read, so each later helper sees only what is left, and the order of id, name, default value and
 * attributes matters. Select, Propose and List definitions can span several lines, so their
 * helpers take the reader and keep calling readLine until their closing bracket, leaving line at
 * the last line they used. Each top-level parameter records the template name from the nearest
 * title line above it.
 */
package fr.ac6.templates.ui.templateParser;

import fr.ac6.templates.ui.templateparameter.ProposeAlternativeParameter;
import fr.ac6.templates.ui.templateparameter.TemplateParameter;
import fr.ac6.templates.ui.templatesLibrary.StaticFunctions;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TemplateParser {

	/**
	 * Text of the line being parsed, shared by every helper: find helpers read it and often
	 * shorten it, and the reader-driven helpers replace it with later lines. As an instance field
	 * it belongs to one parse at a time, so two headerParser calls running on the same instance
	 * would overwrite each other's line.
	 */
	private String line;

	/**
	 * Parses the template header to define parameters and views.
	 * 
	 * @param path template file path
	 * @return list of the parameters found in the template header
	 * @throws IOException
	 */

	public List<TemplateParameter> headerParser(Path path) throws IOException {
		// Stays empty when path is null; otherwise gets one entry per recognised header line, in
		// file order.
		List<TemplateParameter> allParameters = new ArrayList<TemplateParameter>();
		// Null until the first title line, so parameters above any title get a null template name;
		// each title line replaces it for the parameters that follow.
		String templateName = null;
		if (path != null) {
			BufferedReader reader = new BufferedReader(new FileReader(path.toString()));
			line = reader.readLine();

			while (line != null) {
				/*
				 * conditions pour reconnaître le type de paramètre
				 */

				if (line.contains(".tpl") && lineContainsAnyParameterType() == false) {

					// Reached for a line holding '.tpl' and none of '<', '>', 'Choose' or
					// 'Propose'. findTemplateName must run before findTabTitle, because
					// findTabTitle deletes the dotted '.tpl' word from line.
					templateName = findTemplateName();

					TemplateParameter titleParameter = new TemplateParameter();
					titleParameter.setParameterName(findTabTitle());
					titleParameter.setParameterType("title");
					titleParameter.setTemplateName(templateName);

					allParameters.add(titleParameter);

				} else if (lineContainsType(line, "Propose")) {
					// parameter propose

					TemplateParameter proposeParameter = new TemplateParameter();
					// The else-if order decides the type when several keywords stand outside
					// quotes. The name is read before findSelectionAlternatives, which starts at
					// the first quote left on the line and would otherwise take the quoted name as
					// an alternative.
					proposeParameter.setParameterType("Propose");
					proposeParameter.setTemplateName(templateName);
					proposeParameter.setParameterId(findParameterId());
					proposeParameter.setParameterName(findParameterName());

					List<ProposeAlternativeParameter> listProposeParameters = new ArrayList<ProposeAlternativeParameter>();

					// Reads on from the current line until the closing ')' of the alternatives, so
					// afterwards line holds that last line, not the Propose line.
					LinkedHashMap<String[], String> mapAlternativeAndAttribute = findSelectionAlternatives(reader);

					// Keys are String[] {label, value} pairs; arrays hash by identity, so equal
					// pairs stay separate and the LinkedHashMap keeps them in reading order.
					for (String[] alternative : mapAlternativeAndAttribute.keySet()) {
						String alternativeAttribute = mapAlternativeAndAttribute.get(alternative);

						ProposeAlternativeParameter proposeAlternative = new ProposeAlternativeParameter();
						proposeAlternative.setAlternatives(alternative);
						proposeAlternative.setAttribute(alternativeAttribute);
						listProposeParameters.add(proposeAlternative);

					}
					proposeParameter.setListProposeParameters(listProposeParameters);

					// Runs on whatever line findSelectionAlternatives stopped at, so only a
					// '(...)' group still on that last line becomes the parameter attribute.
					List<String> selectTypeAttributes = findParameterAttribte();
					proposeParameter.setParameterAttribute(selectTypeAttributes);

					allParameters.add(proposeParameter);

				} else if (lineContainsType(line, "Choose")) {
					// choose parameter

					TemplateParameter chooseParameter = new TemplateParameter();
					// Choose gets no default or attributes. findChooseValue must follow
					// findParameterName, which removes the label, so the first quoted text left
					// inside '(...)' is the choose value.
					chooseParameter.setParameterType("Choose");
					chooseParameter.setTemplateName(templateName);
					chooseParameter.setParameterId(findParameterId());
					chooseParameter.setParameterName(findParameterName());
					chooseParameter.setChooseValue(findChooseValue());
					allParameters.add(chooseParameter);

				} else if (lineContainsType(line, "String") || lineContainsType(line, "Integer")
						|| lineContainsType(line, "Boolean") || lineContainsType(line, "Platform")
						|| lineContainsType(line, "Kernel") ) {
					/*
					 * String, integer, boolean, platform and kernel parameter
					 */

					TemplateParameter parameter = new TemplateParameter();

					// The type is the keyword left once the quoted texts, id and default value are
					// set aside, as in the condition above.
					if (lineContainsType(line, "String")) {
						parameter.setParameterType("String");
					} else if (lineContainsType(line, "Integer")) {
						parameter.setParameterType("Integer");
					} else if (lineContainsType(line, "Boolean")) {
						parameter.setParameterType("Boolean");
					} else if (lineContainsType(line, "Platform")) {
						parameter.setParameterType("Platform");
					} else if (lineContainsType(line, "Kernel")) {
						parameter.setParameterType("Kernel");
					} 
					// Order matters here: findParameterId trims line to start at '@',
					// findParameterName deletes the quoted label, findParameterDefaultValue only
					// reads, and findParameterAttribte removes the first '(...)' group. Example:
					// '@n@: String "Name" = "abc" (req)' gives id '@n@:', name Name, default abc
					// and attributes [req].
					parameter.setTemplateName(templateName);
					parameter.setParameterId(findParameterId());
					parameter.setParameterName(findParameterName());
					parameter.setParameterDefaultValue(findParameterDefaultValue());
					parameter.setParameterAttribute(findParameterAttribte());

					allParameters.add(parameter);

				} else if (lineContainsType(line, "File")) {
					/*
					 * BrowseFile parameter
					 */
					TemplateParameter browseFileParameter = new TemplateParameter();
					// Same sequence as the String family, typed 'File'. It is reached only when no
					// earlier branch claimed the line, so a line that also holds one of those
					// keywords outside quotes takes that type instead.
					browseFileParameter.setTemplateName(templateName);
					browseFileParameter.setParameterType("File");
					browseFileParameter.setParameterId(findParameterId());
					browseFileParameter.setParameterName(findParameterName());
					browseFileParameter.setParameterDefaultValue(findParameterDefaultValue());
					browseFileParameter.setParameterAttribute(findParameterAttribte());

					allParameters.add(browseFileParameter);

				} else if (lineContainsType(line, "Select") && line.contains("(")) {
					/*
					 * Select parameter
					 */

					TemplateParameter selectParameter = new TemplateParameter();
					// Needs a '(' on the line as well as 'Select' outside quotes. Unlike Propose,
					// only the {label, value} pairs are kept; any per-alternative attribute read
					// by findSelectionAlternatives is dropped here.
					selectParameter.setParameterType("Select");
					selectParameter.setTemplateName(templateName);
					selectParameter.setParameterId(findParameterId());
					selectParameter.setParameterName(findParameterName());

					List<String[]> listAlternatives = new ArrayList<String[]>();

					LinkedHashMap<String[], String> mapAlternativeAndAttribute = findSelectionAlternatives(reader);

					for (String[] alternative : mapAlternativeAndAttribute.keySet()) {
						listAlternatives.add(alternative);
					}

					selectParameter.setParameterSelectAlternatives(listAlternatives);

					List<String> selectTypeAttributes = findParameterAttribte();
					selectParameter.setParameterAttribute(selectTypeAttributes);

					allParameters.add(selectParameter);

				} else if (lineContainsType(line, "List") && line.contains("[")) {
					/*
					 * List parameter
					 */

					TemplateParameter listParameter = new TemplateParameter();
					// Needs '[' on the line. findListParameterColumns reads column definitions and
					// any default-values block from the following lines, so line afterwards holds
					// the last line it consumed.
					listParameter.setParameterType("List");
					listParameter.setTemplateName(templateName);
					listParameter.setParameterId(findParameterId());
					listParameter.setParameterName(findParameterName());

					listParameter.setParameterListColumns(findListParameterColumns(reader));
					listParameter.setParameterAttribute(findParameterAttribte());

					allParameters.add(listParameter);

				}

				// Also runs after a multi-line helper, so the line a helper stopped on is never
				// classified again.
				line = reader.readLine();
			}

			reader.close();
		}

		return allParameters;
	}

	/**
	 * Method to find the name of the tab or its title
	 * 
	 * @return tab title
	 */
	private String findTabTitle() {
		String title = null;

		// Deletes every dotted word such as 'name.tpl' and then the word 'template', so only the
		// title words remain; this changes line for good.
		line = line.replaceAll("(\\w+(?:\\.+\\w+)+)", "");
		if (line.contains("template")) {
			line = line.replace("template", "");
		}

		// Matches the first run of words that are each followed by whitespace, so a final word
		// with nothing after it is not part of the match. One trailing space is then cut, e.g. '
		// My Title ' gives 'My Title'; no match gives null.
		Pattern p = Pattern.compile("((\\w+\\s+)+)");
		Matcher m = p.matcher(line);

		if (m.find()) {
			title = m.group();

			int indexLastChar = title.length();
			if (title.substring(indexLastChar - 1).equals(" ")) {
				title = title.substring(0, indexLastChar - 1);
			}
		}

		return title;
	}

	/**
	 * Method to find template name
	 * 
	 * @return template name
	 */
	private String findTemplateName() {
		String templatename;
		// Takes the text before the first '.tpl', runs it through StaticFunctions.extractWord and
		// appends '.tpl' again; line itself is left unchanged.
		int indexTplExtension = line.indexOf(".tpl");

		templatename = line.substring(0, indexTplExtension);
		templatename = StaticFunctions.extractWord(templatename);
		templatename = templatename + ".tpl";

		return templatename;
	}

	/**
	 * Method to find parameter ID
	 * 
	 * @return parameter ID
	 */
	private String findParameterId() {
		String id = null;

		// Side effect: line is cut to start at its first '@', so text before the id is gone for
		// later helpers. With a ':' after it, the id runs through the first ':' inclusive, e.g.
		// '@a@: String' gives '@a@:'; without one it ends before the first space, which such a
		// line therefore needs. No '@' gives null and leaves line as is.
		if (line.contains("@")) {
			int indexFirstCharOfId = line.indexOf("@");
			line = line.substring(indexFirstCharOfId, line.length());
			if (line.contains(":")) {
				int indexLastCharOfId = line.indexOf(":", 0);
				id = line.substring(0, indexLastCharOfId + 1);

			}else if (!line.contains(":")) {
				int indexOfEndId = line.indexOf(" ", 0);
				id = line.substring(0, indexOfEndId);

			}
		}

		return id;
	}

	/**
	 * Method to find the value of "choose" in the parameter of type "choose"
	 * 
	 * @return value of "choose"
	 */
	private String findChooseValue() {
		String value = null;

		// Looks between the first '(' and the first ')' and returns the first quoted text there
		// without its quotes, e.g. '("on")' gives on. Without both parentheses, or with no '@' on
		// the line, the result is null; line is not changed.
		if (line.contains("(") && line.contains(")")) {
			int firstIndex = line.indexOf("(");
			int secondIndex = line.indexOf(")");
			String subLine = line.substring(firstIndex + 1, secondIndex);
			if (line.contains("@")) {
				int firstQuoteIndex = subLine.indexOf("\"");
				int secondQuoteIndex = subLine.indexOf("\"", firstQuoteIndex + 1);
				value = subLine.substring(firstQuoteIndex + 1, secondQuoteIndex);
			}
		}

		return value;
	}

	/**
	 * Method to find parameter name
	 * 
	 * @return parameter name
	 */
	private String findParameterName() {
		String parameterName = null;

		// Takes the first quoted text as the name, then deletes it with its quotes from line
		// (every copy, since replace is used), so parentheses, '=' or keywords inside the name are
		// not read later as attributes, defaults or types.
		if (line.contains("\"")) {
			int indexFirstCharOfParamName = line.indexOf("\"", 0);
			int indexLastCharOfParamName = line.indexOf("\"", indexFirstCharOfParamName + 1);

			parameterName = line.substring(indexFirstCharOfParamName + 1, indexLastCharOfParamName);

			line = line.replace(line.substring(indexFirstCharOfParamName, indexLastCharOfParamName + 1), "");
		}

		return parameterName;
	}

	/**
	 * Method to find parameter default value
	 * 
	 * @return parameter default value
	 */
	private String findParameterDefaultValue() {
		String defaultParamValue = null;

		// Looks only after the first '=' and does not change line. A quoted value loses its
		// quotes, e.g. '= "abc"' gives abc; otherwise an '@...@' reference keeps both '@', e.g. '=
		// @X@' gives '@X@'; otherwise the rest goes through StaticFunctions.extractWord. No '='
		// gives null.
		if (line.contains("=")) {
			int indexEqualSign = line.indexOf("=");
			String subLine = line.substring(indexEqualSign+1, line.length());
			if (subLine.contains("\"")) {
				int indexFirstCharOfDefaultVal = subLine.indexOf("\"", 0);
				int indexLastCharOfDefaultVal = subLine.indexOf("\"", indexFirstCharOfDefaultVal + 1);
				defaultParamValue = subLine.substring(indexFirstCharOfDefaultVal + 1, indexLastCharOfDefaultVal);
			}else if (subLine.contains("@")) {			
				int indexFirstCharOfDefaultVal = subLine.indexOf("@", 0);
				int indexLastCharOfDefaultVal = subLine.indexOf("@", indexFirstCharOfDefaultVal + 1);
				defaultParamValue = subLine.substring(indexFirstCharOfDefaultVal, indexLastCharOfDefaultVal + 1);
						
			}else {
				defaultParamValue = StaticFunctions.extractWord(subLine);
				
			}
			

		}

		return defaultParamValue;
	}

	/**
	 * Method to find parameter attribute
	 * 
	 * @return parameter attribute
	 */
	private List<String> findParameterAttribte() {

		List<String> attribute = new ArrayList<String>();

		// Only the first '(...)' group counts, and a line still containing 'Select' yields an
		// empty list. Items are split at commas and trimmed, e.g. '(a, b ,c)' gives [a, b, c],
		// while '()' gives one empty string. The group is then deleted from line.
		if (line.contains("(") && line.contains(")") && !line.contains("Select")) {
			int indexOfFirstBracket = line.indexOf("(", 0);
			int indexOfLastBracket = line.indexOf(")", indexOfFirstBracket);
			String attributs = line.substring(indexOfFirstBracket + 1, indexOfLastBracket);

			if (attributs.contains(",")) {
				int nbrOfCommas = StaticFunctions.findNbreOfSpecialChar(',', attributs);

				// Each pass takes the text before the first comma and deletes it with its comma;
				// what follows the last comma is added after the loop unless empty, so '(a,)'
				// gives just [a].
				for (int nbrComma = 0; nbrComma < nbrOfCommas; nbrComma++) {
					int indexComma = attributs.indexOf(",", 0);
					String subLine = attributs.substring(0, indexComma);
					String subLineToReplace = attributs.substring(0, indexComma + 1);
					String singleAttribute = subLine.trim();
					attributs = attributs.replace(subLineToReplace, "");
					attribute.add(singleAttribute);
				}

				if (!attributs.isEmpty()) {
					String lastAttribut = attributs.trim();
					attribute.add(lastAttribut);
				}

			} else if (!attributs.contains(",")) {
				attributs = attributs.trim();
				attribute.add(attributs);
			}
			line = line.replace(line.substring(indexOfFirstBracket, indexOfLastBracket + 1), "");

		}

		return attribute;
	}

	/**
	 * Method to find parameter alternatives for type select
	 * 
	 * 
	 * @param reader
	 * @return alternative parameter
	 * @throws IOException
	 */
	private LinkedHashMap<String[], String> findSelectionAlternatives(BufferedReader reader) throws IOException {

		// The stop flag is set at the top of a pass but tested only at the next one, so the line
		// that closes the list is still parsed for alternatives before the loop ends.
		boolean allAlternativesRead = false;

		LinkedHashMap<String[], String> mapAlternativesAndItsAttribute = new LinkedHashMap<String[], String>();

		while (allAlternativesRead == false) {

			// A line ends the list when it has ')' and no '(', or when its first ')' comes before
			// its first '('. A '(' before the ')', as in a one-line list or an attribute, does not
			// end it yet.
			if (line.contains(")")) {
				if (line.contains("(")) {
					allAlternativesRead = chackIfNoAlternativeAvailable();

				} else allAlternativesRead = true;
				
			}

			// On the opening line, everything up to '(' is dropped so the keyword before it is not
			// parsed; a one-line list keeps its '(' because it also has ')'.
			if (line.contains("(") && !line.contains(")")) {
				int indexFirstPrentesis = line.indexOf("(", 0);
				line = line.substring(indexFirstPrentesis + 1, line.length());
			}

			if (!line.isEmpty()) {

				// Starts the text at the first quote, skipping indentation and anything before the
				// first quoted alternative.
				if (line.contains("\"")) {
					int indexFirstQuote = line.indexOf("\"", 0);
					line = line.substring(indexFirstQuote, line.length());
				}

				// Without a comma the line holds at most one alternative. 'label=value' becomes
				// {label, value}, each side taken from its first quoted text when it has one; a
				// bare quoted text becomes {text, text}.
				if (!line.contains(",")) {

					String singleAltLabel = null;
					String singleAltValue = null;

					if (line.contains("=")) {
						String[] splittedAlt = line.split("=");

						singleAltLabel = splittedAlt[0];
						singleAltValue = splittedAlt[1];
						String[] altSplitted = { singleAltLabel, singleAltValue };

						for (int i = 0; i < altSplitted.length; i++) {

							Pattern p = Pattern.compile("\"(.*?)\"");
							Matcher m = p.matcher(altSplitted[i]);
							if (m.find()) {
								String foundValue = m.group(1);
								altSplitted[i] = foundValue;
							}

						}
						// A "(...)" after the alternative and before the list's closing ")" is its
						// attribute; the line then keeps only that ")" and what follows, so the
						// alternative is read once.
						String attribut = null;
						int indexOfFirstBracket = line.indexOf("(");
						int indexOfLastBracket = line.indexOf(")");
						if (indexOfFirstBracket != -1 && indexOfFirstBracket < indexOfLastBracket) {
							attribut = line.substring(indexOfFirstBracket + 1, indexOfLastBracket);
							indexOfLastBracket = line.indexOf(")", indexOfLastBracket + 1);
						}
						mapAlternativesAndItsAttribute.put(altSplitted, attribut);
						// With no ')' left, line becomes empty; otherwise it keeps the closing
						// ')', which the next pass takes as the end of the list.
						line = indexOfLastBracket == -1 ? "" : line.substring(indexOfLastBracket);

					} else {
						Pattern p = Pattern.compile("\"(.*?)\"");
						Matcher m = p.matcher(line);

						if (m.find()) {
							String alt = m.group(1);
							String[] singleAltWithSameValue = { alt, alt };
							mapAlternativesAndItsAttribute.put(singleAltWithSameValue, null);
							// Deleting the alternative and then every quote leaves only what
							// followed it, e.g. '"b")' becomes ')', so the end is seen on the next
							// pass.
							line = line.replace(alt, "");
							line = line.replace("\"", "");

						}
					}

				} else if (line.contains(",")) {

					String singleAltLabel = null;
					String singleAltValue = null;

					// Each pass takes the text up to the first comma, parses it like the no-comma
					// case (unquoted sides are trimmed here) and deletes it with its comma.
					// Example: '("a", "b")' stores {a, a} and leaves ' "b")', which the next pass
					// ends with {b, b}.
					int nbrOfCommas = StaticFunctions.findNbreOfSpecialChar(',', line);

					for (int nbrComma = 0; nbrComma < nbrOfCommas; nbrComma++) {
						int indexComma = line.indexOf(",", 0);
						String subLineWhithComma = line.substring(0, indexComma + 1);
						String sublineWhithoutComma = line.substring(0, indexComma);

						if (sublineWhithoutComma.contains("=")) {
							String[] splittedAlt = sublineWhithoutComma.split("=");

							singleAltLabel = splittedAlt[0];
							singleAltValue = splittedAlt[1];
							String[] altSplitted = { singleAltLabel, singleAltValue };

							for (int i = 0; i < altSplitted.length; i++) {

								if (!altSplitted[i].contains("\"")) {
									altSplitted[i] = altSplitted[i].trim();

								} else {
									Pattern p = Pattern.compile("\"(.*?)\"");
									Matcher m = p.matcher(altSplitted[i]);
									if (m.find()) {
										String foundValue = m.group(1);
										altSplitted[i] = foundValue;
									}
								}

							}
							String attribut = null;

							// The attribute is the first '(...)' anywhere in the remaining line,
							// and it is left in line.
							if (line.contains("(") && line.contains(")")) {

								int indexOfFirstBracket = line.indexOf("(", 0);
								int indexOfLastBracket = line.indexOf(")", indexOfFirstBracket);
								attribut = line.substring(indexOfFirstBracket + 1, indexOfLastBracket);

							}

							mapAlternativesAndItsAttribute.put(altSplitted, attribut);
							line = line.replace(subLineWhithComma, "");

						} else {
							Pattern p = Pattern.compile("\"(.*?)\"");
							Matcher m = p.matcher(sublineWhithoutComma);

							if (m.find()) {
								String alt = m.group(1);
								String[] singleAltWithSameValue = { alt, alt };

								String attribut = null;

								if (line.contains("(") && line.contains(")")) {

									int indexOfFirstBracket = line.indexOf("(", 0);
									int indexOfLastBracket = line.indexOf(")", indexOfFirstBracket);
									attribut = line.substring(indexOfFirstBracket + 1, indexOfLastBracket);

								}

								mapAlternativesAndItsAttribute.put(singleAltWithSameValue, attribut);
								line = line.replace(subLineWhithComma, "");

							}
						}

					}

				}

			}

			// A line still holding ')' after '(' is kept when chackIfNoAlternativeAvailable
			// reports the list closed, and read past otherwise. A line whose only bracket left is
			// ')' is kept, so the next pass ends the loop. A line with no ')' is replaced by the
			// next one.
			if (line.contains(")")) {
				if (line.contains("(")) {
					if (chackIfNoAlternativeAvailable() == false) {
						line = reader.readLine();
					}

				}

			} else
				line = reader.readLine();

		}

		return mapAlternativesAndItsAttribute;

	}

	/**
	 * 
	 * @return true if the closing parenthesis comes before the opening one, which
	 *         means all alternatives have been read
	 */

	private boolean chackIfNoAlternativeAvailable() {

		boolean allAlternativesRead = false;

		// Compares first positions only; callers check that both brackets exist. Example: ') (x)'
		// gives true and '(x) )' gives false.
		int indexFirstParentheses = line.indexOf("(");
		int indexLastParentheses = line.indexOf(")");

		if (indexLastParentheses < indexFirstParentheses) {
			allAlternativesRead = true;
		}

		return allAlternativesRead;
	}

	/**
	 * Method to find list parameter columns
	 * 
	 * 
	 * @param reader
	 * @return List parameter columns
	 * @throws IOException
	 */

	private List<TemplateParameter> findListParameterColumns(BufferedReader reader) throws IOException {

		List<TemplateParameter> listParameterColumns = new ArrayList<TemplateParameter>();

		// Same stop pattern as findSelectionAlternatives: the flag is tested at the top of the
		// next pass, so the closing line is parsed first.
		boolean allParametersFound = false;
		
		while (allParametersFound == false) {
			
			// A line with ']' and neither '=' nor '[' ends the columns. A line with '[' alone is
			// the opening one and keeps only what follows '['.
			if (line.contains("]") && !line.contains("=") && !line.contains("[")) {
				allParametersFound = true;
			}
			if (line.contains("[") && !line.contains("=") && !line.contains("]")) {
				int indexFirstPrentesis = line.indexOf("[", 0);
				line = line.substring(indexFirstPrentesis + 1, line.length());
			}

			// Only lines carrying an '@' describe columns, and one TemplateParameter is added for
			// each such line, even when none of the type checks below match.
			if (!line.isEmpty() && line.contains("@")) {

				TemplateParameter columnParamter = new TemplateParameter();

				// Plain contains is used here, so the keyword may also come from a quoted name.
				// Attributes are removed before the default is searched after '='.
				if ((line.contains("String") || line.contains("Integer") || line.contains("Boolean"))
						&& !line.contains("Select(")&& !line.contains("List[") ) {

					if (line.contains("String")) {
						columnParamter.setParameterType("String");
					} else if (line.contains("Integer")) {
						columnParamter.setParameterType("Integer");
					} else if (line.contains("Boolean")) {
						columnParamter.setParameterType("Boolean");
					}
					String columnId = findParameterId();
					columnParamter.setParameterId(columnId);

					String columnName = findParameterName();
					columnParamter.setParameterName(columnName);

					List<String> columnAttribue = findParameterAttribte();
					columnParamter.setParameterAttribute(columnAttribue);

					String columnDefaultValue = findParameterDefaultValue();
					columnParamter.setParameterDefaultValue(columnDefaultValue);
				}

				// These three checks are separate ifs on a line already shortened by the block
				// above, so a line can pass through more than one of them, and the last setter
				// wins.
				if (line.contains("Select")) {

					columnParamter.setParameterType("Select");
					String columnId = findParameterId();
					columnParamter.setParameterId(columnId);

					String columnName = findParameterName();
					columnParamter.setParameterName(columnName);

					List<String[]> listAlternatives = new ArrayList<String[]>();

					// May read further lines, so the columns loop continues from the line where
					// the alternatives ended.
					LinkedHashMap<String[], String> mapAlternativeAndAttribute = findSelectionAlternatives(reader);

					for (String[] alternative : mapAlternativeAndAttribute.keySet()) {
						listAlternatives.add(alternative);
					}

					columnParamter.setParameterSelectAlternatives(listAlternatives);

					List<String> selectTypeAttributes = findParameterAttribte();
					columnParamter.setParameterAttribute(selectTypeAttributes);

				}
				
				if (line.contains("List")) {
					String columnId = findParameterId();
					columnParamter.setParameterId(columnId);

					String columnName = findParameterName();
					columnParamter.setParameterName(columnName);

					List<String> columnAttribue = findParameterAttribte();
					columnParamter.setParameterAttribute(columnAttribue);

					String columnDefaultValue = findParameterDefaultValue();
					columnParamter.setParameterDefaultValue(columnDefaultValue);
					
					// The type comes from what is left of line after the id, name and attribute
					// group were taken.
					String columnType = findListParameterColumnType();
					columnParamter.setParameterType(columnType);
					
				}

				listParameterColumns.add(columnParamter);
			}
			

			// A line with '[', '=' and ']' opens a default-values block. Lines are read up to one
			// containing ']', and each '{...}' entry gives defaults and attributes to the columns
			// whose id matches; the method ends after it.
			if (line.contains("]") && line.contains("=") && line.contains("[")) {
				line = reader.readLine();

				while (!line.contains("]")) {

					// An entry opened with "{" and closed on a later line: each comma-terminated
					// piece is applied, then the next line is read, up to the line with "}", whose
					// last item ends at "}".
					if (line.contains("{") && !line.contains("}")) {

						boolean entryClosed = false;
						while (!entryClosed) {

							entryClosed = line.contains("}");
							if (entryClosed) {
								line = line.substring(0, line.indexOf("}"));
								// A last 'id=value' with no comma after it gets one, so the comma
								// loop below also applies it.
								if (line.substring(line.lastIndexOf(",") + 1).contains("="))
									line = line + ",";
							}
							int nbrOfCommas = StaticFunctions.findNbreOfSpecialChar(',', line);
							for (int i = 0; i < nbrOfCommas; i++) {
								int indexComma = line.indexOf(",", 0);
								String subLine = line.substring(0,indexComma+1);
								
								String id = extractListDefaultValuesParamId(subLine);
								
								String defVal = extractListDefaultValuesParamDefVal(subLine);
								
								List<String> attrs = extractListDefaultValuesParamAttr(subLine);
								
								line = line.replace(subLine, "");

								// Ids are compared with '@' and ':' removed on both sides. A
								// matching column takes the default and gets the piece's
								// attributes appended to its existing list.
								for (TemplateParameter tplParam : listParameterColumns) {
								String paramId = tplParam.getParameterId();
								paramId = removeSpecialCharsFromId(paramId);
								id = removeSpecialCharsFromId(id);
								
								
								
								if (paramId.equals(id)) {

									tplParam.setParameterDefaultValue(defVal);
									List<String> tplParamAttr = tplParam.getParameterAttribute();
									tplParamAttr.addAll(attrs);
									tplParam.setParameterAttribute(tplParamAttr);
								}
							}
								
							}
							// Reads the next line only while the entry is still open; after the
							// '}' line, the outer loop's readLine moves on.
							if (!entryClosed)
								line = reader.readLine();
						}

					} else if (line.contains("{") && line.contains("}")) {
						
						if(line.contains(",")){
							// The brace index is taken once. Each removed piece lies after '{', so
							// '{' keeps its position and the next piece again starts right after
							// it.
							int indexOfFirstBrace = line.indexOf("{");
							int nbrOfCommas = StaticFunctions.findNbreOfSpecialChar(',', line);
							for (int i = 0; i < nbrOfCommas; i++) {
								int indexComma = line.indexOf(",", 0);
								String subLine = line.substring(indexOfFirstBrace+1,indexComma+1);
								
								String id = extractListDefaultValuesParamId(subLine);
								
								String defVal = extractListDefaultValuesParamDefVal(subLine);
								
								List<String> attrs = extractListDefaultValuesParamAttr(subLine);
								line = line.replace(subLine, "");

								for (TemplateParameter tplParam : listParameterColumns) {
								String paramId = tplParam.getParameterId();
								paramId = removeSpecialCharsFromId(paramId);
								id = removeSpecialCharsFromId(id);
							
								
								if (paramId.equals(id)) {

									tplParam.setParameterDefaultValue(defVal);
									// Here the piece's attributes replace the column's list
									// instead of being appended.
									tplParam.setParameterAttribute(attrs);
								}
							}

							}
						}if (!line.isEmpty()&&line.contains("{") && line.contains("}")) {
							
							// Whatever follows the last comma, still inside the braces, is applied
							// from the whole line. A line without commas reaches only this path.
							// line is then emptied so the entry is not applied again.
							String id = extractListDefaultValuesParamId(line);
							
							String defVal = extractListDefaultValuesParamDefVal(line);

							List<String> attrs = extractListDefaultValuesParamAttr(line);
							
							line = line.replace(line, "");

							for (TemplateParameter tplParam : listParameterColumns) {
							String paramId = tplParam.getParameterId();
							paramId = removeSpecialCharsFromId(paramId);
							id = removeSpecialCharsFromId(id);
						

							if (paramId.equals(id)) {

								tplParam.setParameterDefaultValue(defVal);
								tplParam.setParameterAttribute(attrs);
							}
						}

						}
					}
			
					// The loop stops at the first line containing ']', which is not parsed as an
					// entry.
					line = reader.readLine();
				}
				allParametersFound = true;
			}
			// After a default-values block no further line is read here, so headerParser's own
			// readLine moves past the block's closing line.
			if (allParametersFound == false) {
				line = reader.readLine();
			}
		}

		return listParameterColumns;
	}
	
	private String findListParameterColumnType() {
		String columnType = null;
		
		// Returns the first run of a non-space character followed by one or more word characters,
		// without changing line; null when there is none.
		Pattern p = Pattern.compile("(\\S\\w+)");
        Matcher m = p.matcher(line);

        if (m.find()) {
            columnType = m.group(1);
        }
		
		return columnType;
	}

	private String extractListDefaultValuesParamId(String line) {
		// Takes the text before the first '=' and runs it through StaticFunctions.extractWord;
		// with no '=', that text is empty.
		int indexOfEqualSign = 0;
		if(line.contains("=")) {
			indexOfEqualSign = line.indexOf("=");
		}
		
		
		
		String id = line.substring(0, indexOfEqualSign);
		id = StaticFunctions.extractWord(id);
		
		return id;
	}
	
	private String extractListDefaultValuesParamDefVal(String line) {

		String defaultParamValue = null;

		// Checks in order: the first quoted text (even one left of '='), then an '@...@' reference
		// searched from the '=' on (from the start when there is no '='), then extractWord on the
		// text from '='. The result is null only when there is no quote, no '@' and no '='.
		if (line.contains("\"")) {
			int indexFirstCharOfDefaultVal = line.indexOf("\"", 0);
			int indexLastCharOfDefaultVal = line.indexOf("\"", indexFirstCharOfDefaultVal + 1);
			defaultParamValue = line.substring(indexFirstCharOfDefaultVal + 1, indexLastCharOfDefaultVal);
		}else if (line.indexOf("@", line.indexOf("=")) != -1) {			

			// An "@...@" reference after the '=', both '@' kept, as findParameterDefaultValue
			// reads it.
			int indexFirstCharOfDefaultVal = line.indexOf("@", line.indexOf("="));
			int indexLastCharOfDefaultVal = line.indexOf("@", indexFirstCharOfDefaultVal + 1);
			defaultParamValue = line.substring(indexFirstCharOfDefaultVal, indexLastCharOfDefaultVal + 1);
					
		}else if (line.contains("=")) {
			int indexOfEqualSign = line.indexOf("=");
			defaultParamValue = line.substring(indexOfEqualSign);
			defaultParamValue = StaticFunctions.extractWord(defaultParamValue);
			
		} 

		
		return defaultParamValue;
	}
	
	private List<String> extractListDefaultValuesParamAttr(String line) {

		List<String> attribute = new ArrayList<String>();

		// Works like findParameterAttribte for one piece, but items are not trimmed and line is
		// not changed: '(a, b)' gives 'a' and ' b'.
		if (line.contains("(") && line.contains(")") && !line.contains("Select")) {
			int indexOfFirstBracket = line.indexOf("(", 0);
			int indexOfLastBracket = line.indexOf(")",indexOfFirstBracket);
			String attr = line.substring(indexOfFirstBracket + 1, indexOfLastBracket);
			
			if(attr.contains(",")) {
				String[] attrSplitted = attr.split(",");
				for(String singleAttribute :attrSplitted ) {
					attribute.add(singleAttribute);
				}
				
			}else if(!attr.contains(",")) {
				attribute.add(attr);
			}	

		}
		return attribute;
	}
	

	private String removeSpecialCharsFromId(String id) {
		// Strips every '@' and ':', so '@a@:' and '@a@' both become 'a'.
		id = id.replace("@", "");
		id = id.replace(":", "");
		return id;
	}

	private boolean lineContainsAnyParameterType() {
		// Used by the title check: a '.tpl' line holding '<', '>', 'Choose' or 'Propose' is not
		// taken as a title.
		if (line.contains("<") || line.contains(">") || line.contains("Choose") || line.contains("Propose")) {
			return true;
		}

		return false;
	}

	private boolean lineContainsType(String currentLine, String type) {

		// Tells whether type appears outside quoted text, the id and the default value. Example:
		// '@a@: Integer "String count" = 3' is true for Integer and false for String.
		if (currentLine.contains(type)) {

			if (currentLine.contains("\"")) {

				// Removes quoted texts pair by pair; each pass deletes the first '"..."' and any
				// copies of it.
				while (currentLine.contains("\"")) {

					String substring;
					int indexFirstQuote = currentLine.indexOf("\"");
					int indexSecondQuote = currentLine.indexOf("\"", indexFirstQuote + 1);
					substring = currentLine.substring(indexFirstQuote, indexSecondQuote + 1);
					currentLine = currentLine.replace(substring, "");
				}
			}

			// findParameterId also cuts the field line to start at its first '@', so a check that
			// finds the keyword leaves the caller's line shortened. The id and default are read
			// from the field, not from currentLine.
			String id = findParameterId();
			if (id != null) {
				currentLine = currentLine.replace(id, "");
			}
			
			String defVal = findParameterDefaultValue();
			if (defVal != null) {
				currentLine = currentLine.replace(defVal, "");
			}
		}

		if (currentLine.contains(type)) {
			return true;
		}

		return false;
	}

}
