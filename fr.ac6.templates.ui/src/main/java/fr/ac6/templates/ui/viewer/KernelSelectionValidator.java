/*
 * Sets the status of a selection dialog. Exactly one kernel package gives OK. A single element of
 * any other type, or several elements, gives ERROR with a message. An empty selection gives INFO
 * that asks for a kernel.
 */
package fr.ac6.templates.ui.viewer;

import fr.ac6.platform.definitions.IPlatformPackage;
import fr.ac6.templates.ui.generator.UIGeneratorPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;

/**
 * A validator for kernel selection
 * 
 */
public class KernelSelectionValidator implements ISelectionStatusValidator {

    @Override
    public IStatus validate(Object[] selections) {
        if (selections.length == 1) {
            if (selections[0] instanceof IPlatformPackage) {
                return new Status(IStatus.OK, UIGeneratorPlugin.getUniqueIdentifier(), "");
            } else {
                return new Status(IStatus.ERROR, UIGeneratorPlugin.getUniqueIdentifier(), "Please select a kernel");
            }
        } else if (selections.length > 1) {
            return new Status(IStatus.ERROR, UIGeneratorPlugin.getUniqueIdentifier(), "Please select one kernel only");
        }
        // Reached only when the array is empty, so nothing being selected yet is reported as INFO
        // rather than ERROR.
        return new Status(IStatus.INFO, UIGeneratorPlugin.getUniqueIdentifier(), "Please select a kernel");
    }

}
