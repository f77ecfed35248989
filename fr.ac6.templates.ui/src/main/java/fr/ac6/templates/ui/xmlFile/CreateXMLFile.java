package fr.ac6.templates.ui.xmlFile;

import fr.ac6.templates.ui.generator.UIGeneratorPlugin;
import fr.ac6.templates.ui.templateparameter.TemplateParameter;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Class for create the XML File and write it out through a stylesheet.
 * 
 */
public class CreateXMLFile {

    /**
     * Method which will create the XML Document and fill it with what has
     * generated from the model.
     * 
     * @param allPagesData
     *            the data of all the wizard pages
     * @param templateAndParameters
     *            the template list, with the list of its parameters
     * @param projectFile
     *            the destination folder
     * @return the generated XML file, or null when it could not be written
     */
    public static File createXMLFile(LinkedHashMap<String, Object> allPagesData,
            LinkedHashMap<String, List<TemplateParameter>> templateAndParameters, File projectFile) {

        // The manifest is always written under this fixed name, replacing any earlier file in the
        // folder.
        String xmlFileLocation = projectFile.getAbsolutePath() + "/ac6_module_xml_manifest.xml";

        try {
            DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();

            DocumentBuilder documentBuilder = documentFactory.newDocumentBuilder();

            Document document = documentBuilder.newDocument();

            // Creation of the templateData tag
            Element root = document.createElement("templateData");
            document.appendChild(root);

            // Creation of the attributes of the root
            Attr xmlnsAttr = document.createAttribute("xmlns");
            xmlnsAttr.setValue("http://ac6-tools.com/Template_parameters");
            Attr xmlnsXsiAttr = document.createAttribute("xmlns:xsi");
            xmlnsXsiAttr.setValue("http://www.w3.org/2001/XMLSchema-instance");
            Attr schemaLocationAttr = document.createAttribute("xsi:schemaLocation");
            schemaLocationAttr.setValue("http://ac6-tools.com/Template_parameters ac6TemplateParameters.xsd");

            // Setting the attributes to the root
            root.setAttributeNode(xmlnsAttr);
            root.setAttributeNode(xmlnsXsiAttr);
            root.setAttributeNode(schemaLocationAttr);

            // Adding all the parameters to the xml file
            for (String templateName : templateAndParameters.keySet()) {
                // Templates are written in the order of the LinkedHashMap, and parameters in list
                // order.
                List<TemplateParameter> parameters = templateAndParameters.get(templateName);

                // Create the template file tag
                Element template_file = document.createElement("template");
                root.appendChild(template_file);

                // Create an attribute for template_file tag which is the
                // template name
                Attr template_fileAttr = document.createAttribute("file");
                template_fileAttr.setValue(templateName);
                template_file.setAttributeNode(template_fileAttr);

                // We do all the other parameters
                for (TemplateParameter param : parameters) {
                    String paramId = param.getParameterId();
                    // Parameters with no value in the page data are left out of the XML entirely.
                    if (allPagesData.containsKey(paramId)) {
                        String paramType = param.getParameterType();
                        // paramValue will be a String or a List of Maps
                        Object paramValueObject = allPagesData.get(paramId);

                        // Removing "@" and ":" keeps the id usable as a name attribute value;
                        // distinct ids that differ only by these characters end up with the same
                        // name.
                        String parameterName = removeSpecialCharacters(paramId);

                        // The match is case sensitive, so only "List" takes the list path; any
                        // other type value is cast to String and fails with a ClassCastException
                        // if it is not one.
                        if (paramType.equals("List")) {
                            createListTypeElement(param, document, template_file, parameterName, paramType,
                                    paramValueObject);
                        } else {
                            String parameterValue = (String) paramValueObject;
                            createStringTypeElement(document, template_file, parameterName, parameterValue, paramType);
                        }
                    }
                }
            }

            // Now, using XSLT, we write the XML Document created to the
            // destination file
            TransformerFactory transformerFactory = TransformerFactory.newInstance();
            StreamSource xsltSource = null;
            Transformer transformer = null;
            String resourcesLocation = null;

            // A failure here is only printed, so resourcesLocation stays null and the stylesheet
            // path becomes "null/stylesheet.xslt", which makes newTransformer fail and this
            // method return null.
            try {
                resourcesLocation = UIGeneratorPlugin.getResourceLocation();
            } catch (URISyntaxException | IOException e) {
                e.printStackTrace();
            }

            String fileLocation = resourcesLocation + File.separator + "stylesheet.xslt";

            File xsltFile = new File(fileLocation);

            xsltSource = new StreamSource(xsltFile);

            // The DOM is serialised through the stylesheet rather than an identity transform, so
            // the file layout depends on stylesheet.xslt.
            transformer = transformerFactory.newTransformer(xsltSource);
            DOMSource domSource = new DOMSource(document);
            StreamResult streamResult = new StreamResult(new File(xmlFileLocation));

            transformer.transform(domSource, streamResult);
            System.out.println("Done creating XML File");

        } catch (ParserConfigurationException pce) {
            pce.printStackTrace();
            return null;
        } catch (TransformerException tfe) {
            tfe.printStackTrace();
            return null;
        }
        return new File(xmlFileLocation);
    }

    /**
     * Internal method to remove the @ and : characters of the parameterId for
     * the XML Document element
     * 
     * @param parameterId
     *            the parameter id
     * @return an id without the special characters
     */
    private static String removeSpecialCharacters(String parameterId) {
        parameterId = parameterId.replace("@", "");
        parameterId = parameterId.replace(":", "");
        return parameterId;
    }

    /**
     * Internal method to create the XML Document string element
     * 
     * @param document
     *            the Document
     * @param template_file
     *            the element name
     * @param parameterName
     *            the parameter name
     * @param paramValue
     *            the parameter value
     * @param paramType
     *            the parameter type
     */
    private static void createStringTypeElement(Document document, Element template_file, String parameterName,
            String paramValue, String paramType) {
        // The lower-cased type becomes the child element name, and "select" is written as
        // "string"; a type containing characters not allowed in an XML name makes createElement
        // throw.
        paramType = paramType.toLowerCase();
        if (paramType.equals("select")) {
            paramType = "string";
        }

        Element parameter = document.createElement("parameter");
        template_file.appendChild(parameter);
        Attr parameterAttr = document.createAttribute("name");
        parameterAttr.setValue(parameterName);
        parameter.setAttributeNode(parameterAttr);

        Element type = document.createElement(paramType);
        type.appendChild(document.createTextNode(paramValue));
        parameter.appendChild(type);
    }

    /**
     * Internal method to create the list type element from our
     * TemplateParameter
     * 
     * @param param
     *            the TemplateParameter
     * @param document
     *            the current XML Document
     * @param template_file
     *            the element name
     * @param parameterName
     *            the parameter name
     * @param paramType
     *            the parameter type
     * @param paramValueObject
     *            the parameter value Object (which is a List of Maps)
     */
    private static void createListTypeElement(TemplateParameter param, Document document, Element template_file,
            String parameterName, String paramType, Object paramValueObject) {
        // Maps column ids to types, so each cell value below can be wrapped in an element named
        // after its column type.
        HashMap<String, String> idAndType = new HashMap<String, String>();
        List<TemplateParameter> listColumnParameters = param.getParameterListColumns();
        for (TemplateParameter prm : listColumnParameters) {
            String prmId = prm.getParameterId();
            String prmType = prm.getParameterType();
            idAndType.put(prmId, prmType);
        }
        // For the list path this gives the element name "list", since only "List" reaches this
        // method.
        paramType = paramType.toLowerCase();
        if (paramType.equals("select")) {
            paramType = "string";
        }

        Element parameter = document.createElement("parameter");
        template_file.appendChild(parameter);
        Attr parameterAttr = document.createAttribute("name");
        parameterAttr.setValue(parameterName);
        parameter.setAttributeNode(parameterAttr);
        Element parameterType = document.createElement(paramType);
        parameter.appendChild(parameterType);

        // Each map is one table row, keyed by column id; order within a row follows the map's key
        // order.
        @SuppressWarnings("unchecked")
        List<Map<String, String>> list = (List<Map<String, String>>) paramValueObject;

        for (Map<String, String> map : list) {
            Element item = document.createElement("item");
            parameterType.appendChild(item);
            for (String id : map.keySet()) {
                // A key with no matching column definition gives null here and throws a
                // NullPointerException.
                String columnParamType = idAndType.get(id).toLowerCase();
                String name = removeSpecialCharacters(id);
                String value = map.get(id);

                if (columnParamType.equals("select")) {
                    columnParamType = "string";
                }

                Element type = document.createElement(columnParamType);
                type.appendChild(document.createTextNode(value));
                item.appendChild(type);
                Attr columnAttr = document.createAttribute("name");
                columnAttr.setValue(name);
                type.setAttributeNode(columnAttr);
            }
        }
    }
}
