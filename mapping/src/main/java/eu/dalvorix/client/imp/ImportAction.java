package eu.dalvorix.client.imp;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;
import org.openide.util.RequestProcessor;
import org.openide.windows.WindowManager;

/**
 * File &gt; Import&hellip;: the user picks a file, which the first registered
 * {@link AbstractImportProcessor} that supports it imports and processes off the event thread.
 */
@ActionID(category = "File", id = "eu.dalvorix.client.imp.ImportAction")
@ActionRegistration(displayName = "#CTL_ImportAction")
@ActionReference(path = "Menu/File", position = 100)
public final class ImportAction implements ActionListener {

    /**
     * RequestProcessor made from a class runs one task at a time, so imports posted by this action
     * run in order, never in parallel.
     */
    private static final RequestProcessor RP = new RequestProcessor(ImportAction.class);

    @Override
    public void actionPerformed(ActionEvent e) {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(Bundle.ImportAction_chooser_title());
        // Cancel, or an error in the dialog, ends the action without importing anything.
        if (chooser.showOpenDialog(WindowManager.getDefault().getMainWindow()) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        // toFileObject expects a normalized file. A FileObject is needed so processors can test
        // its MIME type.
        final FileObject importFile = FileUtil.toFileObject(FileUtil.normalizeFile(chooser.getSelectedFile()));
        final AbstractImportProcessor processor = findProcessor(importFile);
        if (processor == null) {
            // No registered processor supports this file, so it is left untouched and only
            // reported by name.
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(
                    Bundle.ImportAction_unsupported(chooser.getSelectedFile().getName()), NotifyDescriptor.WARNING_MESSAGE));
            return;
        }
        // processing may wait for the user's input on the event thread
        RP.post(new Runnable() {
            @Override
            public void run() {
                // doImport always runs before process, on the same background thread and with the
                // same file.
                processor.doImport(importFile);
                processor.process(importFile);
            }
        });
    }

    /**
     * @return the first registered processor that supports the file, or null
     */
    private static AbstractImportProcessor findProcessor(FileObject importFile) {
        for (AbstractImportProcessor processor : Lookup.getDefault().lookupAll(AbstractImportProcessor.class)) {
            if (processor.isSupported(importFile)) {
                return processor;
            }
        }
        return null;
    }
}
